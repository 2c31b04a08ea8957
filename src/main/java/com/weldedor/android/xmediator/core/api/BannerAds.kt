/*
 * Keeps one PlacementBanner per placement id. Each PlacementBanner owns a FrameLayout container, a
 * Waterfall of BannerAdapters and the adapter now shown. A placement must be created before load,
 * getView or isReady return anything for it. A load launches on a main-dispatcher scope. A Loaded
 * outcome destroys the old adapter, puts the new network view into the container and notifies
 * every registered Listener. Impressions and clicks come back from the adapter through an inner
 * ShowListener, which buffers impressions that arrive before the waterfall outcome is known.
 */
package com.weldedor.android.xmediator.core.api

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Waterfall
import com.drabenex.xmediator.core.api.WaterfallOutcome
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.waterfallCategory
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The banners, one per placement. create makes the placement's view at once; load runs the
 * placement's waterfall and puts the loaded network's view inside it. Runs on the main thread.
 */
class BannerAds {

    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)

        fun onImpression(placementId: String, impressionData: ImpressionData)

        fun onClicked(placementId: String)
    }

    /**
     * A copy-on-write list lets a listener be added while an event is being dispatched to the
     * others.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * A plain map with no locking, so it is only touched from the main thread.
     */
    private val banners = mutableMapOf<String, PlacementBanner>()
    /**
     * The SupervisorJob keeps one failed load coroutine from cancelling the loads of other
     * placements. The Main dispatcher lets the outcome handling touch views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun addListener(listener: Listener) {
        listeners += listener
    }

    /**
     * A placement that the config does not name gets no view. A repeated create keeps the view
     * that the placement has.
     */
    fun create(placementId: String, size: Banner.Size) {
        val context: Context? = SdkState.activity.get() ?: SdkState.application
        val placements = SdkState.config?.placements
        // Before a config is known (placements null), any id is accepted. Once a config exists,
        // only the ids it lists get a banner.
        if (context == null || (placements != null && placementId !in placements)) {
            XMediatorLogger.warning(waterfallCategory) { "No banner for placement $placementId" }
            return
        }
        // getOrPut keeps the first size as well as the first view. A second create with Mrec after
        // Phone still loads Phone banners.
        banners.getOrPut(placementId) { PlacementBanner(placementId, size.toBannerSize(), FrameLayout(context)) }
    }

    fun getView(placementId: String): View? = banners[placementId]?.view

    /**
     * True from the first Loaded outcome onward. A later failed load does not clear it, because
     * the adapter is replaced only on success.
     */
    fun isReady(placementId: String): Boolean = banners[placementId]?.adapter != null

    fun load(placementId: String) {
        // An existing banner's load returns Unit, which is non-null, so the warning is logged only
        // when the placement was never created.
        banners[placementId]?.load()
            ?: XMediatorLogger.warning(waterfallCategory) { "Load of banner $placementId before create" }
    }

    /**
     * The ad space goes with the placement's next loads and its impressions.
     */
    fun setAdSpace(placementId: String, adSpace: String?) {
        // A call before create is dropped, because no PlacementBanner exists yet to hold the
        // value.
        banners[placementId]?.adSpace = adSpace
    }

    private fun Banner.Size.toBannerSize(): BannerSize = when (this) {
        Banner.Size.Phone -> BannerSize.Phone
        Banner.Size.Tablet -> BannerSize.Tablet
        Banner.Size.Mrec -> BannerSize.Mrec
    }

    private inner class PlacementBanner(
        private val placementId: String,
        private val size: BannerSize,
        val view: FrameLayout,
    ) {
        var adSpace: String? = null
        var adapter: BannerAdapter? = null
            private set
        /**
         * One id for the whole life of the placement, passed to every waterfall run it makes.
         */
        private val lifecycleId = UUID.randomUUID().toString()
        private var loadJob: Job? = null
        /**
         * The listener of the adapter whose load started most recently. On a Loaded outcome it is
         * handed the outcome through take.
         */
        private var lastShowListener: ShowListener? = null

        private val waterfall = Waterfall<BannerAdapter>(
            AdType.BANNER,
            createAdapter = { params, application, activity -> createBannerAdapter(size, params, application, activity) },
            startLoad = { adapter, loadListener ->
                // The network may report the impression as soon as it loads, before the waterfall
                // has taken the adapter; its show listener holds it until then.
                adapter.showListener = ShowListener(adapter).also { lastShowListener = it }
                adapter.loadListener = loadListener
                adapter.load()
            },
            destroyAdapter = { it.destroy() },
        )

        /**
         * Ignored while a load runs; a loaded banner replaces the one shown.
         */
        fun load() {
            // At most one load job runs per placement. A call during it returns with no event.
            if (loadJob?.isActive == true) return
            // With adSpace "home" the waterfall gets mapOf(AD_SPACE_KEY to "home"). With null it
            // gets an empty map.
            val params = adSpace?.let { mapOf(SdkState.AD_SPACE_KEY to it) } ?: emptyMap()
            loadJob = scope.launch {
                val outcome = waterfall.run(placementId, lifecycleId, params) {
                    XMediatorLogger.debug(waterfallCategory) { "$placementId prebidding: $it" }
                }
                when (outcome) {
                    is WaterfallOutcome.Loaded -> {
                        // The previous adapter is destroyed before the new one takes the field, so
                        // two adapters are never kept for one placement.
                        adapter?.destroy()
                        adapter = outcome.adapter
                        // The container holds at most one network view. If the new adapter has no
                        // view, the container is left empty.
                        view.removeAllViews()
                        outcome.adapter.view?.let { view.addView(it) }
                        // Listeners hear onLoaded before take flushes any buffered impressions, so
                        // onLoaded always comes first for this adapter.
                        listeners.forEach { it.onLoaded(placementId, outcome.result) }
                        lastShowListener?.take(outcome)
                        outcome.notifyFastEcpm()
                    }

                    is WaterfallOutcome.Failed ->
                        XMediatorLogger.info(waterfallCategory) { "Banner $placementId failed to load: ${outcome.error}" }
                }
            }
        }

        /**
         * Impressions follow the adapter's networkImpressionAware: its network's reports when it
         * has them, else each show.
         */
        private inner class ShowListener(private val bannerAdapter: BannerAdapter) : AdapterShowListener {
            private var loaded: WaterfallOutcome.Loaded<BannerAdapter>? = null
            /**
             * Entries are nullable because impressions counted from onShowed carry no network
             * info.
             */
            private val pending = mutableListOf<AdapterImpressionInfo?>()

            /**
             * Buffered impressions are reported in arrival order, then dropped, so none is
             * reported twice.
             */
            fun take(loaded: WaterfallOutcome.Loaded<BannerAdapter>) {
                this.loaded = loaded
                pending.forEach { reportImpression(loaded, it) }
                pending.clear()
            }

            override fun onShowed() {
                // Only one of onShowed and onNetworkImpression counts for a given adapter, so one
                // display is never reported twice.
                if (!bannerAdapter.networkImpressionAware) impression(null)
            }

            override fun onNetworkImpression(impressionInfo: AdapterImpressionInfo) {
                if (bannerAdapter.networkImpressionAware) impression(impressionInfo)
            }

            override fun onClicked() {
                listeners.forEach { it.onClicked(placementId) }
            }

            override fun onDismissed() = Unit

            override fun onFailedToShow(error: AdapterShowError) {
                XMediatorLogger.warning(waterfallCategory) { "Banner $placementId failed to show: $error" }
            }

            private fun impression(impressionInfo: AdapterImpressionInfo?) {
                // For example, a network impression that arrives before take gives pending one
                // entry, and take later turns it into one onImpression call.
                loaded?.let { reportImpression(it, impressionInfo) } ?: pending.add(impressionInfo)
            }

            private fun reportImpression(loaded: WaterfallOutcome.Loaded<BannerAdapter>, impressionInfo: AdapterImpressionInfo?) {
                // adSpace is read when the impression is reported, so a setAdSpace call made after
                // the load still applies to it.
                val impressionData = loaded.impression(AdType.BANNER, adSpace, impressionInfo)
                listeners.forEach { it.onImpression(placementId, impressionData) }
            }
        }
    }
}
