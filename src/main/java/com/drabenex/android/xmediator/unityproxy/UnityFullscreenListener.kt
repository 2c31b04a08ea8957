package com.drabenex.android.xmediator.unityproxy

import com.drabenex.android.xmediator.unityproxy.dto.ImpressionDataDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadErrorDto
import com.drabenex.android.xmediator.unityproxy.dto.LoadResultDto
import com.drabenex.android.xmediator.unityproxy.dto.PrebidResultDto
import com.drabenex.android.xmediator.unityproxy.dto.ShowErrorDto

/**
 * The events of an interstitial, rewarded or app-open ad, as the Unity game receives them: DTOs
 * on the background executor.
 */
interface UnityFullscreenListener {
    fun onPrebiddingFinished(results: Array<PrebidResultDto>)

    fun onLoaded(loadResult: LoadResultDto, extras: Map<String, Any?>)

    fun onFailedToLoad(loadError: LoadErrorDto, loadResult: LoadResultDto?)

    fun onShowed()

    fun onFailedToShow(showError: ShowErrorDto)

    fun onImpression(impressionData: ImpressionDataDto)

    fun onClicked()

    fun onDismissed()
}
