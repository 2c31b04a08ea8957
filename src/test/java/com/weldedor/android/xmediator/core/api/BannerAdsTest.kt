/*
 * Drives XMediatorAds banners end to end under Robolectric. Each test initializes from a named
 * config, then createAndLoad runs create, getView, the optional setAdSpace and load in that order.
 * It waits with AdsTestSdk.idleUntil until onLoaded for that placement has arrived. Events come
 * back through a listener registered as a field. After each test the SDK claim is released, so the
 * next test can initialize with another config.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.AdsTestSdk
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The banners of XMediatorAds from init through the plug-ins to the SDK stand-ins. The banners are
 * one per process, so each test has its own placements.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * getBanner gives the one process-wide banners object, and each test adds its own Events to
     * it; this is why each test uses placement ids of its own.
     */
    private val banners = XMediatorAds.getBanner()
    private val events = Events().also { banners.addListener(it) }

    @After
    fun releaseSdkClaim() = AdsTestSdk.releaseSdkClaim()

    /**
     * Logs events in arrival order and keeps the latest LoadResult and ImpressionData per
     * placement id.
     */
    private class Events : BannerAds.Listener {
        val log = mutableListOf<String>()
        val loaded = mutableMapOf<String, LoadResult>()
        val impressions = mutableMapOf<String, ImpressionData>()

        override fun onLoaded(placementId: String, loadResult: LoadResult) { log += "loaded $placementId"; loaded[placementId] = loadResult }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { log += "impression $placementId"; impressions[placementId] = impressionData }
        override fun onClicked(placementId: String) { log += "clicked $placementId" }
    }

    private fun createAndLoad(placementId: String, adSpace: String? = null): FrameLayout {
        banners.create(placementId, Banner.Size.Phone)
        // The container view is taken before load, and the network's ad view is added later as its
        // first child.
        val view = banners.getView(placementId) as FrameLayout
        adSpace?.let { banners.setAdSpace(placementId, it) }
        banners.load(placementId)
        // Load finishes asynchronously; waiting until loaded has this placement is independent of
        // timing.
        AdsTestSdk.idleUntil { placementId in events.loaded }
        return view
    }

    @Test
    fun aLevelPlayBannerLoadsIntoItsViewAndReportsItsImpressionWithItsAdSpaceAndClick() {
        AdsTestSdk.initialize(activity, "ads-levelplay")

        val view = createAndLoad("ban-lp", adSpace = "top")
        // Clicking the network's banner view, the container's first child, reaches the listener as
        // clicked.
        view.getChildAt(0).performClick()

        assertTrue(banners.isReady("ban-lp"))
        assertTrue(view.getChildAt(0) is LevelPlayBannerAdView)
        assertEquals(listOf("loaded ban-lp", "impression ban-lp", "clicked ban-lp"), events.log)
        // successResultOrNull()!! throws on a failed load; on success the instance id of the
        // filled instance is checked.
        assertEquals("ban-fill", events.loaded.getValue("ban-lp").successResultOrNull()!!.instanceId)
        assertEquals("levelplay", events.impressions.getValue("ban-lp").extras["reported_sub_network"])
        assertEquals("top", events.impressions.getValue("ban-lp").adSpace)
    }

    @Test
    fun anIronSourceBiddingBannerHasItsImpressionOnShow() {
        AdsTestSdk.initialize(activity, "ads-ironsource")

        val view = createAndLoad("ban-is")

        assertTrue(view.getChildAt(0) is BannerAdView)
        // The bidding banner's impression arrives with the load and no click follows; networkName
        // tells it apart from the LevelPlay path.
        assertEquals(listOf("loaded ban-is", "impression ban-is"), events.log)
        assertEquals("ironsource", events.impressions.getValue("ban-is").networkName)
    }

    @Test
    fun anUnknownPlacementHasNoViewAndIsNotReady() {
        AdsTestSdk.initialize(activity, "ads-levelplay")

        // With a placement id the SDK cannot serve, create and load return normally, but there is
        // no view and isReady is false.
        banners.create("unknown", Banner.Size.Mrec)
        banners.load("unknown")

        assertNull(banners.getView("unknown"))
        assertFalse(banners.isReady("unknown"))
    }
}
