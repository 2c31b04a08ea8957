package com.drabenex.android.xmediator.unityproxy.interstitial

import com.drabenex.android.xmediator.unityproxy.UnityFullscreenListener

/**
 * Implemented by the Unity game for an interstitial ad; every event arrives as DTOs on the background executor.
 */
interface UnityInterstitialListener : UnityFullscreenListener
