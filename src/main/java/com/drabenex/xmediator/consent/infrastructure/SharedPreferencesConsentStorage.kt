package com.drabenex.xmediator.consent.infrastructure

import android.content.SharedPreferences
import androidx.core.content.edit
import com.drabenex.xmediator.consent.domain.ConsentStorage

/**
 * Reads the Additional Consent string ("1~id.id.id") that a consent tool keeps under
 * IABTCF_AddtlConsent in the given preferences.
 */
class SharedPreferencesConsentStorage(private val preferences: SharedPreferences) : ConsentStorage {

    /**
     * True when the id is listed among the consented ones, false when it is not, null when no
     * string is stored. Ids after a further '~' (disclosed only) are not consented.
     */
    override fun getConsent(consentId: Int): Boolean? {
        val consentString = preferences.getString(ADDITIONAL_CONSENT_KEY, null) ?: return null
        val consentedIds = consentString.substringAfter('~', "").substringBefore('~')
        return consentedIds.split('.').contains(consentId.toString())
    }

    override fun setConsentString(consentString: String?) {
        preferences.edit {
            if (consentString == null) remove(ADDITIONAL_CONSENT_KEY) else putString(ADDITIONAL_CONSENT_KEY, consentString)
        }
    }

    companion object {
        const val ADDITIONAL_CONSENT_KEY = "IABTCF_AddtlConsent"
    }
}
