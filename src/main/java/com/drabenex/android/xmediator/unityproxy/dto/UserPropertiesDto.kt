/*
 * Converts user properties both ways between Unity and the core; built with no arguments it has a
 * null user id and an empty custom-properties map.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.UserProperties

data class UserPropertiesDto(
    val userId: String? = null,
    val customProperties: Map<String, Any> = emptyMap(),
) {
    fun toUserProperties() = UserProperties(userId, customProperties)

    companion object {
        @JvmStatic
        fun from(userProperties: UserProperties) = with(userProperties) {
            UserPropertiesDto(userId, customProperties)
        }
    }
}
