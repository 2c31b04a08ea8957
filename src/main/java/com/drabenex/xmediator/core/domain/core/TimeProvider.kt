package com.drabenex.xmediator.core.domain.core

/**
 * The clock: [now] in milliseconds.
 */
fun interface TimeProvider {
    fun now(): Long
}
