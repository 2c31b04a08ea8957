package com.drabenex.xmediator.core.utils

/**
 * Behaviour switches, all off until the config turns them on.
 */
object XMediatorToggles {
    var simplifiedNoReadyCheckOnShow: Boolean = false
    var isSimplifiedAdRepoWorkaroundEnabled: Boolean = false
    var isFullscreenAdsManualReloadingEnabled: Boolean = false
}
