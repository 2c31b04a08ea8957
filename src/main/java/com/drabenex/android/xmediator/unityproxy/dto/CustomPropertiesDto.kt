package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.CustomProperties

/**
 * The custom properties that Unity attaches to one load.
 */
data class CustomPropertiesDto(val properties: Map<String, Any>) {
    fun toCustomProperties(): CustomProperties = CustomProperties(properties)
}
