/*
 * Tests the core interstitial, rewarded and app-open ad objects from SDK init through to the
 * networks. Most tests initialize the SDK from a config under the ads test resources through
 * AdsTestSdk, create an ad for a placement, and record its listener calls in an Events object.
 * awaitLoad turns the main looper until the load ends either way, since loading also waits on
 * other threads. The assertions read the log right after show returns, so showed, impression and
 * dismissed arrive before show returns. After each test the ad SDK claim is released so the next
 * test can initialize again.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Interstitial, Rewarded and AppOpen from init through the plug-ins to the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenAdsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Releases the claim after each test so the next test's init is not refused.
     */
    @After
    fun releaseSdkClaim() = AdsTestSdk.releaseSdkClaim()

    /**
     * One object serves as the listener for all three formats. log keeps the callback names in
     * order, and each field holds the last value its callback delivered.
     */
    private class Events : Interstitial.Listener, Rewarded.Listener, AppOpen.Listener {
        val log = mutableListOf<String>()
        var prebidding: PrebiddingResults? = null
        var loadResult: LoadResult? = null
        var loadError: LoadError? = null
        var showError: ShowError? = null
        var impression: ImpressionData? = null

        override fun onPrebiddingFinished(result: PrebiddingResults) { log += "prebidding"; prebidding = result }
        override fun onLoaded(loadResult: LoadResult) { log += "loaded"; this.loadResult = loadResult }
        // A failed load also keeps its load result, so the per-instance results of a failed
        // waterfall can be inspected.
        override fun onFailedToLoad(loadError: LoadError, result: LoadResult?) { log += "failedToLoad"; this.loadError = loadError; loadResult = result }
        override fun onShowed() { log += "showed" }
        override fun onFailedToShow(showError: ShowError) { log += "failedToShow"; this.showError = showError }
        override fun onImpression(impressionData: ImpressionData) { log += "impression"; impression = impressionData }
        override fun onClicked() { log += "clicked" }
        override fun onDismissed() { log += "dismissed" }
        override fun onEarnedReward() { log += "reward" }

        // Waits for either outcome, so a failing load ends the wait instead of timing out.
        fun awaitLoad() = AdsTestSdk.idleUntil { "loaded" in log || "failedToLoad" in log }
    }

    /**
     * Returns the interstitial paired with its Events once its load has finished, successfully or
     * not.
     */
    private fun loadedInterstitial(placementId: String) = Events().let { events ->
        Interstitial.create(placementId).apply {
            setListener(events)
            load()
            events.awaitLoad()
        } to events
    }

    @Test
    fun loadRunsThePrebiddingThenTheWaterfall() {
        AdsTestSdk.initialize(activity, "ads-ironsource")

        val (interstitial, events) = loadedInterstitial("itt-is")

        // Prebidding is reported before the load result, and no other callback comes in between.
        assertEquals(listOf("prebidding", "loaded"), events.log)
        val bid = events.prebidding!!.results.single()
        assertEquals("ironsource", bid.networkName)
        // The ironsource bid must carry a non-blank buyer_uid in its params.
        assertFalse((bid.params["buyer_uid"] as String).isBlank())
        // The winning waterfall instance is is-itt.
        assertEquals("is-itt", events.loadResult!!.successResultOrNull()!!.instanceId)
        assertTrue(interstitial.isReady)
    }

    @Test
    fun aWaterfallGoesPastNoFillAndFailsWhenEveryInstanceFails() {
        AdsTestSdk.initialize(activity, "ads-levelplay")

        // Placement itt fills on its second instance; itt-none has no instance that fills.
        val (interstitial, filled) = loadedInterstitial("itt")
        val (failed, unfilled) = loadedInterstitial("itt-none")

        val results = filled.loadResult!!.results
        // The load result lists each instance tried, in order, with the no-fill attempt before the
        // fill.
        assertEquals(listOf("no-fill", "fill"), results.map { it.instanceId })
        assertEquals(listOf(false, true), results.map { it.isSuccess })
        assertEquals(1.5f, filled.loadResult!!.successResultOrNull()!!.ecpm)
        assertTrue(interstitial.isReady())
        // When every instance fails, the listener gets failedToLoad with NoFill and still receives
        // the per-instance results.
        assertEquals(listOf("prebidding", "failedToLoad"), unfilled.log)
        assertEquals(LoadError.NoFill, unfilled.loadError)
        assertEquals(listOf("no-fill-1", "no-fill-2"), unfilled.loadResult!!.results.filterNot { it.isSuccess }.map { it.instanceId })
        assertFalse(failed.isReady())
    }

    @Test
    fun showReportsShowedImpressionDismissedAndHandsTheAdSpaceToTheNetwork() {
        AdsTestSdk.initialize(activity, "ads-levelplay")
        val networkPlacements = mutableListOf<String?>()
        // Records the placement that the network reports for each impression, to check that the ad
        // space reaches the network.
        val networkListener = object : LevelPlayImpressionDataListener {
            override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) { networkPlacements += impressionData.placement }
        }
        LevelPlay.addImpressionDataListener(networkListener)
        val (interstitial, events) = loadedInterstitial("itt")
        // Clears the load callbacks so that only the show callbacks are compared.
        events.log.clear()

        interstitial.show(activity, "menu")
        // The listener is registered through a static LevelPlay method, so it is removed before
        // the assertions to keep it out of later tests.
        LevelPlay.removeImpressionDataListener(networkListener)

        assertEquals(listOf("showed", "impression", "dismissed"), events.log)
        assertEquals(listOf("menu"), networkPlacements)
        assertEquals("menu", events.impression!!.adSpace)
        assertEquals("levelplay", events.impression!!.extras["reported_sub_network"])
        // A shown interstitial is no longer ready and needs a new load.
        assertFalse(interstitial.isReady())
    }

    @Test
    fun rewardedEarnsItsRewardBeforeDismissalAndAFastLoadNotifiesItsEcpm() {
        AdsTestSdk.initialize(activity, "ads-levelplay")
        val notified = mutableListOf<Float>()
        // Collects the ecpm values notified for placement rew.
        SdkState.notifiedEcpmService.subscribe("rew") { notified += it }
        val events = Events()
        val rewarded = Rewarded.create("rew").apply { setListener(events) }

        rewarded.load()
        events.awaitLoad()
        // Unsubscribing before show means notified holds only the values from the load.
        SdkState.notifiedEcpmService.unsubscribe("rew")
        rewarded.show(activity)

        // The fast waterfall is reported through the load result's extras, and its one notified
        // ecpm is 2.0.
        assertEquals("FAST", events.loadResult!!.extras["waterfall_type"])
        assertEquals(listOf(2.0f), notified)
        // The reward is reported after the impression and before dismissal.
        assertEquals(listOf("prebidding", "loaded", "showed", "impression", "reward", "dismissed"), events.log)
    }

    @Test
    fun showBeforeALoadFailsToShow() {
        // No SDK init is done here: a show with no load behind it must fail with NotRequested.
        val events = Events()
        val appOpen = AppOpen.create("apo")
        appOpen.listener = events

        appOpen.show(activity)

        assertEquals(listOf("failedToShow"), events.log)
        assertEquals(ShowError.NotRequested, events.showError)
    }

    @Test
    fun aCappingRuleCapsItsAdSpaceAfterItsImpressions() {
        AdsTestSdk.initialize(activity, "ads-levelplay")
        val events = Events()
        val appOpen = AppOpen.create("apo").apply { listener = events }

        // Each round loads, clears the log and shows on splash. The first two shows succeed and
        // the third fails, so the log holds only that failure.
        repeat(3) {
            appOpen.load()
            events.awaitLoad()
            events.log.clear()
            appOpen.show(activity, "splash")
        }

        assertEquals(listOf("failedToShow"), events.log)
        // The capped error names the ad space, while capping on home stays off.
        assertEquals(ShowError.Capped("splash"), events.showError)
        assertTrue(appOpen.isAdSpaceCapped("splash"))
        assertFalse(appOpen.isAdSpaceCapped("home"))
    }

    @Test
    fun destroyEndsTheAd() {
        AdsTestSdk.initialize(activity, "ads-levelplay")
        val (interstitial, events) = loadedInterstitial("itt")
        events.log.clear()

        // Destroy changes the show error to NoLongerAvailable rather than NotRequested.
        interstitial.destroy()
        interstitial.show(activity)

        assertFalse(interstitial.isReady())
        assertEquals(listOf("failedToShow"), events.log)
        assertEquals(ShowError.NoLongerAvailable, events.showError)
    }
}
