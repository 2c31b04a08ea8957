/*
 * Plays a scripted demo of a game that uses every Unity proxy, and provides the game-thread runner
 * and listener that the proxy tests share. play serves stubs/backend/configs, points the SDK at
 * it, and hands playDemo to playOnGameThread. That runner runs the script on its own thread while
 * the calling thread steps the main looper; afterwards play prints the banner view's state.
 * GameListener implements the init, mediation and four ad listener interfaces, prints each call
 * and appends it to a list that all listeners made with named share. await polls that list, so the
 * game thread blocks until a given listener has a given callback.
 */
package com.drabenex.android.xmediator.unityproxy.example

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import backend.ConfigBackend
import com.drabenex.android.xmediator.unityproxy.appopen.AppOpenProxy
import com.drabenex.android.xmediator.unityproxy.appopen.UnityAppOpenListener
import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.InitResultDto
import com.drabenex.android.xmediator.unityproxy.dto.InitSettingsDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.MediationResultDto
import com.drabenex.android.xmediator.unityproxy.dto.PrebidResultDto
import com.drabenex.android.xmediator.unityproxy.dto.ShowErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.UserPropertiesDto
import com.drabenex.android.xmediator.unityproxy.initialize.UnityInitCallback
import com.drabenex.android.xmediator.unityproxy.initialize.UnityMediationCallback
import com.drabenex.android.xmediator.unityproxy.initialize.XMediatorSdkProxy
import com.drabenex.android.xmediator.unityproxy.interstitial.InterstitialProxy
import com.drabenex.android.xmediator.unityproxy.interstitial.UnityInterstitialListener
import com.drabenex.android.xmediator.unityproxy.rewarded.RewardedProxy
import com.drabenex.android.xmediator.unityproxy.rewarded.UnityRewardedListener
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.unityproxy.XMediatorAdsProxy
import com.weldedor.android.xmediator.unityproxy.banner.BannerAdsProxy
import com.weldedor.android.xmediator.unityproxy.banner.UnityBannerAdsListener
import java.io.File
import java.time.Duration
import java.util.Collections
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: plays a Unity game's part. It serves the demo config (stubs/backend/configs/demo-app.json)
 * from the back-end stand-in, then a game thread calls the Unity bridges as a game does, while this
 * (the main) thread runs the main looper. Every callback is printed with its DTO and its thread.
 * Run it with `mvn -q -ntp test -Dtest=UnityGameExample`.
 */
@RunWith(RobolectricTestRunner::class)
class UnityGameExample {

    @Test
    fun play() {
        // The relative path resolves against the working directory, so the run has to start from
        // the module root, as the mvn command in the class comment does.
        val backend = ConfigBackend.start(File("stubs/backend/configs"))
        System.setProperty(XMediatorSdk.BACKEND_URL_PROPERTY, backend.baseUrl())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = GameListener("init")
        try {
            // The finally block stops the server even when playOnGameThread rethrows a failure
            // from the script.
            playOnGameThread { playDemo(activity, game) }
        } finally {
            backend.stop()
        }
        // Runs any layout work that show posted, so the view read next reflects the shown banner.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = XMediatorAds.getBanner().getView("demo-banner")!!
        val params = banner.layoutParams as FrameLayout.LayoutParams
        // The gravity is masked with Gravity.BOTTOM because it also carries horizontal bits; for
        // example BOTTOM or CENTER_HORIZONTAL still reads as at the bottom.
        println("banner view: visible=${banner.visibility == View.VISIBLE}, at the bottom=${params.gravity and Gravity.BOTTOM == Gravity.BOTTOM}")
    }

    private fun playDemo(activity: Activity, game: GameListener) {
        // game is passed both as init callback and as mediation callback, so both callbacks are
        // recorded under "init".
        XMediatorSdkProxy.initialize(activity, "2022.3.1f1", "demo-app", InitSettingsDto(), game, game)
        game.await("init", "onInitCompleted")
        val settings = InitSettingsDto(userProperties = UserPropertiesDto("player-1", mapOf("level" to 3)))
        XMediatorAdsProxy.startWith(activity, "2022.3.1f1", "demo-app", settings, game.named("startWith"))
        game.await("startWith", "onInitCompleted")
        println("isInitialized=${XMediatorAdsProxy.isInitialized()} user=${XMediatorAdsProxy.getUserProperties()}")

        // The two false arguments leave the load to the explicit load call on the next line.
        val interstitial = InterstitialProxy.create(activity, "demo-interstitial", false, false, game.named("interstitial"))
        InterstitialProxy.load(interstitial, null)
        game.await("interstitial", "onLoaded")
        InterstitialProxy.show(interstitial, activity)
        game.await("interstitial", "onDismissed")

        val rewarded = RewardedProxy.create(activity, "demo-rewarded", false, false, game.named("rewarded"))
        RewardedProxy.load(rewarded, null)
        game.await("rewarded", "onLoaded")
        RewardedProxy.show(rewarded, activity)
        game.await("rewarded", "onDismissed")

        val appOpen = AppOpenProxy.create(activity, "demo-app-open", false, false, game.named("appOpen"))
        AppOpenProxy.load(appOpen, null)
        game.await("appOpen", "onLoaded")
        AppOpenProxy.show(appOpen, activity)
        game.await("appOpen", "onDismissed")

        BannerAdsProxy.addListener(game.named("banner"))
        BannerAdsProxy.create(activity, "demo-banner", 0 /* phone */, 1 /* bottom */)
        BannerAdsProxy.load("demo-banner")
        // show is called only after onLoaded, and the script ends once the banner reports its
        // impression.
        game.await("banner", "onLoaded")
        BannerAdsProxy.show("demo-banner")
        game.await("banner", "onImpression")
    }
}

