/*
 * Drives one fullscreen ad through a small state machine. load moves it to LOADING and runs the
 * shared Waterfall on a main-thread coroutine, whose outcome either keeps the winning adapter in
 * LOADED or returns to NOT_REQUESTED. show checks the state and the adapter, moves to SHOWN and
 * gives the adapter a ShowListener that turns adapter events into listener calls, with one
 * impression per show. The loaded adapter is owned here: it is destroyed when a new load starts or
 * on destroy, which also cancels any running load.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterRewardListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * What Interstitial, Rewarded and AppOpen do: load a placement through its waterfall (rewarded
 * placements through the networks' rewarded adapters, the others through their interstitial
 * adapters), then show the loaded ad once. Runs on the main thread.
 */
internal class FullscreenAd(private val placementId: String, private val adType: AdType) {

    /**
     * NOT_REQUESTED is also the state after a failed load, so load may be retried; SHOWN lasts
     * until the next load, so a repeat show fails with AlreadyUsed.
     */
    private enum class State { NOT_REQUESTED, LOADING, LOADED, SHOWN, DESTROYED }

    var listener: FullscreenAdListener? = null

    /**
     * Generated once per instance, so every load of this object reports the same lifecycle id,
     * while each waterfall run gets its own waterfall id.
     */
    private val lifecycleId = UUID.randomUUID().toString()
    /**
     * The Main dispatcher keeps the waterfall and every listener call it makes on the main thread;
     * SupervisorJob keeps one failed load from cancelling the scope for later loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var state = State.NOT_REQUESTED
    /**
     * Set only by a successful load and cleared by dropLoaded; show reads it to find the adapter.
     */
    private var loaded: WaterfallOutcome.Loaded<FullscreenAdapter>? = null

    private val waterfall = Waterfall<FullscreenAdapter>(
        adType,
        createAdapter = { params, application, activity ->
            if (adType == AdType.REWARDED) {
                // Only REWARDED gets rewarded adapters; every other type, such as INTERSTITIAL and
                // APP_OPEN, gets an interstitial adapter.
                createRewardedAdapter(params, application, activity)
            } else {
                createInterstitialAdapter(params, application, activity)
            }
        },
        startLoad = { adapter, loadListener ->
            adapter.loadListener = loadListener
            adapter.onLoad()
        },
        destroyAdapter = { it.onDestroy() },
    )

    /**
     * Ignored while a load runs and after destroy; otherwise any loaded ad is dropped for a new one.
     */
    fun load(customProperties: CustomProperties?) {
        // A second load during LOADING is dropped with a warning, since both runs would write the
        // same fields; a load after LOADED or SHOWN is allowed.
        if (state == State.LOADING || state == State.DESTROYED) {
            XMediatorLogger.warning(waterfallCategory) { "$placementId load ignored: $state" }
            return
        }
        customProperties?.let { XMediatorLogger.debug(waterfallCategory) { "$placementId custom properties: ${it.properties}" } }
        // Destroys the previous adapter, whether it was shown or not, before the new run replaces
        // it.
        dropLoaded()
        state = State.LOADING
        scope.launch {
            // The prebid results reach the listener before any instance is tried.
            val outcome = waterfall.run(placementId, lifecycleId, emptyMap()) {
                listener?.onPrebiddingFinished(it)
            }
            when (outcome) {
                is WaterfallOutcome.Loaded -> {
                    loaded = outcome
                    (outcome.adapter as? Expirable)?.expirationListener = object : AdapterExpirationListener {
                        override fun onExpired(info: AdapterExpirationInfo) {
                            listener?.onExpired()
                        }
                    }
                    // The state is set before onLoaded, so a listener that calls isReady or show
                    // from inside the callback sees the ad as loaded.
                    state = State.LOADED
                    listener?.onLoaded(outcome.result)
                    // Runs after onLoaded, so the app hears of the load before the FAST eCPM
                    // subscriber is notified.
                    outcome.notifyFastEcpm()
                }

                is WaterfallOutcome.Failed -> {
                    // loaded was already cleared by dropLoaded, so show now answers NotRequested;
                    // outcome.result is null when init or the placement lookup failed.
                    state = State.NOT_REQUESTED
                    listener?.onFailedToLoad(outcome.error, outcome.result)
                }
            }
        }
    }

    /**
     * Both the state and the adapter must agree; after show the state is SHOWN, so this is false
     * even if the adapter still reports ready.
     */
    fun isReady(): Boolean = state == State.LOADED && loaded?.adapter?.isReady() == true

