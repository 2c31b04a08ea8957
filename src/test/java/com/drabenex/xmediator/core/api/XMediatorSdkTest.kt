/*
 * Tests SDK initialization, consent and user properties, and the debugging suite against configs
 * served from the backend test resources. CapturingNetwork is a mediation network that a config
 * names by class. It stores, in static lists, the params the core hands to its initialize and to
 * interstitial adapter creation, and all three of its adapter factories return an error. setUp
 * starts a fresh config server and activity, frees the ad SDK claim, and resets consent, user
 * properties and the capture lists. tearDown stops the server, clears the URL property and turns
 * off a toggle that init turns on. Init callbacks go into events, and awaitMain turns the main
 * looper until the value a test wants shows up.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import backend.ConfigBackend
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** A network that a test config names by class name; it keeps what the core hands it. */
class CapturingNetwork : MediationNetwork {
    /**
     * Static lists, because the core creates the network instance itself and the test can only
     * reach what it received through these. Copy-on-write lists can be appended from other threads
     * while the test reads them.
     */
    companion object {
        val initParams = CopyOnWriteArrayList<Map<String, Any>>()
        val adapterParams = CopyOnWriteArrayList<Map<String, Any>>()
    }

    /**
     * Records the init params, then reports success so init can go on.
     */
    override suspend fun initialize(params: Map<String, Any>, context: Context, activityProvider: WeakReference<Activity>) =
        success(Unit).also { initParams += params }

    override suspend fun isInitialized(params: Map<String, Any>, context: Context) = success(true)

