/*
 * Turns the raw mediation parameter map into typed LevelPlay init settings, and fails with
 * InvalidConfiguration when app_key is absent. Every option is read through toString, so values
 * may arrive as strings or booleans. Booleans parse as true only for the text true, ignoring case,
 * and default to false when absent. The disabled-adapter set and the user custom properties are
 * filled only when their enabling key exists, whatever that key's value.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

data class LevelPlayInitParams(
    private val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    private val autoReloadFullscreenDisabled: Boolean,
    private val automaticRewardedDisabled: Boolean,
    private val enableDebugLogs: Boolean,
    private val useNewRewardedAPI: Boolean,
    val consent: Consent,
    private val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any>
) {
    companion object {
        fun createFrom(params: Map<String, Any>): Either<AdapterLoadError, LevelPlayInitParams> {
            val appKey = params["app_key"]?.toString()

            return if (appKey != null) {
                val verbose = params["verbose"]?.toString()?.toBoolean() ?: false
                val userId = params["adapter_user_id"]?.toString()
                // A non-numeric floor becomes null, not an error.
                val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
                val enableIntegrationTestSuite =
                    params["adapter_levelplay_test_suite"]?.toString()?.toBoolean() ?: false
                val autoReloadFullscreenDisabled =
                    params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()?.toBoolean()
                        ?: false
                val automaticRewardedDisabled =
                    params["adapter_levelplay_auto_rewarded_disabled"]?.toString()?.toBoolean()
                        ?: false
                val enableDebugLogs =
                    params["adapter_irs_debug_logs"]?.toString()?.toBoolean() ?: false
                // The key names an opt-out, so its value is negated below: absent or false keeps
                // the new rewarded API on.
                val useNewRewardedAPI =
                    params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()?.toBoolean() ?: false

                // Presence alone turns this on, so a value of false still counts.
                val adaptersCanBeDisabled =
                    params.containsKey("adapter_levelplay_adapters_can_be_disabled")

                LevelPlayInitParams(
                    verbose = verbose,
                    appKey = appKey,
                    userId = userId,
                    enableIntegrationTestSuite = enableIntegrationTestSuite,
                    autoReloadFullscreenDisabled = autoReloadFullscreenDisabled,
                    automaticRewardedDisabled = automaticRewardedDisabled,
                    enableDebugLogs = enableDebugLogs,
                    useNewRewardedAPI = useNewRewardedAPI.not(),
                    consent = Consent.createFrom(params),
                    priceFloor = priceFloor,
                    adaptersCanBeDisabled = adaptersCanBeDisabled,
                    adaptersDisabled = adaptersDisabled(
                        params,
                        adaptersCanBeDisabled = adaptersCanBeDisabled
                    ),
                    userCustomProperties = getUserCustomProperties(params)
                ).success()
            } else {
                AdapterLoadError.InvalidConfiguration.error()
            }
        }

        /**
         * A value under the custom properties key that is not a Map is replaced by an empty map.
         */
        private fun getUserCustomProperties(params: Map<String, Any>): Map<String, Any> {
            return if (params.containsKey("adapter_levelplay_user_custom_properties_enabled")) {
                (params["adapter_user_custom_properties"] as? Map<String, Any> ?: emptyMap())
            } else {
                emptyMap()
            }
        }

        /**
         * Returns null, not an empty set, when the feature is off.
         */
        private fun adaptersDisabled(
            params: Map<String, Any>,
            adaptersCanBeDisabled: Boolean
        ): Set<String>? {
            if (adaptersCanBeDisabled.not()) return null

            // Only key names are used and values are ignored. For example,
            // adapter_levelplay_unityads_disabled becomes unityads. adapter_levelplay_test_suite
            // becomes test_suite and is dropped below, as is adapters_can_be, which comes from the
            // gating key itself. A prefixed key without the suffix, such as adapter_levelplay_foo,
            // still yields foo.
            val keyStartsWithPrefix = params
                .filterKeys { it.startsWith("adapter_levelplay_") }
                .mapKeys { (key, _) -> key.removePrefix("adapter_levelplay_") }
                .mapKeys { (key, _) -> key.removeSuffix("_disabled") }

            // Keep only names without an underscore.
            return keyStartsWithPrefix
                .map { it.key }
                .filter { it.contains("_").not() }
                .toSet()
        }
    }
}
