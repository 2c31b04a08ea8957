package com.drabenex.xmediator.core.api.entities

/**
 * What the host hands to init besides its app key. [verbose] reaches each network's init params;
 * a non-null [consentInformation] or [userProperties] replaces the one stored before init.
 */
data class InitSettings(
    val verbose: Boolean = false,
    val consentInformation: ConsentInformation? = null,
    val userProperties: UserProperties? = null,
)
