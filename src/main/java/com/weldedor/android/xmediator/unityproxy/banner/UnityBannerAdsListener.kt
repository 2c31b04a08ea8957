package com.weldedor.android.xmediator.unityproxy.banner

import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto

/**
 * Implemented by the Unity game; banner events per placement, as DTOs on the background executor.
 */
interface UnityBannerAdsListener {
    fun onLoaded(placementId: String, loadResult: LoadResultDto)

    fun onImpression(placementId: String, impressionData: ImpressionDataDto)

    fun onClicked(placementId: String)
}
