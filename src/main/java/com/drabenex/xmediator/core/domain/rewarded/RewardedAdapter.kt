package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterRewardListener
import com.drabenex.xmediator.core.domain.mediation.adapters.FullscreenAdapter

/**
 * A network's rewarded ad; [rewardListener] hears when the user earns the reward.
 */
abstract class RewardedAdapter : FullscreenAdapter() {
    open var rewardListener: AdapterRewardListener? = null
}
