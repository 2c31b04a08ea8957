/*
 * Turns Unity's init settings into the core's InitSettings; verbose defaults to false, and absent
 * consent or user properties stay null instead of being converted.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.InitSettings

data class InitSettingsDto(
    val verbose: Boolean = false,
    val consentInformation: ConsentInformationDto? = null,
    val userProperties: UserPropertiesDto? = null,
) {
    fun toInitSettings() = InitSettings(
        verbose = verbose,
        consentInformation = consentInformation?.toConsentInformation(),
        userProperties = userProperties?.toUserProperties(),
    )
}