    /**
     * Asks the decision engine for this ad type and space; any capping at all counts, and a null
     * space is passed through as is.
     */
    fun isAdSpaceCapped(adSpace: String?): Boolean =
        SdkState.decisionEngine.evaluate(adType, adSpace).cappings.isNotEmpty()

    /**
     * Shows the loaded ad, through its ad-space form when an ad space is given and the adapter has
     * one; any reason not to show goes to onFailedToShow.
     */
    fun show(activity: Activity, adSpace: String?) {
        val loaded = loaded
        // The checks run in this order, so a destroyed ad reports NoLongerAvailable even when
        // loaded, and capping is checked only for an ad that is otherwise ready.
        val showError = when {
            state == State.DESTROYED -> ShowError.NoLongerAvailable
            state == State.LOADING -> ShowError.Loading
            state == State.SHOWN -> ShowError.AlreadyUsed
            loaded == null -> ShowError.NotRequested
            !loaded.adapter.isReady() -> ShowError.NoLongerAvailable
            isAdSpaceCapped(adSpace) -> ShowError.Capped(adSpace)
            else -> null
        }
        // The loaded == null test lets the code below treat loaded as non-null; the when already
        // maps a null loaded to NotRequested.
        if (showError != null || loaded == null) {
            listener?.onFailedToShow(showError ?: ShowError.NotRequested)
            return
        }
        // Marked SHOWN before the adapter is called, so a second show from inside a callback fails
        // with AlreadyUsed.
        state = State.SHOWN
        val adapter = loaded.adapter
        val showListener = ShowListener(loaded, adSpace)
        // Attached before onShowed, so events raised during the show reach this listener; for a
        // rewarded adapter the same object also receives the reward.
        adapter.showListener = showListener
        (adapter as? RewardedAdapter)?.rewardListener = showListener
        // A null ad space, or an adapter without the ad-space form, falls back to the plain show.
        if (adSpace != null && adapter is ShowableFromAdSpace) {
            adapter.onShowed(activity, adSpace)
        } else {
            adapter.onShowed(activity)
        }
    }

    fun destroy() {
        // The state is set first, so a show during teardown fails with NoLongerAvailable;
        // cancelling the scope stops a running waterfall before its outcome is reported.
        state = State.DESTROYED
        scope.cancel()
        dropLoaded()
    }

    private fun dropLoaded() {
        loaded?.adapter?.onDestroy()
        loaded = null
    }

    /**
     * The impression comes from the network's own report where the adapter gives one; an adapter
     * that gives none has it from its show, reported before the next event (click, reward or
     * dismissal), once a show.
     */
    private inner class ShowListener(
        private val loaded: WaterfallOutcome.Loaded<FullscreenAdapter>,
        private val adSpace: String?,
    ) : AdapterShowListener, AdapterRewardListener {
        /**
         * Set by the adapter's onShowed; until then, clicks, rewards and dismissals report no
         * impression.
         */
        private var showed = false
        private var impressionReported = false

        override fun onShowed() {
            showed = true
            listener?.onShowed()
        }

        override fun onNetworkImpression(impressionInfo: AdapterImpressionInfo) {
            reportImpression(impressionInfo)
        }

        override fun onClicked() {
            reportImpressionOfShow()
            listener?.onClicked()
        }

        /**
         * Only a Rewarded.Listener can hear the reward; any other listener gets just the
         * impression.
         */
        override fun onEarnReward() {
            reportImpressionOfShow()
            (listener as? Rewarded.Listener)?.onEarnedReward()
        }

        override fun onDismissed() {
            reportImpressionOfShow()
            listener?.onDismissed()
        }

        override fun onFailedToShow(error: AdapterShowError) {
            // Blocked carries no code, so it reaches the app as ShowFailed with a null code; the
            // state stays SHOWN, so the ad cannot be shown again until a new load.
            listener?.onFailedToShow(
                when (error) {
                    is AdapterShowError.ShowFailed -> ShowError.ShowFailed(error.code, error.message)
                    is AdapterShowError.Blocked -> ShowError.ShowFailed(null, error.message)
                },
            )
        }

        private fun reportImpressionOfShow() {
            if (showed) reportImpression(null)
        }

        private fun reportImpression(impressionInfo: AdapterImpressionInfo?) {
            // Guards the single impression, whichever source comes first. For example, onShowed
            // then onClicked reports the load's eCPM, and a later onNetworkImpression is ignored.
            if (impressionReported) return
            impressionReported = true
            listener?.onImpression(loaded.impression(adType, adSpace, impressionInfo))
        }
    }
}
