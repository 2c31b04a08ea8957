/*
 * Adapts SDK banner events to a UnityBannerAdsListener. Each callback converts its SDK entity to a
 * DTO and forwards it, and both steps run as one task on the supplied executor rather than on the
 * thread that delivered the event.
 */
package com.weldedor.android.xmediator.unityproxy.banner

import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds

import java.util.concurrent.Executor

internal class BannerAdsBackgroundListener(
    private val bannerAdsListener: UnityBannerAdsListener,
    private val backgroundThreadExecutor: Executor
) : BannerAds.Listener {

    /**
     * Every override returns once the task is queued, so events reach the Unity listener in
     * whatever order the executor runs them.
     */
    private fun runOnBackgroundThread(function: () -> (Unit)) = backgroundThreadExecutor.execute(function)

    override fun onClicked(placementId: String) = runOnBackgroundThread {
        bannerAdsListener.onClicked(placementId)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) = runOnBackgroundThread {
        bannerAdsListener.onImpression(placementId, ImpressionDataDto.from(impressionData))
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) = runOnBackgroundThread {
        bannerAdsListener.onLoaded(placementId, LoadResultDto.from(loadResult))
    }
}
