package com.drabenex.android.xmediator.unityproxy.rewarded

import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.PrebidResultDto
import com.drabenex.android.xmediator.unityproxy.dto.ShowErrorDto

/**
 * Implemented by the Unity game; every event arrives as DTOs on the background executor.
 */
interface UnityRewardedListener {
    fun onPrebiddingFinished(results: Array<PrebidResultDto>)

    fun onLoaded(loadResult: LoadResultDto, extras: Map<String, Any?>)

    fun onFailedToLoad(loadError: LoadErrorDto, loadResult: LoadResultDto?)

    fun onShowed()

    fun onFailedToShow(showError: ShowErrorDto)

    fun onImpression(impressionData: ImpressionDataDto)

    fun onClicked()

    fun onDismissed()

    fun onEarnedReward()
}
