/*
 * Wraps one SDK interstitial so that calls from Unity are queued on the main-thread executor and
 * SDK events reach the Unity listener on the background executor. create queues the construction
 * of the SDK ad together with the attachment of BackgroundInterstitialListener, which converts
 * each SDK entity to a DTO inside its background task. destroy, load and show queue work that uses
 * the SDK ad, so they depend on create's task having run first; this holds when the main executor
 * runs tasks in the order they were submitted. isReady and isAdSpaceCapped skip the executor.
 */
package com.drabenex.android.xmediator.unityproxy.interstitial

import android.app.Activity
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.toDto
import com.drabenex.android.xmediator.unityproxy.dto.toErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.toPrebidResultDto
import com.drabenex.android.xmediator.unityproxy.executors.BackgroundThreadExecutor
import com.drabenex.android.xmediator.unityproxy.executors.MainThreadExecutor
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError
import java.util.concurrent.Executor

/**
 * The executors are constructor parameters with defaults, so a caller can pass its own executors
 * in their place.
 */
internal class Interstitial(
    private val mainThreadExecutor: Executor = MainThreadExecutor,
    private val backgroundThreadExecutor: Executor = BackgroundThreadExecutor,
) {

    /**
     * Set only inside the task queued by create. If a queued destroy, load or show runs before
     * that task, it throws UninitializedPropertyAccessException. Volatile, because isReady and
     * isAdSpaceCapped read it on the caller's thread.
     */
    @Volatile
    private lateinit var interstitial: com.drabenex.xmediator.core.api.Interstitial

    /**
     * Runs the function on the executor's thread, so an exception it throws surfaces there and
     * never reaches the SDK listener call.
     */
    private fun runOnBackgroundThread(function: () -> Unit) {
        backgroundThreadExecutor.execute {
            function()
        }
    }

    private fun runOnUiThread(function: () -> Unit) {
        mainThreadExecutor.execute { function() }
    }

    fun create(
        placementId: String,
        interstitialListener: UnityInterstitialListener,
    ) {
        // Assignment and listener registration share one task, so a load queued after create can
        // only run once the listener is attached.
        runOnUiThread {
            interstitial = com.drabenex.xmediator.core.api.Interstitial.create(placementId)
            interstitial.setListener(BackgroundInterstitialListener(interstitialListener))
        }
    }

    /**
     * An inner class, so it can reach the outer runOnBackgroundThread. Each callback only queues
     * work, so the SDK's calling thread returns at once while the DTO conversion and the Unity
     * call happen later.
     */
    private inner class BackgroundInterstitialListener(
        private val interstitialListener: UnityInterstitialListener,
    ) : com.drabenex.xmediator.core.api.Interstitial.Listener {

        override fun onClicked() {
            runOnBackgroundThread { interstitialListener.onClicked() }
        }

        override fun onDismissed() {
            runOnBackgroundThread { interstitialListener.onDismissed() }
        }

        /**
         * result may be null; in that case the listener receives null in place of a LoadResultDto.
         */
        override fun onFailedToLoad(
            loadError: LoadError,
            result: LoadResult?,
        ) {
            runOnBackgroundThread {
                interstitialListener.onFailedToLoad(
                    loadError.toErrorDto(),
                    result?.let { LoadResultDto.from(it) },
                )
            }
        }

        override fun onFailedToShow(showError: ShowError) {
            runOnBackgroundThread { interstitialListener.onFailedToShow(showError.toDto()) }
        }

        override fun onImpression(impressionData: ImpressionData) {
            runOnBackgroundThread {
                interstitialListener.onImpression(
                    ImpressionDataDto.from(
                        impressionData
                    )
                )
            }
        }

        /**
         * The extras are passed through unconverted, next to the DTO built from the same
         * LoadResult.
         */
        override fun onLoaded(loadResult: LoadResult) {
            runOnBackgroundThread {
                interstitialListener.onLoaded(
                    LoadResultDto.from(loadResult),
                    loadResult.extras,
                )
            }
        }

        /**
         * Each prebid result is mapped in list order into an array; an empty result list gives an
         * empty array.
         */
        override fun onPrebiddingFinished(result: PrebiddingResults) {
            runOnBackgroundThread {
                interstitialListener.onPrebiddingFinished(result.results.map { it.toPrebidResultDto() }
                    .toTypedArray())
            }
        }

        override fun onShowed() {
            runOnBackgroundThread { interstitialListener.onShowed() }
        }
    }

    /**
     * Queued like load and show, so it runs after any of those that were queued before it.
     */
    fun destroy() {
        runOnUiThread {
            interstitial.destroy()
        }
    }

    /**
     * Runs on the caller's thread without the executor, so it answers false if create's task has
     * not run yet.
     */
    fun isAdSpaceCapped(adSpace: String) = ::interstitial.isInitialized && interstitial.isAdSpaceCapped(adSpace)

    /**
     * The short-circuit stops the SDK from being called before create's task has set the field;
     * until then the answer is false.
     */
    fun isReady(): Boolean = ::interstitial.isInitialized && interstitial.isReady()

    /**
     * A null DTO selects the no-argument load; otherwise the DTO is converted inside the UI task.
     */
    fun load(customPropertiesDto: CustomPropertiesDto?) = runOnUiThread {
        with(customPropertiesDto) {
            if (this != null) {
                interstitial.load(this.toCustomProperties())
            } else {
                interstitial.load()
            }
        }
    }

    fun show(activity: Activity) = runOnUiThread {
        interstitial.show(activity)
    }

    /**
     * Same as the overload above, but passes the ad space name through to the SDK show call.
     */
    fun show(activity: Activity, adSpace: String) = runOnUiThread {
        interstitial.show(activity, adSpace)
    }
}