/**
 * Runs [game] on a thread of its own, as a Unity game calls, while the calling (main) thread runs
 * the main looper, whose clock moves 10 ms a turn; rethrows what the game threw.
 */
fun playOnGameThread(game: () -> Unit) {
    // Written on the game thread and read only after that thread has finished. A thread's writes
    // are visible once isAlive has returned false.
    var failure: Throwable? = null
    // runCatching keeps an assertion error or exception from ending the game thread unseen, and
    // stores it for rethrowing.
    val gameThread = thread(name = "UnityGame") { runCatching(game).onFailure { failure = it } }
    // This loop has no timeout of its own; it ends only when the game thread finishes, so the 10 s
    // deadline in await is what bounds a stuck script.
    while (gameThread.isAlive) {
        // Each turn advances the looper's clock by 10 ms and runs the tasks due by then, so
        // delayed posts fire as the game waits. The 1 ms sleep lets the game thread run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(1)
    }
    // Rethrown on the calling thread so that JUnit reports the script's failure as the test's
    // failure.
    failure?.let { throw it }
}

/**
 * What a Unity game implements: prints each callback with its DTOs, after the listener's [name], and
 * records it in [received], which the listeners made by [named] share.
 */
class GameListener(
    private val name: String,
    val received: MutableList<Received> = Collections.synchronizedList(mutableListOf()),
) : UnityInitCallback, UnityMediationCallback, UnityInterstitialListener, UnityRewardedListener,
    UnityAppOpenListener, UnityBannerAdsListener {

    /**
     * One recorded callback: the name of the listener that received it, the callback's name, its
     * arguments as passed, and the name of the thread it ran on.
     */
    class Received(val listener: String, val callback: String, val dtos: List<Any?>, val thread: String)

    /**
     * The new listener appends to the same list, so an await on any listener sees callbacks
     * recorded by all of them.
     */
    fun named(name: String) = GameListener(name, received)

    private fun receive(callback: String, vararg dtos: Any?) {
        /**
         * The thread name is taken at call time; UnityProxiesTest checks it against
         * Unity-Background.
         */
        val thread = Thread.currentThread().name
        /**
         * Arrays such as the prebid results are printed by their contents, because an array's own
         * toString does not show its elements.
         */
        println("[$name] $callback(${dtos.joinToString { if (it is Array<*>) it.toList().toString() else it.toString() }}) on $thread")
        received += Received(name, callback, dtos.toList(), thread)
    }

    /** Waits until the listener named [listener] has received [callback]. */
    fun await(listener: String, callback: String) {
        // Ten seconds from the first check, whatever the number of polls.
        val deadline = System.currentTimeMillis() + 10_000
        // toList copies the synchronized list under its lock. The scan then reads the copy while
        // callbacks keep appending from another thread.
        while (received.toList().none { it.listener == listener && it.callback == callback }) {
            // An IllegalStateException is thrown on the game thread, and playOnGameThread rethrows
            // it on the test's thread.
            check(System.currentTimeMillis() < deadline) { "no $callback for $listener" }
            Thread.sleep(5)
        }
    }

    /**
     * Each override records under its callback's name only; the listener's name is what tells
     * which ad a record belongs to.
     */
    override fun onInitCompleted(initResult: InitResultDto) = receive("onInitCompleted", initResult)
    override fun onMediationInitCompleted(mediationResult: MediationResultDto) = receive("onMediationInitCompleted", mediationResult)
    override fun onPrebiddingFinished(results: Array<PrebidResultDto>) = receive("onPrebiddingFinished", results)
    override fun onLoaded(loadResult: LoadResultDto, extras: Map<String, Any?>) = receive("onLoaded", loadResult, extras)
    override fun onFailedToLoad(loadError: LoadErrorDto, loadResult: LoadResultDto?) = receive("onFailedToLoad", loadError, loadResult)
    override fun onShowed() = receive("onShowed")
    override fun onFailedToShow(showError: ShowErrorDto) = receive("onFailedToShow", showError)
    override fun onImpression(impressionData: ImpressionDataDto) = receive("onImpression", impressionData)
    override fun onClicked() = receive("onClicked")
    override fun onDismissed() = receive("onDismissed")
    override fun onEarnedReward() = receive("onEarnedReward")
    /**
     * The banner's onLoaded and onImpression are separate overloads that take the placement id.
     * They are recorded under the same names as the fullscreen ones, with the id as the first DTO.
     */
    override fun onLoaded(placementId: String, loadResult: LoadResultDto) = receive("onLoaded", placementId, loadResult)
    override fun onImpression(placementId: String, impressionData: ImpressionDataDto) = receive("onImpression", placementId, impressionData)
    override fun onClicked(placementId: String) = receive("onClicked", placementId)
}
