package com.drabenex.xmediator.core.domain.mediation.adapters

/**
 * A network's interstitial ad (also used for app-open placements).
 */
abstract class InterstitialAdapter : FullscreenAdapter()
