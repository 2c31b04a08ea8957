package com.drabenex.xmediator.core.domain.waterfall.entities.request

/**
 * An ad format and its short [code].
 */
enum class AdType(val code: String) {
    BANNER("ban"),
    INTERSTITIAL("itt"),
    REWARDED("rew"),
    APP_OPEN("apo"),
}
