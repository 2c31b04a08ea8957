package com.drabenex.android.xmediator.unityproxy.appopen

import com.drabenex.android.xmediator.unityproxy.UnityFullscreenListener

/**
 * Implemented by the Unity game for an app-open ad; every event arrives as DTOs on the background executor.
 */
interface UnityAppOpenListener : UnityFullscreenListener
