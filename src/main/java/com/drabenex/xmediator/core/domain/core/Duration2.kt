package com.drabenex.xmediator.core.domain.core

/**
 * A measured span of time in whole milliseconds.
 */
data class Duration2(val inWholeMilliseconds: Long) {
    companion object {
        fun inWholeMilliseconds(milliseconds: Long): Duration2 = Duration2(milliseconds)
    }
}
