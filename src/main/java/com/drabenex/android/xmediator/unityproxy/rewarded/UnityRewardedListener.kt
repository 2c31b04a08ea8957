package com.drabenex.android.xmediator.unityproxy.rewarded

import com.drabenex.android.xmediator.unityproxy.UnityFullscreenListener

/**
 * Implemented by the Unity game for a rewarded ad; every event arrives as DTOs on the background
 * executor.
 */
interface UnityRewardedListener : UnityFullscreenListener {
    fun onEarnedReward()
}
