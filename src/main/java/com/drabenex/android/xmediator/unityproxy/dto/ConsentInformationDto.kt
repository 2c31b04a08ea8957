/*
 * Carries the three optional consent flags between Unity and the core, copying them field by field
 * in each direction; a flag left null stays null.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.ConsentInformation

data class ConsentInformationDto(
    val hasUserConsent: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val doNotSell: Boolean? = null,
) {
    fun toConsentInformation() = ConsentInformation(hasUserConsent, isChildDirected, doNotSell)

    companion object {
        @JvmStatic
        fun from(consentInformation: ConsentInformation) = with(consentInformation) {
            ConsentInformationDto(hasUserConsent, isChildDirected, doNotSell)
        }
    }
}
