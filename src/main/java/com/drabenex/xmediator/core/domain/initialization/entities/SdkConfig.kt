package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import org.json.JSONArray
import org.json.JSONObject
import kotlin.time.Duration.Companion.seconds

/**
 * The app's config as the back end serves it for its app key: the networks to start, the
 * placements with their waterfalls, the capping rules and the toggles.
 */
data class SdkConfig(
    val networks: List<NetworkConfig>,
    val placements: Map<String, PlacementConfig>,
    val capping: CappingConfig?,
    val toggles: Map<String, Boolean>,
) {
    companion object {
        /**
         * Parses the back end's JSON answer; a malformed answer throws a JSONException.
         */
        fun fromJson(json: String): SdkConfig {
            val root = JSONObject(json)
            val placements = root.optJSONArray("placements").objects().map { placement ->
                PlacementConfig(
                    id = placement.getString("id"),
                    adType = AdType.valueOf(placement.getString("adType")),
                    waterfallType = placement.stringOrNull("waterfallType"),
                    instances = placement.optJSONArray("instances").objects().map {
                        InstanceConfig(it.getString("id"), it.getString("network"), it.optJSONObject("params").toMap())
                    },
                )
            }
            return SdkConfig(
                networks = root.optJSONArray("networks").objects().map {
                    NetworkConfig(it.getString("name"), it.getString("className"), it.optJSONObject("params").toMap())
                },
                placements = placements.associateBy { it.id },
                capping = root.optJSONObject("capping")?.let { capping ->
                    CappingConfig(
                        rules = capping.optJSONArray("rules").objects().map {
                            CappingRule(AdType.valueOf(it.getString("adType")), it.stringOrNull("adSpace"), it.getInt("maxImpressions"))
                        },
                        duration = capping.getLong("durationSeconds").seconds,
                        initializationConfig = CappingDefaults.defaultConfig.initializationConfig,
                    )
                },
                toggles = root.optJSONObject("toggles").toMap().mapValues { it.value as Boolean },
            )
        }

        private fun JSONArray?.objects(): List<JSONObject> =
            if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

        private fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

        private fun JSONObject?.toMap(): Map<String, Any> =
            if (this == null) emptyMap() else keys().asSequence().filterNot { isNull(it) }.associateWith { toValue(get(it)) }

        private fun toValue(value: Any): Any = when (value) {
            is JSONObject -> value.toMap()
            is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
            else -> value
        }
    }
}

/** A mediation network: [className] is its plug-in, created by name; [params] go to its init. */
data class NetworkConfig(val name: String, val className: String, val params: Map<String, Any>)

/** A placement and its waterfall; [waterfallType] is "FAST" or null. */
data class PlacementConfig(
    val id: String,
    val adType: AdType,
    val waterfallType: String?,
    val instances: List<InstanceConfig>,
)

/** One waterfall step: [network] is a [NetworkConfig.name], [params] go to its adapter. */
data class InstanceConfig(val id: String, val network: String, val params: Map<String, Any>)
