/*
 * Drives the Unity-facing proxies the way a game calls them and checks both what reaches the core
 * and what comes back. The main test serves the configs beside ads-bridges.json from a local
 * ConfigBackend and points the SDK at it through a system property. It then runs a scripted call
 * sequence on a separate game thread through playOnGameThread while this thread turns the main
 * looper. One GameListener log, shared by every listener made with named, records each callback
 * with its listener name, callback name, DTOs and thread, and the assertions read that log once
 * the script ends. The other tests cover unknown ids, calls made before queued creation tasks have
 * run, and banner layout changes.
 */
package com.drabenex.android.xmediator.unityproxy

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import backend.ConfigBackend
import com.drabenex.android.xmediator.unityproxy.appopen.AppOpenProxy
import com.drabenex.android.xmediator.unityproxy.dto.ConsentInformationDto
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.InitResultDto
import com.drabenex.android.xmediator.unityproxy.dto.InitSettingsDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.MediationResultDto
import com.drabenex.android.xmediator.unityproxy.dto.UserPropertiesDto
import com.drabenex.android.xmediator.unityproxy.example.GameListener
import com.drabenex.android.xmediator.unityproxy.example.playOnGameThread
import com.drabenex.android.xmediator.unityproxy.initialize.XMediatorSdkProxy
import com.drabenex.android.xmediator.unityproxy.interstitial.InterstitialProxy
import com.drabenex.android.xmediator.unityproxy.rewarded.RewardedProxy
import com.drabenex.xmediator.core.api.AdsTestSdk
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.unityproxy.XMediatorAdsProxy
import com.weldedor.android.xmediator.unityproxy.banner.BannerAdsProxy
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The six Unity proxies, called as a game calls them, over the core, the plug-ins and the SDK
 * stand-ins (config src/test/resources/ads/ads-bridges.json).
 */
