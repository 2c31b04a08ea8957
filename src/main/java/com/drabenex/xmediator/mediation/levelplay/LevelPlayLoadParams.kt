/*
 * Builds LevelPlayLoadParams from an untyped params map. Each field is read by key and converted
 * through toString, and only adunit_id is required.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

data class LevelPlayLoadParams(
    val adUnitId: String,
    private val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean,
    val userCustomProperties: Map<String, Any>,
) {
    companion object {

        /**
         * Only the presence of the enabling key is checked, not its value. A value under
         * adapter_user_custom_properties that is not a Map gives an empty map.
         */
        private fun getUserCustomProperties(params: Map<String, Any?>): Map<String, Any> {
            var userCustomProperties: Map<String, Any> = emptyMap()
            if (params.containsKey("adapter_levelplay_user_custom_properties_enabled")) {
                userCustomProperties =
                    params["adapter_user_custom_properties"] as? Map<String, Any>
                        ?: emptyMap()
            }
            return userCustomProperties
        }

        /**
         * A missing or null adunit_id yields InvalidConfiguration; other missing keys just give
         * null or false. Example: _pf "0.25" gives 0.25 and "abc" gives null. Either autorefresh
         * key set to "true", in any letter case, enables autorefresh, while "1" does not.
         */
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> =
            params["adunit_id"]?.toString()?.let { adUnitId ->
                success(
                    LevelPlayLoadParams(
                        adUnitId = adUnitId,
                        adSpace = params["adapter_ad_space"]?.toString(),
                        priceFloor = params["_pf"]?.toString()?.toDoubleOrNull(),
                        apsSlotId = params["aps_slot_id"]?.toString(),
                        consent = Consent.createFrom(params),
                        enableAutorefresh = (params["enable_autorefresh"]?.toString()?.toBoolean()
                            ?: false) ||
                                (params["adapter_levelplay_enable_autorefresh"]?.toString()
                                    ?.toBoolean() ?: false),
                        userCustomProperties = getUserCustomProperties(params)
                    )
                )
            } ?: error(AdapterLoadError.InvalidConfiguration)
    }
}
