/*
 * Checks how DecisionEngine counts recorded impressions against capping rules inside a time
 * window. The config has two REWARDED rules, one with no ad space and one for menu, and a
 * 10-second window. The clock lambda returns the mutable now, so moving it between calls ages
 * impressions that were already recorded.
 */
package com.drabenex.xmediator.core.domain.capping.domain.engine

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecisionEngineTest {

    private var now = 0L
    private val anySpace = CappingRule(AdType.REWARDED, null, 3)
    private val menu = CappingRule(AdType.REWARDED, "menu", 1)
    private val engine = DecisionEngine(
        { CappingConfig(listOf(anySpace, menu), 10.seconds, CappingDefaults.defaultConfig.initializationConfig) },
        { now },
    )

    @Test
    fun aRuleWithoutAdSpaceCountsEverySpaceOfItsAdTypeWithinTheDuration() {
        engine.recordImpression(AdType.REWARDED, "menu")
        engine.recordImpression(AdType.REWARDED, "shop")
        engine.recordImpression(AdType.INTERSTITIAL, "shop")

        // menu has one rewarded impression, which reaches the menu rule's 1, while the rule
        // without an ad space sees 2 of its 3. The interstitial is not counted.
        assertEquals(listOf(menu), engine.evaluate(AdType.REWARDED, "menu").cappings)
        assertTrue(engine.evaluate(AdType.REWARDED, "shop").cappings.isEmpty())

        engine.recordImpression(AdType.REWARDED, "shop")
        // The second shop impression makes 3 rewarded impressions in any space, which reaches
        // anySpace's 3.
        assertEquals(listOf(anySpace), engine.evaluate(AdType.REWARDED, "shop").cappings)

        // Every impression was recorded at 0, so 10_001 ms is past the 10-second window and none
        // of them count.
        now = 10_001
        assertTrue(engine.evaluate(AdType.REWARDED, "menu").cappings.isEmpty())
    }
}
