package com.drabenex.xmediator.core.api.entities

/**
 * The host's id for the user and its own key-value properties, both handed to every network.
 */
data class UserProperties(
    val userId: String? = null,
    val customProperties: Map<String, Any> = emptyMap(),
)
