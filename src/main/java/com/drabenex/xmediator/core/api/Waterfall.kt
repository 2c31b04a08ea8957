/*
 * Runs a placement's waterfall for any ad kind and describes how it ended. run waits for init,
 * looks up the placement and reports the prebid results. Then, for each instance in configured
 * order, it creates an adapter, starts its load and suspends until the first answer. The first
 * instance that loads ends the run as Loaded, and a list of InstanceResult records every instance
 * tried. Loaded carries the winning adapter to FullscreenAd, which later asks it to count the
 * impression and to notify a FAST eCPM.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebidResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.initialization.entities.InstanceConfig
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A log category shared with FullscreenAd, which logs ignored loads and custom properties under
 * it.
 */
internal val waterfallCategory = Category("WATERFALL")

/**
 * How a waterfall run ended: an adapter that loaded, or the error (with the instances' results
 * when a waterfall ran).
 */
internal sealed class WaterfallOutcome<out A> {
    // ecpm is the value derived in run: the network's reported eCPM, else the price floor, else 0.
    class Loaded<A>(val adapter: A, val networkName: String, val ecpm: Float, val result: LoadResult) :
        WaterfallOutcome<A>() {

        /**
         * Hands a FAST placement's eCPM to its subscriber; called once the load has been reported.
         */
        fun notifyFastEcpm() {
            if (result.extras[Waterfall.WATERFALL_TYPE] == Waterfall.FAST) {
                SdkState.notifiedEcpmService.notify(result.placementId, ecpm)
            }
        }

        /**
         * Counts an impression of this ad for capping and describes it: from the network's report
         * where there is one, else from the load.
         */
        fun impression(adType: AdType, adSpace: String?, impressionInfo: AdapterImpressionInfo?): ImpressionData {
            // Called once per show by ShowListener's guard, so the decision engine counts each
            // shown ad once for its cappings.
            SdkState.decisionEngine.recordImpression(adType, adSpace)
            // The network's figures win where it gave a report. For example, a load eCPM of 1.5
            // with a reported 2.0 gives 2.0; without a report, the load's eCPM and extras are
            // used.
            return ImpressionData(
                result.placementId,
                adSpace,
                networkName,
                impressionInfo?.ecpm ?: ecpm,
                impressionInfo?.extras ?: result.extras,
            )
        }
    }

    // result is null only for init and placement errors, which end the run before any waterfall id
    // exists.
    class Failed(val error: LoadError, val result: LoadResult?) : WaterfallOutcome<Nothing>()
}

/**
 * One load of a placement, shared by the fullscreen ads and banners: waits for init, runs the
 * prebidding, then tries the placement's instances in order until one loads. [createAdapter]
 * builds an instance's adapter through its network, [startLoad] hands it the load listener and
 * starts it, [destroyAdapter] drops one that failed.
 */
