package com.drabenex.xmediator.core.domain.capping.domain.engine

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Decides whether an ad type may show in an ad space. It counts the impressions shown per ad type
 * and ad space within the config's duration, and a rule caps once its count reaches
 * maxImpressions. A rule with a null ad space counts every impression of its ad type. The config
 * is read at each evaluation: the back end's when it has one, else the defaults.
 */
class DecisionEngine(
    private val cappingConfig: () -> CappingConfig = {
        SdkState.config?.capping ?: CappingDefaults.defaultConfig
    },
    private val timeProvider: TimeProvider = TimeProvider { System.currentTimeMillis() },
) {
    private class Impression(val adType: AdType, val adSpace: String?, val time: Long)

    private val impressions = mutableListOf<Impression>()

    fun evaluate(adType: AdType, adSpace: String?): CappingDecision {
        val config = cappingConfig()
        val since = timeProvider.now() - config.duration.inWholeMilliseconds
        val recent = synchronized(impressions) {
            impressions.filter { it.adType == adType && it.time >= since }
        }
        return CappingDecision(
            config.rules.filter { rule ->
                rule.adType == adType &&
                    (rule.adSpace == null || rule.adSpace == adSpace) &&
                    recent.count { rule.adSpace == null || it.adSpace == rule.adSpace } >= rule.maxImpressions
            },
        )
    }

    fun recordImpression(adType: AdType, adSpace: String?) {
        synchronized(impressions) {
            impressions += Impression(adType, adSpace, timeProvider.now())
        }
    }
}

/**
 * The rules that cap the evaluated ad; empty when it may show.
 */
data class CappingDecision(val cappings: List<CappingRule>)