@RunWith(RobolectricTestRunner::class)
class UnityProxiesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly set-up
     * Activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs after every test, because the SDK claim, consent and user properties live in shared
     * objects and would otherwise carry into the next test. Releasing the claim lets the next init
     * claim the ad SDK again.
     */
    @After
    fun reset() {
        AdsTestSdk.releaseSdkClaim()
        XMediatorSdk.setConsentInformation(ConsentInformation())
        XMediatorSdk.setUserProperties(UserProperties())
    }

    @Test
    fun everyCallReachesTheCoreAndItsCallbacksComeBackAsDtosOnTheBackgroundThread() {
        // ConfigBackend serves the folder that holds ads-bridges.json on the test classpath, so
        // every config in that folder can be fetched by its app key.
        val backend = ConfigBackend.start(File(javaClass.getResource("/ads/ads-bridges.json")!!.toURI()).parentFile)
        // Must be set before any initialize call so that the SDK fetches its config from the local
        // server.
        System.setProperty(XMediatorSdk.BACKEND_URL_PROPERTY, backend.baseUrl())
        // Only the first plug-in class to claim the ad SDK in this JVM is accepted, so the claim
        // is cleared again just before this test's init.
        AdsTestSdk.releaseSdkClaim()
        // Callbacks on this listener are recorded under "sdk". Listeners made with game.named
        // share its received list, so one list holds the whole run in arrival order.
        val game = GameListener("sdk")
        try {
            // The game thread makes the calls while this thread pumps the main looper, so
            // main-thread work that the proxies post can finish. The finally block stops the
            // server even when a failure from the game thread is rethrown here.
            playOnGameThread { playEveryCall(game) }
        } finally {
            backend.stop()
        }
        // Opening the debugger suite during the script leaves an alert dialog, and this only
        // checks that one was shown.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        // Every callback, for every listener, must have arrived on the thread named
        // Unity-Background. None may arrive on the UnityGame thread or on the main thread.
        assertEquals(setOf("Unity-Background"), game.received.map { it.thread }.toSet())
        // Returns the callback names of one listener in arrival order, which is the order asserted
        // below.
        fun callbacks(listener: String) = game.received.filter { it.listener == listener }.map { it.callback }
        // Takes the first matching record only, so if a callback was recorded twice, only its
        // first DTOs are checked.
        fun dto(listener: String, callback: String) = game.received.first { it.listener == listener && it.callback == callback }.dtos
        // The three fullscreen formats share this prefix; the rewarded sequence adds
        // onEarnedReward just before onDismissed. The banner only reports onLoaded and
        // onImpression.
        val shown = listOf("onPrebiddingFinished", "onLoaded", "onShowed", "onImpression")
        assertEquals(shown + "onDismissed", callbacks("itt"))
        assertEquals(shown + "onEarnedReward" + "onDismissed", callbacks("rew"))
        assertEquals(shown + "onDismissed", callbacks("apo"))
        assertEquals(listOf("onLoaded", "onImpression"), callbacks("banner"))

        // Only the "sdk" listener gets this callback, because XMediatorSdkProxy.initialize
        // received game both as its init callback and as its mediation callback.
        assertEquals(listOf(MediationResultDto("levelplay", true, null)), dto("sdk", "onMediationInitCompleted"))
        assertEquals(InitResultDto(true, null, null), dto("ads", "onInitCompleted").single())
        // The interstitial's load result lists exactly one instance, and its id is low.
        assertEquals("low", (dto("itt", "onLoaded")[0] as LoadResultDto).results.single().instanceId)
        // The ad space passed to InterstitialProxy.show comes back in the impression DTO.
        assertEquals("menu", (dto("itt", "onImpression")[0] as ImpressionDataDto).adSpace)
        // Banner callbacks are recorded with the placement id first and the DTO second, hence
        // index 1. Fullscreen onImpression records the DTO at index 0.
        assertEquals("footer", (dto("banner", "onImpression")[1] as ImpressionDataDto).adSpace)
    }

    /**
     * Every await blocks the game thread until that callback has been recorded, so each step
     * starts only after the one before it has finished. A missing callback fails the run after 10
     * s.
     */
    private fun playEveryCall(game: GameListener) {
        XMediatorSdkProxy.setConsentInformation(ConsentInformationDto(hasUserConsent = true))
        XMediatorSdkProxy.setUserProperties(UserPropertiesDto("u1"))
        XMediatorSdkProxy.initialize(activity, "6000.0", "ads-bridges", InitSettingsDto(), game, game)
        game.await("sdk", "onInitCompleted")
        assertEquals(ConsentInformationDto(hasUserConsent = true), XMediatorAdsProxy.getConsentInformation())
        assertEquals(UserPropertiesDto("u1"), XMediatorAdsProxy.getUserProperties())
        XMediatorAdsProxy.setConsentInformation(ConsentInformationDto(doNotSell = true))
        XMediatorAdsProxy.setUserProperties(UserPropertiesDto("u2", mapOf("level" to 2)))
        // startWith takes only an init listener, recorded here as "ads", and uses verbose settings
        // unlike the first init.
        XMediatorAdsProxy.startWith(activity, "6000.0", "ads-bridges", InitSettingsDto(verbose = true), game.named("ads"))
        game.await("ads", "onInitCompleted")
        assertTrue(XMediatorAdsProxy.isInitialized())
        assertEquals(ConsentInformationDto(doNotSell = true), XMediatorAdsProxy.getConsentInformation())
        assertEquals(UserPropertiesDto("u2", mapOf("level" to 2)), XMediatorAdsProxy.getUserProperties())
        // Both debugger entry points are called, so both must work after init.
        XMediatorSdkProxy.openDebuggerSuite(activity)
        XMediatorAdsProxy.openDebuggerSuite(activity)

        // create returns the string id that every later call for this ad uses.
        val itt = InterstitialProxy.create(activity, "itt-low", false, false, game.named("itt"))
        InterstitialProxy.load(itt, CustomPropertiesDto(mapOf("level" to 2)))
        game.await("itt", "onLoaded")
        assertTrue(InterstitialProxy.isReady(itt))
        assertFalse(InterstitialProxy.isAdSpaceCapped(itt, "menu"))
        InterstitialProxy.show(itt, activity, "menu")
        game.await("itt", "onDismissed")
        // After destroy, the same id must answer false to isReady.
        InterstitialProxy.destroy(itt)
        assertFalse(InterstitialProxy.isReady(itt))

        val rew = RewardedProxy.create(activity, "rew-fast", false, false, game.named("rew"))
        RewardedProxy.load(rew, null)
        game.await("rew", "onLoaded")
        assertTrue(RewardedProxy.isReady(rew))
        assertFalse(RewardedProxy.isAdSpaceCapped(rew, "menu"))
        RewardedProxy.show(rew, activity)
        game.await("rew", "onDismissed")
        RewardedProxy.destroy(rew)

        // The fourth argument is true here, and the test awaits onLoaded without calling load, so
        // this create starts the load by itself.
        val apo = AppOpenProxy.create(activity, "apo", false, true, game.named("apo"))
        game.await("apo", "onLoaded")
        assertTrue(AppOpenProxy.isReady(apo))
        assertFalse(AppOpenProxy.isAdSpaceCapped(apo, "menu"))
        // The app open is shown with ad space splash, while capping is only checked for menu.
        AppOpenProxy.show(apo, activity, "splash")
        game.await("apo", "onDismissed")
        AppOpenProxy.destroy(apo)

        // The banner listener is added once for all banners rather than per banner; that is why
        // its callbacks carry the placement id.
        BannerAdsProxy.addListener(game.named("banner"))
        BannerAdsProxy.create(activity, "ban-unity", 0, 10, 10)
        BannerAdsProxy.setAdSpace("ban-unity", "footer")
        BannerAdsProxy.load("ban-unity")
        // No show call is made, yet the test waits for onImpression after the load.
        game.await("banner", "onImpression")
        assertTrue(BannerAdsProxy.isReady("ban-unity"))
    }

    /**
     * Ids that no proxy created must make every query answer false and every other call return
     * without throwing.
     */
    @Test
    fun unknownInstanceIdsDoNothingOrAnswerFalse() {
        // The checks are joined with ||, so the assertion passes only if each of them is false.
        assertFalse(InterstitialProxy.isReady("x") || RewardedProxy.isReady("x") || AppOpenProxy.isReady("x"))
        assertFalse(InterstitialProxy.isAdSpaceCapped("x", "s") || RewardedProxy.isAdSpaceCapped("x", "s") || AppOpenProxy.isAdSpaceCapped("x", "s"))
        InterstitialProxy.load("x", null)
        RewardedProxy.load("x", null)
        AppOpenProxy.load("x", null)
        InterstitialProxy.show("x", activity, "s")
        RewardedProxy.show("x", activity)
        AppOpenProxy.show("x", activity)
        InterstitialProxy.destroy("x")
        RewardedProxy.destroy("x")
        AppOpenProxy.destroy("x")
        assertFalse(BannerAdsProxy.isReady("x"))
        BannerAdsProxy.show("x")
        BannerAdsProxy.hide("x")
        BannerAdsProxy.setPosition("x", 1)
        BannerAdsProxy.setPosition("x", 1, 1)
        // Runs whatever the banner calls posted to the main looper, so an exception in those tasks
        // fails this test too.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * create queues its work on the main looper, and this test never turns the looper. Readiness
     * and capping must therefore answer false for ids whose ad does not exist yet, even with no
     * SDK init.
     */
    @Test
    fun adsAnswerFalseBeforeTheTaskThatCreateQueuedHasRun() {
        val game = GameListener("early")
        val itt = InterstitialProxy.create(activity, "itt-low", false, false, game)
        val rew = RewardedProxy.create(activity, "rew-fast", false, false, game)
        val apo = AppOpenProxy.create(activity, "apo", false, false, game)
        assertFalse(InterstitialProxy.isReady(itt) || RewardedProxy.isReady(rew) || AppOpenProxy.isReady(apo))
        assertFalse(InterstitialProxy.isAdSpaceCapped(itt, "s") || RewardedProxy.isAdSpaceCapped(rew, "s") || AppOpenProxy.isAdSpaceCapped(apo, "s"))
    }

    /**
     * xhdpi fixes the density at 2 px per dp, which the margin numbers below depend on.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun bannerCreateShowHideAndSetPositionSetVisibilityGravityAndMargins() {
        // The core is initialized directly here; no proxy init is involved.
        AdsTestSdk.initialize(activity, "ads-bridges")
        val looper = shadowOf(Looper.getMainLooper())
        BannerAdsProxy.create(activity, "ban-moved", 0, 1)
        // create posts the view work to the main looper, so the view exists only after this idle.
        looper.idle()
        // The view is looked up in the core's banner registry by placement id; !! fails the test
        // if none is registered.
        val view = XMediatorAds.getBanner().getView("ban-moved")!!
        // Visibility, gravity and the four margins are compared as one list, so a failure shows
        // every value at once.
        fun assertView(visibility: Int, gravity: Int, margins: List<Int>) = with(view.layoutParams as FrameLayout.LayoutParams) {
            assertEquals(listOf(visibility, gravity) + margins, listOf(view.visibility, this.gravity, leftMargin, topMargin, rightMargin, bottomMargin))
        }
        assertView(View.GONE, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, listOf(0, 0, 0, 0))
        BannerAdsProxy.show("ban-moved")
        looper.idle()
        assertView(View.VISIBLE, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, listOf(0, 0, 0, 0))
        BannerAdsProxy.hide("ban-moved")
        // Preset position 0 changes the gravity from bottom centre to top centre, with margins
        // kept at 0.
        BannerAdsProxy.setPosition("ban-moved", 0)
        looper.idle()
        assertView(View.VISIBLE, Gravity.TOP or Gravity.CENTER_HORIZONTAL, listOf(0, 0, 0, 0))
        BannerAdsProxy.hide("ban-moved")
        // The two numbers set a top-left offset in dp. At 2 px per dp, 10 becomes a left margin of
        // 20 px and 20 becomes a top margin of 40 px.
        BannerAdsProxy.setPosition("ban-moved", 10, 20)
        looper.idle()
        assertView(View.VISIBLE, Gravity.TOP or Gravity.LEFT, listOf(20, 40, 0, 0)) // xhdpi: 2 px a dp

        // The banner stays in front of views that the game adds later.
        activity.addContentView(View(activity), FrameLayout.LayoutParams(10, 10))
        // The view added above lands after the banner, and advancing the clock 100 ms lets delayed
        // main-looper work run. The banner must end up as the last child, which is drawn on top.
        looper.idleFor(Duration.ofMillis(100))
        val content = view.parent as ViewGroup
        assertEquals(content.childCount - 1, content.indexOfChild(view))
    }
}