internal class Waterfall<A : Any>(
    private val adType: AdType,
    private val createAdapter: suspend MediationNetwork.(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ) -> Either<AdapterLoadError, A>,
    private val startLoad: (A, LoadableListener) -> Unit,
    private val destroyAdapter: (A) -> Unit,
) {

    suspend fun run(
        placementId: String,
        lifecycleId: String,
        extraParams: Map<String, Any>,
        onPrebiddingFinished: (PrebiddingResults) -> Unit,
    ): WaterfallOutcome<A> {
        // Suspends until init ends; a failed init or a missing application ends the load as
        // NotInitialized with no result.
        val initialized = SdkState.awaitInit()
        val application = SdkState.application
        if (!initialized || application == null) {
            return WaterfallOutcome.Failed(LoadError.NotInitialized, null)
        }
        // A placement id absent from the fetched config, or a missing config, gives
        // InvalidPlacement.
        val placement = SdkState.config?.placements?.get(placementId)
            ?: return WaterfallOutcome.Failed(LoadError.InvalidPlacement, null)

        // Prebidding runs on every load that passes these checks, even when no instance can load;
        // with no server bidders the callback gets an empty list.
        onPrebiddingFinished(prebid())

        // A fresh id per run, so reloads of one ad share the lifecycle id but not the waterfall
        // id.
        val waterfallId = UUID.randomUUID().toString()
        // A FAST placement answers before its eCPM is known; the eCPM is notified after the load.
        val extras: Map<String, Any?> =
            if (placement.waterfallType == FAST) mapOf(WATERFALL_TYPE to FAST) else emptyMap()
        // One entry per instance tried, in order; when the run loads, the winner is the last
        // entry.
        val results = mutableListOf<InstanceResult>()
        for (instance in placement.instances) {
            when (val answer = load(instance, extraParams, application)) {
                is Either.Error -> results += InstanceResult(instance.id, instance.network, 0f, answer.error)
                is Either.Success -> {
                    val (adapter, loadInfo) = answer.value
                    // A numeric reported_ecpm from the network wins. Otherwise the instance's _pf
                    // param is parsed from its text, so "1.5" or 1.5 gives 1.5f. Otherwise the
                    // eCPM is 0, also when the text does not parse.
                    val ecpm = (loadInfo.extras[REPORTED_ECPM] as? Number)?.toFloat()
                        ?: instance.params[PRICE_FLOOR]?.toString()?.toFloatOrNull()
                        ?: 0f
                    results += InstanceResult(instance.id, instance.network, ecpm, null)
                    XMediatorLogger.info(waterfallCategory) { "$placementId loaded from ${instance.id} (${instance.network})" }
                    // The placement's extras are added last, so on a key clash waterfall_type
                    // overrides what the adapter reported; instances after the winner are not
                    // tried and are absent from results.
                    return WaterfallOutcome.Loaded(
                        adapter,
                        instance.network,
                        ecpm,
                        LoadResult(lifecycleId, waterfallId, placementId, results, loadInfo.extras + extras),
                    )
                }
            }
        }
        // Every instance failed, or the placement has none; NoFill then carries the results, each
        // with eCPM 0 and its error text.
        XMediatorLogger.info(waterfallCategory) { "$placementId failed to load: $results" }
        return WaterfallOutcome.Failed(
            LoadError.NoFill,
            LoadResult(lifecycleId, waterfallId, placementId, results, extras),
        )
    }

    /**
     * Each initialized server bidder network's params for this ad type, or why it gave none.
     */
    private suspend fun prebid(): PrebiddingResults = PrebiddingResults(
        SdkState.networks.mapNotNull { (name, network) ->
            if (network !is ServerBidderNetwork) return@mapNotNull null
            // The when covers each ad type, so a new type must pick its bidder here; APP_OPEN
            // shares the interstitial bidder.
            val bidder = when (adType) {
                AdType.BANNER -> network.createBannerServerBidderAdapter()
                AdType.REWARDED -> network.createVideoServerBidderAdapter()
                AdType.INTERSTITIAL, AdType.APP_OPEN -> network.createInterstitialServerBidderAdapter()
            }
            // An error creating the bidder is passed on as is, so both kinds of failure are
            // reported the same way below.
            val response = when (bidder) {
                is Either.Error -> bidder
                is Either.Success -> bidder.value.getServerParams()
            }
            // A failing network still appears, with empty params and its error as text, so the
            // results list every server bidder network.
            when (response) {
                is Either.Error -> PrebidResult(name, emptyMap(), response.error.toString())
                is Either.Success -> PrebidResult(name, response.value.params, null)
            }
        },
    )

    private suspend fun load(
        instance: InstanceConfig,
        extraParams: Map<String, Any>,
        application: Application,
    ): Either<String, Pair<A, AdapterLoadInfo>> {
        // A network whose init failed is absent from SdkState.networks, so its instances fail here
        // without an adapter being created.
        val network = SdkState.networks[instance.network]
            ?: return error("network ${instance.network} is not initialized")
        // extraParams are added last and override the instance's params on a shared key.
        val params = SdkState.paramsFor(instance.params) + extraParams
        // A creation error leaves nothing to destroy; only an adapter that was created and then
        // failed to load goes to destroyAdapter.
        val adapter = when (val created = network.createAdapter(params, application, SdkState.activity)) {
            is Either.Error -> return error(created.error.toString())
            is Either.Success -> created.value
        }
        // On success the adapter goes to the caller, which then owns it and is responsible for
        // destroying it.
        return when (val loaded = awaitLoad(adapter)) {
            is Either.Error -> {
                destroyAdapter(adapter)
                error(loaded.error.toString())
            }

            is Either.Success -> success(adapter to loaded.value)
        }
    }

    /**
     * Only the first answer counts: a network that reloads on its own (e.g. a refreshing banner)
     * may call the listener again.
     */
    private suspend fun awaitLoad(adapter: A): Either<AdapterLoadError, AdapterLoadInfo> =
        suspendCancellableCoroutine { continuation ->
            val answered = AtomicBoolean(false)
            // FullscreenAd's startLoad attaches this listener before calling onLoad, so an answer
            // given during onLoad still arrives here.
            startLoad(adapter, object : LoadableListener {
                override fun onLoaded(loadInfo: AdapterLoadInfo) {
                    // compareAndSet lets only the first answer resume; resuming a continuation a
                    // second time would throw.
                    if (answered.compareAndSet(false, true)) continuation.resume(Either.Success(loadInfo))
                }

                override fun onFailedToLoad(error: AdapterLoadError) {
                    if (answered.compareAndSet(false, true)) continuation.resume(Either.Error(error))
                }
            })
        }

    companion object {
        /**
         * The waterfall_type value that marks a placement whose eCPM is notified after the load;
         * Loaded.notifyFastEcpm compares against it.
         */
        const val FAST = "FAST"
        const val WATERFALL_TYPE = "waterfall_type"
        /**
         * Keys looked up in the adapter's load extras and the instance's params when run derives
         * an instance's eCPM.
         */
        private const val REPORTED_ECPM = "reported_ecpm"
        private const val PRICE_FLOOR = "_pf"
    }
}
