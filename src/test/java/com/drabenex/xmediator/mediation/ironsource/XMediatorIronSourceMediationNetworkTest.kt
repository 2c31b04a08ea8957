/*
 * Drives XMediatorIronSourceMediationNetwork through initialization, adapter creation, load, show,
 * server bidding and consent. Results are checked as Either values, and callbacks are checked
 * through AdapterEvents logs. initializedNetwork is the usual starting point: it initializes with
 * app_key is-key and fails the test unless that succeeds. After that, the create methods return
 * adapters whose class depends on whether the unit params carry a payload. Consent tests write the
 * additional-consent string to the default shared preferences and read the resulting values back
 * from the SDK.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.mediation.adapters.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.AdapterEvents
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation
import com.unity3d.ironsourceads.IronSourceAds
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/**
 * The ironSource plug-in's jobs, each from XMediatorIronSourceMediationNetwork down to the SDK
 * stand-in. The SDK is claimed process-wide by the first plug-in that initializes it, so each test
 * starts and ends with the SDK unclaimed.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorIronSourceMediationNetworkTest {

    /**
     * Runs both before and after each test.
     */
    @Before
    @After
    fun releaseSdk() {
        // Clearing the private static initializationClass by reflection is what unclaims the SDK.
        // Leaving it set would carry one test's claim into the next.
        IronSourceSdkInitChecker::class.java.getDeclaredField("initializationClass")
            .apply { isAccessible = true }.set(null, null)
        // Consent tests set SdkState.application, and clearing it here keeps the next test from
        // starting with it set.
        SdkState.application = null
    }

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * setup drives the activity through creation to resumed, so adapters receive a live activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val initParams = mapOf<String, Any>("app_key" to "is-key")

    /**
     * Fails the test immediately if initialization does not return Success(Unit).
     */
    private fun initializedNetwork() = XMediatorIronSourceMediationNetwork().also { network ->
        assertEquals(Either.Success(Unit), runBlocking { network.initialize(initParams, application, WeakReference(activity)) })
    }

    /**
     * One AdapterEvents listens to load and show, and to reward for rewarded adapters only, so the
     * returned log holds all of these in call order.
     */
    private fun loadAndShow(adapter: FullscreenAdapter): List<String> {
        val events = AdapterEvents()
        adapter.loadListener = events
        adapter.showListener = events
        (adapter as? RewardedAdapter)?.rewardListener = events
        adapter.onLoad()
        // Readiness is checked right after onLoad, so the load must be complete by the time onLoad
        // returns.
        assertTrue(adapter.isReady())
        adapter.onShowed(activity)
        // After one show, the adapter no longer reports ready.
        assertFalse(adapter.isReady())
        return events.log
    }

    /** An ironSource load reports its ad id alone: no network, no extras. */
    private val loaded = "loaded null {}"

    /**
     * A payload selects the bidding adapter. For example, unitParams("adm") gives instance_id
     * inst-1 plus payload adm, while unitParams(null) gives only the instance id.
     */
    private fun unitParams(payload: String?) =
        mapOf("instance_id" to "inst-1") + (payload?.let { mapOf("payload" to it) } ?: emptyMap())

    /**
     * Any Either.Error fails this cast, so the test fails at that point rather than later.
     */
    private fun <T> Either<AdapterLoadError, T>.value(): T = (this as Either.Success).value

    @Test
    fun initializeSucceedsAndTheNetworkIsInitialized() = runBlocking {
        val network = initializedNetwork()

        assertEquals(Either.Success(true), network.isInitialized(initParams, application))
        // Once the SDK is claimed, asking with a different app_key gives ReInitialization, not
        // false. A fresh network object that never initialized answers false.
        assertEquals(Either.Error(AdapterLoadError.ReInitialization), network.isInitialized(mapOf("app_key" to "other"), application))
        assertEquals(Either.Success(false), XMediatorIronSourceMediationNetwork().isInitialized(initParams, application))
    }

    @Test
    fun aSecondPluginOnTheSameSdkIsReInitialization() = runBlocking {
        initializedNetwork()

        // XMediatorLevelPlayMediation uses the same SDK, so its initialize after this plug-in's
        // fails with ReInitialization.
        val levelPlay = XMediatorLevelPlayMediation().initialize(mapOf("app_key" to "lp-key"), application, WeakReference(activity))

        assertEquals(Either.Error(AdapterLoadError.ReInitialization), levelPlay)
    }

    @Test
    fun initParamsItCannotUseAreItsErrors() = runBlocking {
        val network = XMediatorIronSourceMediationNetwork()

        val noAppKey = network.initialize(emptyMap(), application, WeakReference(activity))
        val blankAppKey = network.initialize(mapOf("app_key" to " "), application, WeakReference(activity))

        // A missing app_key gives InvalidConfiguration, while a blank one gives Initialization,
        // and neither leaves the network initialized.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), noAppKey)
        assertEquals(Either.Error(AdapterLoadError.Initialization), blankAppKey)
        assertEquals(Either.Success(false), network.isInitialized(initParams, application))
    }

    @Test
    fun interstitialAdaptersLoadAndShow() = runBlocking {
        val network = initializedNetwork()
        // The params are the same apart from the payload: null gives the plain adapter and adm
        // gives the bidding one.
        val plain = network.createInterstitialAdapter(unitParams(null), application, WeakReference(activity)).value()
        val bidding = network.createInterstitialAdapter(unitParams("adm"), application, WeakReference(activity)).value()

        assertTrue(plain is IronSourceInterstitialAdapter)
        assertTrue(bidding is IronSourceInterstitialBiddingAdapter)
        // Neither interstitial reports a click or an impression in this flow, and showed comes
        // before dismissed.
        assertEquals(listOf(loaded, "showed", "dismissed"), loadAndShow(plain))
        assertEquals(listOf(loaded, "showed", "dismissed"), loadAndShow(bidding))
    }

    @Test
    fun rewardedAdaptersLoadShowAndRewardBeforeDismissal() = runBlocking {
        val network = initializedNetwork()
        val plain = network.createRewardedAdapter(unitParams(null), application, WeakReference(activity)).value()
        val bidding = network.createRewardedAdapter(unitParams("adm"), application, WeakReference(activity)).value()

        assertTrue(plain is IronSourceRewardedAdapter)
        assertTrue(bidding is IronSourceRewardedBiddingAdapter)
        // The reward is logged between showed and dismissed, so it arrives before the ad closes.
        assertEquals(listOf(loaded, "showed", "reward", "dismissed"), loadAndShow(plain))
        assertEquals(listOf(loaded, "showed", "reward", "dismissed"), loadAndShow(bidding))
    }

    @Test
    fun bannerAdaptersLoadTheirViewAndReportShownAndClicked() = runBlocking {
        val network = initializedNetwork()
        // The plain and bidding banners are built with different sizes, Mrec and Phone.
        val plain = network.createBannerAdapter(BannerSize.Mrec, unitParams(null), application, WeakReference(activity)).value()
        val bidding = network.createBannerAdapter(BannerSize.Phone, unitParams("adm"), application, WeakReference(activity)).value()

        assertTrue(plain is IronSourceBannerAdapter)
        assertTrue(bidding is IronSourceBannerBiddingAdapter)
        for (adapter: BannerAdapter in listOf(plain, bidding)) {
            val events = AdapterEvents()
            adapter.loadListener = events
            adapter.showListener = events
            // Banners load through load() rather than onLoad(), and there is no show call. Even
            // so, showed is logged before clicked.
            adapter.load()
            // view is non-null after load, and a click on it reaches onClicked.
            adapter.view!!.performClick()
            assertEquals(listOf(loaded, "showed", "clicked"), events.log)
        }
    }

    @Test
    fun loadFailures() = runBlocking {
        val network = initializedNetwork()
        // A reference to null acts as an activity that is already gone.
        val gone = WeakReference<Activity>(null)
        val missingActivity = AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY")

        // A cleared activity fails every adapter before any request.
        val adapters = listOf(
            network.createInterstitialAdapter(unitParams(null), application, gone).value(),
            network.createRewardedAdapter(unitParams("adm"), application, gone).value(),
        )
        for (adapter in adapters) {
            // Creation still succeeds, and the failure comes only on load, as a single failed line
            // with no other callback.
            assertEquals(listOf("failed $missingActivity"), AdapterEvents().also { adapter.loadListener = it; adapter.onLoad() }.log)
        }
        // Banners fail the same way, here with the Tablet size.
        val banner = network.createBannerAdapter(BannerSize.Tablet, unitParams(null), application, gone).value()
        assertEquals(listOf("failed $missingActivity"), AdapterEvents().also { banner.loadListener = it; banner.load() }.log)

        // Params without an instance id are rejected; a blank one is sent and answered with no fill.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), network.createRewardedAdapter(mapOf("payload" to "adm"), application, WeakReference(activity)))
        // An empty instance_id passes creation. The load fails with some RequestFailed, so only
        // the prefix of the line is checked.
        val blank = network.createInterstitialAdapter(mapOf("instance_id" to ""), application, WeakReference(activity)).value()
        val events = AdapterEvents().also { blank.loadListener = it; blank.onLoad() }
        assertTrue(events.log.single().startsWith("failed RequestFailed"))
        // After that failure, the adapter does not report ready.
        assertFalse(blank.isReady())
    }

    @Test
    fun serverBidderAdaptersGiveTheBuyerUidOnlyAfterInit() = runBlocking {
        // Creating a server bidder needs no initialization, but asking it for server params before
        // init gives Initialization.
        val before = XMediatorIronSourceMediationNetwork().createInterstitialServerBidderAdapter().value().getServerParams()
        val network = initializedNetwork()

        assertEquals(Either.Error(AdapterLoadError.Initialization), before)
        // After init, the banner, interstitial and video bidders each return a non-blank buyer_uid
        // string.
        for (bidder in listOf(network.createBannerServerBidderAdapter(), network.createInterstitialServerBidderAdapter(), network.createVideoServerBidderAdapter())) {
            val response: ServerBidderAdapterResponse = bidder.value().getServerParams().value()
            assertFalse((response.params["buyer_uid"] as String).isBlank())
        }
    }

    /**
     * These are the shared preferences where the tests store the additional-consent string that
     * the plug-in's consent handling picks up.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * commit writes synchronously, so the next call sees the new value. putString with null
     * removes the key.
     */
    private fun storeAcString(acString: String?) =
        preferences.edit().putString("IABTCF_AddtlConsent", acString).commit()

    /**
     * Reads back what the SDK holds: three metadata strings and the consent flag, in that order.
     */
    private fun sdkConsent() = listOf(
        IronSourceAds.getMetaData("is_child_directed"),
        IronSourceAds.getMetaData("is_deviceid_optout"),
        IronSourceAds.getMetaData("do_not_sell"),
        IronSourceAds.getConsent(),
    )

    @Test
    fun consentReachesTheSdkAndUnknownValuesLeaveIt() = runBlocking {
        // Set before any call, so the plug-in runs with SdkState.application present. releaseSdk
        // clears it afterwards.
        SdkState.application = application
        val network = XMediatorIronSourceMediationNetwork()

        // The string carries version 1 and lists the plug-in's vendor id, so consent becomes true.
        // is_deviceid_optout follows consent_is_child_directed in every step, and do_not_sell
        // follows its own param.
        storeAcString("1~7.${Consent.acVendorId}")
        network.initialize(initParams + mapOf("consent_is_child_directed" to true, "consent_do_not_sell" to true), application, WeakReference(activity))
        assertEquals(listOf("true", "true", "true", true), sdkConsent())

        storeAcString("1~7")
        // Creating an adapter applies consent as well. The string now lacks the vendor id, so
        // consent turns false. Child-directed false clears both flags, while do_not_sell, which
        // was not given, stays true.
        network.createInterstitialAdapter(unitParams(null) + ("consent_is_child_directed" to false), application, WeakReference(activity))
        assertEquals(listOf("false", "false", "true", false), sdkConsent())

        storeAcString(null)
        // With no stored string and no consent params, every value stays as the previous step left
        // it.
        network.createInterstitialAdapter(unitParams(null), application, WeakReference(activity))
        assertEquals(listOf("false", "false", "true", false), sdkConsent())
    }

    @Test
    fun additionalConsentStringListsTheConsentedVendors() {
        SdkState.application = application

        // null means no string is stored, unlike false, which means a stored string lacks the id.
        assertNull(ConsentUtils.hasAcConsent(2878))
        storeAcString("2~7.2878~dv.35")
        // 2878 appears in the dot-separated list that follows the version.
        assertEquals(true, ConsentUtils.hasAcConsent(2878))
        assertEquals(false, ConsentUtils.hasAcConsent(287)) // a prefix of a listed id
        assertEquals(false, ConsentUtils.hasAcConsent(35)) // disclosed, not consented
        assertEquals(false, ConsentUtils.hasAcConsent(2)) // the version is no id
    }
}
