package com.drabenex.xmediator.core.api.entities

/**
 * Key-value properties that the host attaches to one load request.
 */
data class CustomProperties(val properties: Map<String, Any>)
