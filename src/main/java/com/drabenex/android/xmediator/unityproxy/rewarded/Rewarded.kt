/*
 * Bridges a Unity-facing caller to the core rewarded ad. Commands are posted to the main-thread
 * executor, where they act on one shared core instance. Every core callback is converted to DTOs
 * and relayed to the UnityRewardedListener through the background executor. The core instance is
 * set only by create's posted task, so create must come before any other call.
 */
package com.drabenex.android.xmediator.unityproxy.rewarded

import android.app.Activity
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.toErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.toPrebidResultDto
import com.drabenex.android.xmediator.unityproxy.dto.toDto
import com.drabenex.android.xmediator.unityproxy.executors.BackgroundThreadExecutor
import com.drabenex.android.xmediator.unityproxy.executors.MainThreadExecutor
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults
import com.drabenex.xmediator.core.api.entities.ShowError
import java.util.concurrent.Executor
import com.drabenex.xmediator.core.api.Rewarded as RewardedCore

/**
 * The defaults are the shared main-thread and background executors, but any Executor can be passed
 * in instead.
 */
class Rewarded(
    private val mainThreadExecutor: Executor = MainThreadExecutor,
    private val backgroundThreadExecutor: Executor = BackgroundThreadExecutor
) {

    /**
     * Assigned only inside create's UI task; volatile, because isReady and isAdSpaceCapped read
     * it on the caller's thread.
     */
    @Volatile
    private lateinit var rewarded: RewardedCore

    @Suppress("NOTHING_TO_INLINE")
    private inline fun runOnBackgroundThread(noinline function: () -> Unit) {
        backgroundThreadExecutor.execute(function)
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun runOnUiThread(noinline function: () -> Unit) {
        mainThreadExecutor.execute(function)
    }

    fun create(placementId: String, rewardedListener: UnityRewardedListener) {
        runOnUiThread {
            // Each create call replaces the held core instance; a previously created instance is
            // not destroyed here.
            rewarded = RewardedCore.create(placementId)
            rewarded.setListener(BackgroundRewardedListener(rewardedListener))
        }
    }

    fun destroy() {
        runOnUiThread {
            rewarded.destroy()
        }
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Not posted to the UI thread: this is answered synchronously on the caller's thread, and
        // is false until create's task has completed.
        return ::rewarded.isInitialized && rewarded.isAdSpaceCapped(adSpace)
    }

    fun isReady(): Boolean {
        return ::rewarded.isInitialized && rewarded.isReady
    }

    fun load(dto: CustomPropertiesDto?) {
        runOnUiThread {
            // A null dto loads with no custom properties; otherwise the DTO is first converted to
            // core custom properties.
            dto?.let {
                rewarded.load(it.toCustomProperties())
            } ?: rewarded.load()
        }
    }

    fun show(activity: Activity) {
        runOnUiThread {
            rewarded.show(activity)
        }
    }

    fun show(activity: Activity, adSpace: String) {
        runOnUiThread {
            rewarded.show(activity, adSpace)
        }
    }

    /**
     * An inner class, so it uses the outer background executor, and each callback's DTO conversion
     * runs on that background thread rather than on the thread the core calls from.
     */
    private inner class BackgroundRewardedListener(private val rewardedListener: UnityRewardedListener) :
        RewardedCore.Listener {

        override fun onClicked() {
            runOnBackgroundThread {
                rewardedListener.onClicked()
            }
        }

        override fun onDismissed() {
            runOnBackgroundThread {
                rewardedListener.onDismissed()
            }
        }

        override fun onEarnedReward() {
            runOnBackgroundThread {
                rewardedListener.onEarnedReward()
            }
        }

        override fun onFailedToLoad(loadError: LoadError, result: LoadResult?) {
            runOnBackgroundThread {
                rewardedListener.onFailedToLoad(
                    loadError.toErrorDto(),
                    result?.let { LoadResultDto.from(it) }
                )
            }
        }

        override fun onFailedToShow(showError: ShowError) {
            runOnBackgroundThread {
                rewardedListener.onFailedToShow(showError.toDto())
            }
        }

        override fun onImpression(impressionData: ImpressionData) {
            runOnBackgroundThread {
                rewardedListener.onImpression(ImpressionDataDto.from(impressionData))
            }
        }

        override fun onLoaded(loadResult: LoadResult) {
            runOnBackgroundThread {
                rewardedListener
                    .onLoaded(
                        LoadResultDto.from(loadResult),
                        loadResult.extras
                    )
            }
        }

        override fun onPrebiddingFinished(result: PrebiddingResults) {
            runOnBackgroundThread {
                rewardedListener.onPrebiddingFinished(
                    result.results.map { it.toPrebidResultDto() }.toTypedArray()
                )
            }
        }

        override fun onShowed() {
            runOnBackgroundThread {
                rewardedListener.onShowed()
            }
        }
    }
}