    override suspend fun createBannerAdapter(
        format: BannerSize, params: Map<String, Any>, application: Application, activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = error(AdapterLoadError.InvalidConfiguration)

    /**
     * Records the adapter params before failing, so consent and user values can be checked without
     * any ad loading.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>, application: Application, activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = error(AdapterLoadError.InvalidConfiguration).also { adapterParams += params }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>, application: Application, activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = error(AdapterLoadError.InvalidConfiguration)
}

@RunWith(RobolectricTestRunner::class)
class XMediatorSdkTest {
    private lateinit var backend: ConfigBackend
    private lateinit var activity: Activity
    /**
     * Receives both MediationResult and InitResult values, in the order the core reports them.
     */
    private val events = CopyOnWriteArrayList<Any>()

    @Before
    fun setUp() {
        // The server serves the whole folder that holds capture-app.json, so the other app keys
        // come from the same folder.
        val configs = File(javaClass.getResource("/backend/capture-app.json")!!.toURI()).parentFile
        backend = ConfigBackend.start(configs)
        System.setProperty(XMediatorSdk.BACKEND_URL_PROPERTY, backend.baseUrl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Frees the claim before any init, because an earlier test class in this JVM may still
        // hold it.
        freeAdSdk()
        XMediatorSdk.setConsentInformation(ConsentInformation())
        XMediatorSdk.setUserProperties(UserProperties())
        listOf(CapturingNetwork.initParams, CapturingNetwork.adapterParams).forEach { it.clear() }
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(XMediatorSdk.BACKEND_URL_PROPERTY)
        XMediatorToggles.simplifiedNoReadyCheckOnShow = false
        freeAdSdk()
    }

    /** The first plug-in to init claims the shared ad SDK for the whole process: free it. */
    private fun freeAdSdk() = IronSourceSdkInitChecker::class.java.getDeclaredField("initializationClass")
        .apply { isAccessible = true }.set(null, null)

    /**
     * Returns the first InitResult; any mediation results stay in events ahead of it.
     */
    private fun initialize(appKey: String, settings: InitSettings = InitSettings()): InitResult {
        XMediatorSdk.initialize(activity, appKey, settings, { events += it }, { events += it })
        return awaitMain { events.filterIsInstance<InitResult>().firstOrNull() }
    }

    /**
     * Turns the looper before each check and checks the value before the deadline, so a value that
     * is already there at the deadline still counts.
     */
    private fun <T : Any> awaitMain(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun initStartsTheConfiguredNetworkThenReportsSuccess() {
        initialize("levelplay-app")

        // Each network's mediation result is reported before the overall init result.
        assertEquals(listOf(MediationResult.Success("levelplay"), InitResult.Success), events.toList())
        assertTrue(XMediatorAds.isInitialized())
        assertTrue(runBlocking { SdkState.awaitInit() })
        assertEquals(setOf("levelplay"), SdkState.networks.keys)
        assertTrue(XMediatorToggles.simplifiedNoReadyCheckOnShow)
    }

    @Test
    fun secondPluginOfTheSameAdSdkGetsReInitialization() {
        // startWith takes only an init callback, so the per-network results are read from SdkState
        // instead.
        XMediatorAds.startWith(activity, "both-app", InitSettings()) { events += it }

        assertEquals(InitResult.Success, awaitMain { events.firstOrNull() })
        // both-app names two networks that use the same ad SDK. The second one to init fails with
        // ReInitialization, yet init as a whole still succeeds.
        assertEquals(
            listOf(MediationResult.Success("levelplay"), MediationResult.Failure("ironsource", AdapterLoadError.ReInitialization)),
            SdkState.mediationResults,
        )
        // Only the network that started is kept in SdkState.networks.
        assertEquals(setOf("levelplay"), SdkState.networks.keys)
    }

    @Test
    fun failedFetchFailsInit() {
        // An unknown app key gets a 404 from the server, which init reports as
        // HttpError.Status(404) and leaves the SDK uninitialized.
        assertEquals(InitResult.Failure(HttpError.Status(404)), initialize("unknown-app"))
        assertFalse(XMediatorAds.isInitialized())
        assertFalse(runBlocking { SdkState.awaitInit() })

        events.clear()
        // With the server stopped the request gets no HTTP answer at all, so the error is
        // Unexpected rather than a status code.
        backend.stop()
        val result = initialize("levelplay-app")

        assertTrue(result is InitResult.Failure && result.error is HttpError.Unexpected)
        // A failed fetch reports only the init result and no mediation results.
        assertEquals(listOf(result), events.toList())
    }

    @Test
    fun consentAndUserPropertiesReachTheNetworks() {
        val consent = ConsentInformation(hasUserConsent = true, isChildDirected = false)
        val user = UserProperties("user-1", mapOf("level" to 3))
        // Consent and user properties are set before init, and the getters return what was set.
        XMediatorAds.setConsentInformation(consent)
        XMediatorAds.setUserProperties(user)
        assertEquals(consent, XMediatorAds.getConsentInformation())
        assertEquals(user, XMediatorAds.getUserProperties())

        initialize("capture-app")
        Interstitial.create("capture-itt").load()
        val params = awaitMain { CapturingNetwork.adapterParams.firstOrNull() }

        val expected = mapOf(
            "adunit_id" to "unit-1",
            "consent_has_user_consent" to true,
            "consent_is_child_directed" to false,
            "adapter_user_id" to "user-1",
            "adapter_user_custom_properties" to mapOf("level" to 3),
        )
        // Only these keys are compared, because the core may add other params.
        assertEquals(expected, params.filterKeys { it in expected })
        // A consent field that was never set is left out of the params rather than passed as
        // false.
        assertFalse(params.containsKey("consent_do_not_sell"))
        // Init params carry the same consent and user values plus the app key instead of the ad
        // unit id; verbose is ignored here. For example, adunit_id unit-1 is replaced by app_key
        // capture-key.
        assertEquals(expected - "adunit_id" + ("app_key" to "capture-key"), CapturingNetwork.initParams.single().filterKeys { it != "verbose" })
    }

    @Test
    fun changedUserIdReachesConfigurableNetworks() {
        initialize("levelplay-app")

        XMediatorAds.setUserProperties(UserProperties("user-2"))
        // A new user id is handed on to LevelPlay as its dynamic user id.
        assertEquals("user-2", LevelPlay.getDynamicUserId())
        // An unchanged id is not handed on again.
        LevelPlay.setDynamicUserId("set-elsewhere")
        // The id is the same and only the custom properties change, so the value set directly on
        // LevelPlay must survive.
        XMediatorAds.setUserProperties(UserProperties("user-2", mapOf("vip" to true)))
        assertEquals("set-elsewhere", LevelPlay.getDynamicUserId())
    }

    @Test
    fun debuggingSuiteShowsAppKeyInitAndNetworkResults() {
        // both-app gives one network success and one ReInitialization failure, and the dialog must
        // show both.
        initialize("both-app")

        XMediatorSdk.openDebuggingSuite(activity)

        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // Each expected line is checked as a substring, and the failure message prints the whole
        // dialog text.
        listOf("both-app", "Success", "levelplay: success", "ironsource: failure (ReInitialization)").forEach {
            assertTrue("$it in $message", message.contains(it))
        }
    }
}
