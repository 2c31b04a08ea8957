package com.drabenex.xmediator.core.api.entities

/**
 * The user's privacy choices; null means unknown, and an unknown value is not passed to networks.
 */
data class ConsentInformation(
    val hasUserConsent: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val doNotSell: Boolean? = null,
)
