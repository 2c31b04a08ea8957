/*
 * Checks FullscreenAds over AutoLoadingAdFactory, which keeps one auto-loading ad per placement
 * and reloads it after a show, an expiry, a show failure or a failed load. Some tests run the real
 * SDK from the ads-bridges config, driving the main looper by hand. Others use FakeWrapper, where
 * the test fires the AutoLoadingFullscreenListener callbacks itself and counts the wrappers the
 * factory creates to see each reload. XMediatorToggles are global, so reset restores them after
 * every test, along with the SDK claim.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.AdsTestSdk
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * FullscreenAds and AutoLoadingFullscreen: the jobs through the core wrappers, the SDK and its
 * stand-ins (config src/test/resources/ads/ads-bridges.json), the toggles over fake wrappers.
 */
@RunWith(RobolectricTestRunner::class)
class AutoLoadingFullscreenAdsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun reset() {
        XMediatorToggles.simplifiedNoReadyCheckOnShow = false
        XMediatorToggles.isSimplifiedAdRepoWorkaroundEnabled = false
        XMediatorToggles.isFullscreenAdsManualReloadingEnabled = false
        AdsTestSdk.releaseSdkClaim()
    }

    /**
     * Initializes first, then builds FullscreenAds over any wrapper factory with SdkState's shared
     * notifiedEcpmService and decisionEngine.
     */
    private fun <T> coreAds(factory: FullscreenWrapperFactory<T>): FullscreenAds<T> {
        AdsTestSdk.initialize(activity, "ads-bridges")
        return FullscreenAds(AutoLoadingAdFactory(factory, SdkState.notifiedEcpmService), SdkState.decisionEngine)
    }

    @Test
    fun loadAutoLoadsAndShowTakesTheHighestEcpmThenReloadsIt() {
        AdsTestSdk.initialize(activity, "ads-bridges")
        val ads = XMediatorAds.interstitial

        // Both loads are accepted; idle lets them complete, after which itt-high carries ecpm 3.
        assertTrue(ads.load("itt-low") && ads.load("itt-high"))
        looper.idle()
        assertEquals(3f, ads.loadedAd("itt-high")!!.ecpm)
        assertFalse(ads.isCapped(AdType.INTERSTITIAL, "autoloading"))

        // show with no placement takes the ready ad with the highest ecpm, itt-high, and then caps
        // the ad space autoloading for interstitials.
        assertEquals(success(Unit), ads.show(activity, "autoloading"))
        assertTrue(ads.isCapped(AdType.INTERSTITIAL, "autoloading"))
        // The shown ad was dismissed: it is loading again, the other one is still ready.
        assertFalse(ads.isReady("itt-high"))
        assertTrue(ads.isReady("itt-low"))
        looper.idle()
        assertTrue(ads.isReady("itt-high"))
    }

    @Test
    fun aFailedLoadRetriesOnTheBackoffAndASuccessfulLoadResetsIt() {
        // placement chooses what the next wrapper loads, and loads counts created wrappers, which
        // is one per load attempt.
        var placement = "itt-none"
        var loads = 0
        val ads = coreAds(object : FullscreenWrapperFactory<Interstitial> {
            override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
                CoreFullscreenWrapper(Interstitial.create(placement), autoLoadingAdCallback).also { loads++ }
        })
        // Manual reloading lets load run again on a placement that is already requested, which the
        // later loads of flaky need.
        XMediatorToggles.isFullscreenAdsManualReloadingEnabled = true
        // Asserts no retry 1 ms before delay and exactly one retry at delay.
        fun assertRetryAfter(delay: Long) {
            val before = loads
            looper.idleFor(Duration.ofMillis(delay - 1))
            assertEquals(before, loads)
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(before + 1, loads)
        }

        ads.load("flaky")
        looper.idle()
        // Retry delays double from 1000 ms and stop at 5000 ms, giving 1000, 2000, 4000, 5000 and
        // 5000.
        listOf(1000L, 2000, 4000, 5000, 5000).forEach { assertRetryAfter(it) }

        placement = "itt-low"
        ads.load("flaky")
        looper.idle()
        assertTrue(ads.isReady("flaky"))
        val afterSuccess = loads
        // A loaded ad schedules no retry, even across a full 5000 ms.
        looper.idleFor(Duration.ofMillis(5000))
        assertEquals(afterSuccess, loads)

        placement = "itt-none"
        ads.load("flaky")
        looper.idle()
        // After the success the backoff starts over at 1000 ms.
        assertRetryAfter(1000)
    }

    @Test
    fun showWithNothingRequestedOrNothingReady() {
        val ads = coreAds(CoreFullscreenWrapper.Factory(Interstitial::create))
        // With nothing loaded the result is NotRequested. Once itt-low is loading, it is Loading
        // both for any placement and for itt-low by name, while itt-high stays NotRequested.
        assertEquals(error(ShowError.NotRequested), ads.show(activity))

        ads.load("itt-low")
        assertEquals(error(ShowError.Loading), ads.show(activity))
        assertEquals(error(ShowError.Loading), ads.show("itt-low", activity))
        assertEquals(error(ShowError.NotRequested), ads.show("itt-high", activity))
    }

    @Test
    fun aFastPlacementHasEcpm0UntilItsNotifiedEcpmThenKeepsThatOne() {
        // -1 marks that onLoaded never ran.
        var ecpmAtLoad = -1f
        val ads = coreAds(object : FullscreenWrapperFactory<Rewarded> {
            override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
                CoreFullscreenWrapper(Rewarded.create(placementId), object : AutoLoadingFullscreenListener by autoLoadingAdCallback {
                    override fun onLoaded(loadResult: LoadResult) {
                        autoLoadingAdCallback.onLoaded(loadResult)
                        // Read right after the real callback returns, the auto-loading ad's ecpm
                        // is still 0.
                        ecpmAtLoad = (autoLoadingAdCallback as AutoLoadingFullscreen<*>).ecpm
                    }
                })
        })

        ads.load("rew-fast")
        looper.idle()
        assertEquals(0f, ecpmAtLoad)
        // The loaded ad has ecpm 2, and a later notify of 9 for the same placement leaves it at 2.
        assertEquals(2f, ads.loadedAd("rew-fast")!!.ecpm)
        SdkState.notifiedEcpmService.notify("rew-fast", 9f)
        assertEquals(2f, ads.loadedAd("rew-fast")!!.ecpm)
    }

    /**
     * Loading and destroying do nothing, so every state change comes from the test calling
     * callback; shows counts show calls.
     */
    private class FakeWrapper(val callback: AutoLoadingFullscreenListener) : FullscreenWrapper<Unit> {
        override var isReady = false
        var shows = 0
        override fun load() = Unit
        override fun show(activity: Activity, adSpace: String?) { shows++ }
        override fun destroy() = Unit
    }

    /**
     * Every wrapper made per placement, oldest first; the list size counts the first load plus
     * each reload.
     */
    private val wrappers = mutableMapOf<String, MutableList<FakeWrapper>>()
    private val fakeAds = FullscreenAds(AutoLoadingAdFactory(object : FullscreenWrapperFactory<Unit> {
        override fun create(placementId: String, autoLoadingAdCallback: AutoLoadingFullscreenListener) =
            FakeWrapper(autoLoadingAdCallback).also { wrappers.getOrPut(placementId) { mutableListOf() } += it }
    }, SdkState.notifiedEcpmService), SdkState.decisionEngine)

    private fun last(placementId: String) = wrappers.getValue(placementId).last()

    /**
     * Marks the newest wrapper ready and reports a load with one instance at ecpm 1.
     */
    private fun loaded(placementId: String) = last(placementId).apply {
        isReady = true
        callback.onLoaded(LoadResult("lid", "wid", placementId, listOf(InstanceResult("i", "n", 1f, null)), emptyMap()))
    }

    @Test
    fun expiryAndShowFailuresReloadUnlessTheToggleKeepsTheAd() {
        fakeAds.load("p")
        // The expiry and the Capped show failure each create a new wrapper, so 1 + 2 = 3.
        loaded("p").callback.onExpired()
        last("p").callback.onFailedToShow(ShowError.Capped("s"))
        assertEquals(3, wrappers.getValue("p").size)

        // With the toggle on, Capped, NotRequested and Loading keep the ad, so the count stays 3;
        // ShowFailed, NoLongerAvailable and AlreadyUsed each still reload, so 3 + 3 = 6.
        XMediatorToggles.simplifiedNoReadyCheckOnShow = true
        listOf(ShowError.Capped("s"), ShowError.NotRequested, ShowError.Loading).forEach { last("p").callback.onFailedToShow(it) }
        assertEquals(3, wrappers.getValue("p").size)
        listOf(ShowError.ShowFailed(1, "x"), ShowError.NoLongerAvailable, ShowError.AlreadyUsed).forEach { last("p").callback.onFailedToShow(it) }
        assertEquals(6, wrappers.getValue("p").size)
    }

    @Test
    fun togglesWidenShowIsReadyAndLoad() {
        fakeAds.load("a")
        XMediatorToggles.simplifiedNoReadyCheckOnShow = true
        // None loaded: every placement is a candidate; a named placement shows though not ready.
        assertEquals(success(Unit), fakeAds.show(activity))
        assertEquals(success(Unit), fakeAds.show("a", activity))
        // Then only the loaded ones, ready or not.
        fakeAds.load("b")
        loaded("b").isReady = false
        fakeAds.show(activity)
        // a was shown twice, first with no name and then by name, and b once: b is loaded but not
        // ready, and the ready check is off.
        assertEquals(listOf(2, 1), listOf(last("a").shows, last("b").shows))

        XMediatorToggles.simplifiedNoReadyCheckOnShow = false
        // With the repo workaround, isReady("a") is true while a has not loaded, and show("a")
        // succeeds by showing b, the ready ad: a stays at 2 and b rises to 2.
        XMediatorToggles.isSimplifiedAdRepoWorkaroundEnabled = true
        last("b").isReady = true
        assertTrue(fakeAds.isReady("a"))
        assertEquals(success(Unit), fakeAds.show("a", activity))
        assertEquals(listOf(2, 2), listOf(last("a").shows, last("b").shows))

        // A second load of an already requested placement is refused until manual reloading is on,
        // which then creates a second wrapper for a.
        assertFalse(fakeAds.load("a"))
        XMediatorToggles.isFullscreenAdsManualReloadingEnabled = true
        assertTrue(fakeAds.load("a"))
        assertEquals(2, wrappers.getValue("a").size)
    }
}
