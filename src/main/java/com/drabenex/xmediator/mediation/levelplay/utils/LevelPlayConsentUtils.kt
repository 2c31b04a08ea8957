package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.ConsentUtils

/**
 * Hands consent to the LevelPlay SDK: all of it before init, and the consent stored for the SDK's
 * vendor id again before each adapter is built.
 */
internal object LevelPlayConsentUtils {

    fun setupConsentBeforeInit(consent: Consent) {
        updateWithConsentResolver()
        consent.doNotSell?.let { doNotSell ->
            LevelPlay.setMetaData("do_not_sell", if (doNotSell) "true" else "false")
        }
        consent.isChildDirected()?.let { childDirected ->
            LevelPlay.setMetaData("is_child_directed", if (childDirected) "true" else "false")
            LevelPlay.setMetaData("is_deviceid_optout", if (childDirected) "true" else "false")
        }
    }

    fun updateConsentAfterInit() {
        updateWithConsentResolver()
    }

    /**
     * Unknown consent (null) is not forwarded, so the SDK keeps what it had.
     */
    private fun updateWithConsentResolver() {
        val vendorId = Consent.acVendorId ?: return
        val hasAcceptedValue = ConsentUtils.hasAcConsent(vendorId)
        XMediatorLogger.debug(Category.levelPlay) { "Setting consent of vendorId: $vendorId with value: $hasAcceptedValue" }
        hasAcceptedValue?.let { LevelPlay.setConsent(it) }
    }
}
