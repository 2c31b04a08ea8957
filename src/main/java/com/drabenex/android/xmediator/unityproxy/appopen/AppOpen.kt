/*
 * Wraps one core SDK app-open ad so a Unity caller can drive it. Every command is posted through
 * mainThreadExecutor. Every SDK callback is converted to a DTO and posted through
 * backgroundThreadExecutor before it reaches the UnityAppOpenListener. create must run first,
 * because it assigns the shared appOpen field that all other methods use. isReady and
 * isAdSpaceCapped read that field directly on the calling thread without posting anything, and
 * answer false until create's task has run.
 */
package com.drabenex.android.xmediator.unityproxy.appopen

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
 * The executors are constructor parameters with defaults, so a caller can pass executors that run
 * each task inline.
 */
class AppOpen(
    private val mainThreadExecutor: Executor = MainThreadExecutor,
    private val backgroundThreadExecutor: Executor = BackgroundThreadExecutor
) {

    /**
     * This is assigned only inside the task that create posts; volatile, because isReady and
     * isAdSpaceCapped read it on the caller's thread.
     */
    @Volatile
    private lateinit var appOpen: com.drabenex.xmediator.core.api.AppOpen

    private fun runOnBackgroundThread(function: () -> Unit) = backgroundThreadExecutor.execute(function)

    private fun runOnUiThread(function: () -> Unit) = mainThreadExecutor.execute(function)

    fun create(placementId: String, appOpenListener: UnityAppOpenListener) {
        runOnUiThread {
            appOpen = com.drabenex.xmediator.core.api.AppOpen.create(placementId)
            // Wrapping the Unity listener means each SDK callback is converted to a DTO and handed
            // to the background executor rather than reaching Unity directly.
            appOpen.listener = BackgroundAppOpenListener(appOpenListener)
        }
    }

    fun destroy() {
        runOnUiThread {
            appOpen.destroy()
        }
    }

    /**
     * Unlike the commands, these queries run synchronously on the caller's thread and return the
     * SDK's answer directly.
     */
    fun isAdSpaceCapped(adSpace: String) = ::appOpen.isInitialized && appOpen.isAdSpaceCapped(adSpace)

    fun isReady() = ::appOpen.isInitialized && appOpen.isReady()

    fun load(dto: CustomPropertiesDto?) {
        runOnUiThread {
            // A null dto selects the SDK's no-argument load; otherwise the DTO is converted to
            // custom properties first.
            if (dto != null) {
                appOpen.load(dto.toCustomProperties())
            } else {
                appOpen.load()
            }
        }
    }

    fun show(activity: Activity) {
        runOnUiThread {
            appOpen.show(activity)
        }
    }

    fun show(activity: Activity, adSpace: String) {
        runOnUiThread {
            appOpen.show(activity, adSpace)
        }
    }

    // Forwards SDK callbacks to the Unity listener on the background executor.
    private inner class BackgroundAppOpenListener(
        private val appOpenListener: UnityAppOpenListener
    ) : com.drabenex.xmediator.core.api.AppOpen.Listener {

        override fun onClicked() {
            runOnBackgroundThread { appOpenListener.onClicked() }
        }

        override fun onDismissed() {
            runOnBackgroundThread { appOpenListener.onDismissed() }
        }

        override fun onFailedToLoad(loadError: LoadError, result: LoadResult?) {
            // The result may be null, in which case Unity receives a null LoadResultDto alongside
            // the error DTO.
            runOnBackgroundThread { appOpenListener.onFailedToLoad(loadError.toErrorDto(), result?.let { LoadResultDto.from(it) }) }
        }

        override fun onFailedToShow(showError: ShowError) {
            runOnBackgroundThread { appOpenListener.onFailedToShow(showError.toDto()) }
        }

        override fun onImpression(impressionData: ImpressionData) {
            runOnBackgroundThread { appOpenListener.onImpression(ImpressionDataDto.from(impressionData)) }
        }

        override fun onLoaded(loadResult: LoadResult) {
            // The extras are passed straight from the SDK result rather than through the DTO.
            runOnBackgroundThread { appOpenListener.onLoaded(LoadResultDto.from(loadResult), loadResult.extras) }
        }

        override fun onPrebiddingFinished(result: PrebiddingResults) {
            // Each prebid result is mapped in order into a DTO array, so an empty result list
            // yields an empty array.
            runOnBackgroundThread { appOpenListener.onPrebiddingFinished(result.results.map { it.toPrebidResultDto() }.toTypedArray()) }
        }

        override fun onShowed() {
            runOnBackgroundThread { appOpenListener.onShowed() }
        }
    }
}
