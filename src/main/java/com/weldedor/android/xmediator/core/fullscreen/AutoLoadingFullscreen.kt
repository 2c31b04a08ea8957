/*
 * Keeps one placement's fullscreen ad loaded by reacting to callbacks from the wrapper it creates.
 * load() discards the old wrapper and asks the factory for a new one, passing this object as the
 * listener. A successful load records the ecpm and resets the retry backoff. A failed load
 * schedules another load() after a delay that grows by the configured multiplier up to the
 * configured maximum. Expiry, dismissal and disqualifying show errors all lead back to load(). For
 * FAST waterfalls, ecpm comes from one notification of NotifiedEcpmService instead of from the
 * load result.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Retry
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService

class AutoLoadingFullscreen<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val placementId: String,
    private val retry: Retry,
    private val notifiedEcpmService: NotifiedEcpmService
) : AutoLoadingFullscreenListener {

    /**
     * FullscreenAds compares this value across placements to choose which ad to show. It stays 0
     * while unloaded and for a FAST load until a notification arrives.
     */
    var ecpm = 0f
        private set
    var loadResult: LoadResult? = null
        private set
    private var wrapper: FullscreenWrapper<T>? = null
    /**
     * This is false while there is no wrapper, including when the factory returned null.
     */
    val isReady: Boolean get() = wrapper?.isReady == true

    fun load() {
        logInfo("started loading")
        // The old wrapper is destroyed, and its ecpm subscription dropped, before it is replaced.
        // ecpm and loadResult are reset so show selection sees this placement as unloaded until
        // onLoaded runs.
        wrapper?.destroy()
        notifiedEcpmService.unsubscribe(placementId)

        ecpm = 0f
        loadResult = null

        // If the factory returns null, wrapper stays null and nothing further happens for this
        // placement until load() is called again.
        wrapper =
            fullscreenWrapperFactory.create(
                placementId = placementId,
                autoLoadingAdCallback = this
            )?.also { it.load() }
    }

    override fun onLoaded(loadResult: LoadResult) {
        logInfo("loaded. lid: ${loadResult.lifecycleId}, wid: ${loadResult.waterfallId}")

        // A FAST result starts with ecpm 0, so it ranks lowest until updateEcpm supplies the
        // notified value.
        if (loadResult.extras["waterfall_type"] == "FAST") {
            logInfo("fast instance loaded")

            ecpm = 0f
            notifiedEcpmService.subscribe(placementId = placementId) {
                updateEcpm(it)
            }
        } else {
            ecpm = loadResult.successResultOrNull()?.ecpm ?: 0f
        }
        this.loadResult = loadResult

        // Cancelling the pending timer and zeroing the delay means the next failure starts again
        // from initialDelay rather than continuing the old backoff.
        retry.timer.cancel()
        retry.currentDelay = 0L
    }

    override fun onExpired() {
        logInfo("onExpired")
        load()
    }

    override fun onDismissed() {
        logInfo("ad was dismissed")
        load()
    }

    override fun onFailedToShow(showError: ShowError) {
        logInfo("failed to show: $showError")
        // With the toggle off, every show failure reloads. With it on, only errors that make the
        // ad unusable reload. Capped, NotRequested and Loading keep the current wrapper.
        if (!XMediatorToggles.simplifiedNoReadyCheckOnShow || showError is ShowError.ShowFailed || showError == ShowError.NoLongerAvailable || showError == ShowError.AlreadyUsed) {
            load()
        } else {
            when (showError) {
                is ShowError.Capped,
                ShowError.NotRequested,
                ShowError.Loading -> Unit
            }
        }
    }

    override fun onFailedToLoad() {
        logInfo("failed to load")
        // For example, with initialDelay 1000, multiplier 2 and maxDelay 5000, successive failures
        // wait 1000, 2000, 4000, 5000 and then 5000.
        val newDelay = if (retry.currentDelay == 0L) {
            retry.config.initialDelay
        } else {
            retry.currentDelay * retry.config.multiplier
        }
        retry.currentDelay = newDelay
        retry.currentDelay = retry.currentDelay.coerceAtMost(retry.config.maxDelay)

        retry.timer.schedule(retry.currentDelay) {
            logDebug("will retry")
            load()
        }
    }

    /**
     * Only the first notification is taken, because the subscription is dropped right after it. It
     * is also dropped by the next load().
     */
    private fun updateEcpm(newEcpm: Float) {
        ecpm = newEcpm
        logDebug("update ecpm")
        notifiedEcpmService.unsubscribe(placementId)
    }

    /**
     * This does nothing when there is no wrapper. Show results come back through onFailedToShow
     * and onDismissed.
     */
    fun show(
        activity: Activity,
        adSpace: String?
    ) {
        wrapper?.show(
            activity = activity,
            adSpace = adSpace
        )
    }

    private fun logInfo(message: String) =
        XMediatorLogger.info(Category.autoloadingAd) { "$placementId $message" }

    private fun logDebug(message: String) = XMediatorLogger.debug(Category.autoloadingAd) { "$placementId $message" }
}
