package com.weldedor.android.xmediator.core.api

import android.preference.PreferenceManager
import com.drabenex.xmediator.consent.infrastructure.SharedPreferencesConsentStorage
import com.drabenex.xmediator.core.domain.initialization.SdkState

object ConsentUtils {

    /**
     * Whether the Additional Consent string in the app's default preferences lists the vendor;
     * null when no string is stored or the SDK has no application yet.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasAcConsent(vendorId: Int): Boolean? {
        val application = SdkState.application ?: return null
        return SharedPreferencesConsentStorage(PreferenceManager.getDefaultSharedPreferences(application))
            .getConsent(vendorId)
    }
}
