/*
 * Drives XMediatorLevelPlayMediation under Robolectric, checking what reaches the LevelPlay SDK
 * through its static getters: initialization, user id, consent, the interstitial, rewarded and
 * banner adapters, APS data, the integration test suite, segments and
 * ReplayOnceExpirationListener. Each test gets new fields, because JUnit creates the class anew
 * per test method. SDK state is static, though, so it is shared across tests. releaseSdk clears it
 * before and after every test, so the tests can run in any order. Most tests call initialize
 * first, and the adapters are created only after it.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.AdapterEvents
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.UUID

/**
 * The LevelPlay plug-in's jobs, each from XMediatorLevelPlayMediation down to the SDK stand-in.
 * The SDK is claimed process-wide by the first plug-in that initializes it, so each test starts
 * and ends with the SDK unclaimed and LevelPlay not initialized.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorLevelPlayMediationTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * setup() drives the activity through create, start and resume, so the WeakReference handed to
     * adapters points at a live, resumed activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val network = XMediatorLevelPlayMediation()

    @Before
    @After
    fun releaseSdk() {
        // Clears the private static initializationClass of IronSourceSdkInitChecker by reflection,
        // which unclaims the SDK; if that field is renamed, getDeclaredField throws
        // NoSuchFieldException and every test here fails in this hook.
        IronSourceSdkInitChecker::class.java.getDeclaredField("initializationClass")
            .apply { isAccessible = true }.set(null, null)
        // Also forgets the app key held by LevelPlayInitializer, so a key initialized in one test
        // cannot carry over into the next.
        LevelPlayInitializer.lastAppKey = null
    }

    /**
     * The default params hold a non-blank app_key; runBlocking waits for the suspend initialize
     * and returns its Either to the caller.
     */
    private fun initialize(params: Map<String, Any> = mapOf("app_key" to "lp-key")) =
        runBlocking { network.initialize(params, application, WeakReference(activity)) }

    /**
     * Unwraps a Success; on an Error the cast throws ClassCastException, which fails the test at
     * this call.
     */
    private fun <T> Either<AdapterLoadError, T>.value(): T = (this as Either.Success).value

    @Test
    fun initializeStartsTheSdkForOneAppKey() = runBlocking {
        // Flags arrive as strings and consent as Booleans; the assertions below show both end up
        // as SDK metadata strings.
        val params = mapOf<String, Any>(
            "app_key" to "lp-key", "adapter_user_id" to "user-1",
            "adapter_levelplay_adapters_can_be_disabled" to "false", "adapter_levelplay_unityads_disabled" to "true",
            "consent_do_not_sell" to true, "consent_is_child_directed" to false,
        )
        // Before initialize, an unseen app key gives Success(false) rather than an error.
        assertEquals(Either.Success(false), network.isInitialized(params, application))

        assertEquals(Either.Success(Unit), initialize(params))

        assertEquals(Either.Success(true), network.isInitialized(params, application))
        // Once lp-key is initialized, any other app key gives ReInitialization, so one process
        // serves one app key.
        assertEquals(Either.Error(AdapterLoadError.ReInitialization), network.isInitialized(mapOf("app_key" to "other"), application))
        assertEquals("lp-key", LevelPlay.getInitializedAppKey())
        assertEquals("user-1", LevelPlay.getDynamicUserId())
        // The Boolean consent values are written as strings, so false is stored as "false" rather
        // than left out.
        assertEquals(listOf("true", "true", "false"), listOf("unityads_disabled", "do_not_sell", "is_child_directed").map { LevelPlay.getMetaData(it) })
    }

    @Test
    fun initParamsTheSdkCannotUseAreErrors() = runBlocking {
        // A missing app_key is rejected as InvalidConfiguration before the SDK starts. A blank one
        // passes that check and then fails at SDK start with Initialization. isInitialized gives
        // the same error for the first case and only Success(false) for the second.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), initialize(emptyMap()))
        assertEquals(Either.Error(AdapterLoadError.Initialization), initialize(mapOf("app_key" to " ")))
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), network.isInitialized(emptyMap(), application))
        assertEquals(Either.Success(false), network.isInitialized(mapOf("app_key" to " "), application))
    }

    @Test
    fun aNewUserIdReachesTheSdkAndABlankOneDoesNot() {
        initialize()

        // Only Updated with a non-empty id reaches the SDK; the empty Updated and the Unchanged
        // that follow leave user-2 in place.
        network.update(MediationAdapterConfiguration(MediationAdapterProperty.Updated("user-2")))
        network.update(MediationAdapterConfiguration(MediationAdapterProperty.Updated("")))
        network.update(MediationAdapterConfiguration(MediationAdapterProperty.Unchanged))

        assertEquals("user-2", LevelPlay.getDynamicUserId())
    }

    @Test
    fun consentReachesTheSdkBeforeInitAndAgainOnEachAdapter() = runBlocking {
        // SdkState.application is global, so it is saved here and restored in finally for the
        // tests that run after.
        val previous = SdkState.application
        SdkState.application = application
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        try {
            // With this stored additional-consent value, initialize sets SDK consent to true. The
            // value is read again each time an adapter is created, so the change below turns it
            // false.
            prefs.edit().putString("IABTCF_AddtlConsent", "1~1.2878.35").commit()
            initialize()
            assertEquals(true, LevelPlay.getConsent())

            prefs.edit().putString("IABTCF_AddtlConsent", "1~1.35").commit()
            network.createInterstitialAdapter(mapOf("adunit_id" to "u"), application, WeakReference(activity))
            assertEquals(false, LevelPlay.getConsent())

            // With the key removed, creating an adapter leaves the consent set directly on the SDK
            // alone, so true survives.
            prefs.edit().remove("IABTCF_AddtlConsent").commit()
            LevelPlay.setConsent(true)
            network.createRewardedAdapter(mapOf("adunit_id" to "u"), application, WeakReference(activity))
            assertEquals(true, LevelPlay.getConsent())
        } finally {
            SdkState.application = previous
        }
    }

    @Test
    fun interstitialLoadsShowsItsOwnImpressionAndUpdatesItsLoadInfoOnce() = runBlocking {
        initialize()
        // _pf is parsed to a Float and reported as reported_ecpm: "1.5" becomes 1.5, while unit-2
        // without it reports 0.0.
        val adapter = network.createInterstitialAdapter(mapOf("adunit_id" to "unit-1", "_pf" to "1.5"), application, WeakReference(activity)).value()
        val other = network.createInterstitialAdapter(mapOf("adunit_id" to "unit-2"), application, WeakReference(activity)).value()
        val events = AdapterEvents().also { adapter.loadListener = it; adapter.showListener = it }
        val otherEvents = AdapterEvents().also { other.loadListener = it; other.showListener = it }
        adapter.onLoad()
        other.onLoad()
        // After the first load the load info is Unchanged. A reload on the same adapter yields
        // Updated once, and the read after that is Unchanged again, so each update is handed out a
        // single time.
        assertEquals(MediationAdapterProperty.Unchanged, (adapter as AdapterLoadInfoProvider).getUpdatedLoadInfo())
        adapter.onLoad()
        assertEquals(MediationAdapterProperty.Updated(AdapterLoadInfo(network = "levelplay", extras = mapOf("reported_ecpm" to 1.5f))), adapter.getUpdatedLoadInfo())
        assertEquals(MediationAdapterProperty.Unchanged, adapter.getUpdatedLoadInfo())

        assertTrue(adapter.isReady())
        (adapter as ShowableFromAdSpace).onShowed(activity, "menu")
        // Reads the private interstitial field to fire a click straight on the SDK listener; the
        // click is logged after dismissed.
        val ad = adapter.javaClass.getDeclaredField("interstitial").apply { isAccessible = true }.get(adapter) as LevelPlayInterstitialAd
        ad.listener.onAdClicked(LevelPlayAdInfo("unit-1", "interstitial", "a-1", 0.0))

        // A shown ad is used up, so isReady stays false until the next load.
        assertFalse(adapter.isReady())
        assertEquals(listOf("loaded levelplay {reported_ecpm=1.5}", "showed", "impression 1.5", "dismissed", "clicked"), events.log)
        // The other adapter logs only its own load, so each adapter's events reach only its own
        // listener though both use one SDK.
        assertEquals(listOf("loaded levelplay {reported_ecpm=0.0}"), otherEvents.log)
        adapter.onDestroy()
        other.onDestroy()
    }

    @Test
    fun rewardedShowsAndRewardsBeforeItCloses() = runBlocking {
        initialize()
        val adapter = network.createRewardedAdapter(mapOf("adunit_id" to "unit-r"), application, WeakReference(activity)).value()
        val events = AdapterEvents().also { adapter.loadListener = it; adapter.showListener = it; adapter.rewardListener = it }

        adapter.onLoad()
        adapter.onShowed(activity)

        // The reward comes after the impression and before dismissed, so a listener can grant it
        // while the ad is still on screen.
        assertEquals(listOf("loaded levelplay {reported_ecpm=0.0}", "showed", "impression 0.0", "reward", "dismissed"), events.log)
        adapter.onDestroy()
    }

    @Test
    fun anAdUnitWithoutFillFailsAndParamsWithoutOneAreInvalid() = runBlocking {
        initialize()
        // An empty adunit_id is accepted at creation and gets no fill at load; a missing
        // adunit_id, as in the emptyMap calls below, is refused when the adapter is created.
        val noFill = mapOf("adunit_id" to "")
        val fullscreen = listOf(
            network.createInterstitialAdapter(noFill, application, WeakReference(activity)).value(),
            network.createRewardedAdapter(noFill, application, WeakReference(activity)).value(),
        )
        val banner = network.createBannerAdapter(BannerSize.Phone, noFill, application, WeakReference(activity)).value()

        // Fullscreen adapters load through onLoad and the banner through load; each log holds one
        // adapter's load events.
        val logs = fullscreen.map { adapter -> AdapterEvents().also { adapter.loadListener = it; adapter.onLoad() }.log } +
            listOf(AdapterEvents().also { banner.loadListener = it; banner.load() }.log)

        // The SDK's no-fill code and message are wrapped in RequestFailed, and all three formats
        // report the same error.
        val failed = "failed ${AdapterLoadError.RequestFailed(LevelPlayAdError.ERROR_NO_FILL, "No fill for ad unit")}"
        assertEquals(List(3) { listOf(failed) }, logs)
        val invalid = Either.Error(AdapterLoadError.InvalidConfiguration)
        assertEquals(invalid, network.createInterstitialAdapter(emptyMap(), application, WeakReference(activity)))
        assertEquals(invalid, network.createRewardedAdapter(emptyMap(), application, WeakReference(activity)))
        assertEquals(invalid, network.createBannerAdapter(BannerSize.Phone, emptyMap(), application, WeakReference(activity)))
    }

    @Test
    fun bannersLoadIntoTheirViewReportImpressionsAndRefreshOnlyWhenAsked() = runBlocking {
        initialize()
        // Only enable_autorefresh "true" makes this banner refresh; paused has no such flag.
        val refreshing = network.createBannerAdapter(BannerSize.Phone, mapOf("adunit_id" to "unit-b", "enable_autorefresh" to "true"), application, WeakReference(activity)).value()
        // _pf "2" is parsed to 2.0, which shows up as reported_ecpm and as the impression value.
        val paused = network.createBannerAdapter(BannerSize.Mrec, mapOf("adunit_id" to "unit-c", "_pf" to "2"), application, WeakReference(activity)).value()
        val events = AdapterEvents().also { refreshing.loadListener = it; refreshing.showListener = it }
        val pausedEvents = AdapterEvents().also { paused.loadListener = it; paused.showListener = it }

        refreshing.load()
        paused.load()
        refreshing.view!!.performClick()
        // Advancing the main looper by exactly REFRESH_INTERVAL_MILLIS gives one refresh, so a
        // second loaded and impression follow the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LevelPlayBannerAdView.REFRESH_INTERVAL_MILLIS))

        assertTrue(refreshing.view is LevelPlayBannerAdView)
        val loaded = "loaded levelplay {reported_ecpm=0.0}"
        assertEquals(listOf(loaded, "impression 0.0", "clicked", loaded, "impression 0.0"), events.log)
        // In the same interval paused logs a single load and impression, so refresh stays off
        // without the flag.
        assertEquals(listOf("loaded levelplay {reported_ecpm=2.0}", "impression 2.0"), pausedEvents.log)
        refreshing.destroy()
        paused.destroy()
    }

    @Test
    fun anApsResponseReachesTheSdkOnItsSlotsNextLoadOnce() = runBlocking {
        initialize()
        val response = JSONObject().put("bid", "b-1")
        val params = mapOf("adunit_id" to "unit-1", "aps_slot_id" to "slot-1")
        // Stores a response under APS slot slot-1; creating an interstitial with that aps_slot_id
        // puts the same JSONObject into the SDK's APS network data under the interstitial format
        // key.
        LevelPlayMediationAPS.setInterstitialResponse("slot-1", response)

        network.createInterstitialAdapter(params, application, WeakReference(activity))
        assertSame(response, LevelPlay.getNetworkData("APS").get(LevelPlay.AdFormat.INTERSTITIAL.toString()))
        // Empties the APS data so the second creation shows whether it writes again.
        LevelPlay.setNetworkData("APS", JSONObject())
        network.createInterstitialAdapter(params, application, WeakReference(activity))

        // The second creation writes nothing, so the stored response is used up by the first.
        assertEquals(0, LevelPlay.getNetworkData("APS").length())
    }

    @Test
    fun theTestSuiteOpensWhenTheToggleIsOnElseItWaitsForTheNextInit() {
        initialize()
        // The toggle is still off after init.
        assertFalse(LevelPlayToggles.enableIntegrationTestSuite)

        // With the toggle off, opening the suite only sets a stored flag and shows a dialog, and
        // no activity starts.
        openIntegrationTestSuite(activity)
        assertTrue(LevelPlayAdapterPrefs.isTestSuiteFlagSet(activity))
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(shadowOf(application).nextStartedActivity)

        // The second initialize reads the stored flag, so this time the suite opens: the
        // integration is validated, is_test_suite is "enable" and an activity with
        // ACTION_TEST_SUITE starts.
        initialize()
        openIntegrationTestSuite(activity)

        assertTrue(LevelPlay.isIntegrationValidated())
        assertEquals("enable", LevelPlay.getMetaData("is_test_suite"))
        assertEquals(LevelPlay.ACTION_TEST_SUITE, shadowOf(application).nextStartedActivity.action)
    }

    @Test
    fun aChangedSegmentIsAppliedOnceWithoutValuesOfTheWrongType() = runBlocking {
        // A random name makes this segment differ from any applied earlier in the process, so the
        // first initialize has to apply it.
        val name = "segment-${UUID.randomUUID()}"
        // Per the assertions, level as Long, paying as String, and iap_total and tier as Int are
        // all dropped, leaving only segment_name.
        val wrongTypes = mapOf("segment_name" to name, "level" to 5L, "paying" to "true", "iap_total" to 9, "tier" to 1)
        fun params(properties: Map<String, Any>) = mapOf(
            "app_key" to "lp-key", "adunit_id" to "u",
            "adapter_levelplay_user_custom_properties_enabled" to "true", "adapter_user_custom_properties" to properties,
        )
        // Custom properties are read only when adapter_levelplay_user_custom_properties_enabled is
        // "true"; initialize applies the segment.
        initialize(params(wrongTypes))
        val applied = LevelPlay.getSegment()
        assertEquals(listOf("segment_name" to name), applied.segmentData)

        network.createInterstitialAdapter(params(wrongTypes), application, WeakReference(activity))
        // The same properties again leave the identical segment object in the SDK, so an unchanged
        // segment is not set twice.
        assertSame(applied, LevelPlay.getSegment())

        // Now level is an Int, paying a Boolean, iap_total a Double and tier a String. Each is
        // accepted and written as its string, so 7 becomes "7" and 2.5 becomes "2.5".
        val changed = wrongTypes + mapOf("level" to 7, "paying" to false, "iap_total" to 2.5, "tier" to "gold")
        network.createInterstitialAdapter(params(changed), application, WeakReference(activity))
        val expected = listOf("segment_name" to name, "level" to "7", "paying" to "false", "iap_total" to "2.5", "tier" to "gold")
        assertEquals(expected, LevelPlay.getSegment().segmentData)
    }

    @Test
    fun anExpiryWithoutADelegateReachesOnlyTheNextDelegate() {
        // An expiry that arrives while no delegate is set is held and replayed to the first
        // delegate set; a later delegate gets only later expiries.
        val replay = ReplayOnceExpirationListener()
        val received = mutableListOf<Pair<String, AdapterExpirationInfo>>()
        fun delegate(name: String) = object : AdapterExpirationListener {
            override fun onExpired(info: AdapterExpirationInfo) { received += name to info }
        }
        // Two separate instances, so the assertion can tell which expiry reached which delegate.
        val early = AdapterExpirationInfo()
        val late = AdapterExpirationInfo()

        replay.onExpired(early)
        replay.delegate = delegate("first")
        replay.delegate = delegate("second")
        replay.onExpired(late)

        assertEquals(listOf("first" to early, "second" to late), received)
    }
}
