package com.drabenex.xmediator.core.domain.banner

object BannerConfig {
    /**
     * One step of a 31-based hash: (hash(value) + result) * multiplier.
     */
    @JvmStatic
    fun combineHash(value: Long, result: Int, multiplier: Int): Int = (value.hashCode() + result) * multiplier
}
