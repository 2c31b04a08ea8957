package com.drabenex.android.xmediator.unityproxy.initialize

import com.drabenex.android.xmediator.unityproxy.dto.InitResultDto

/**
 * Implemented by the Unity game; receives the result of XMediatorSdkProxy.initialize and
 * XMediatorAdsProxy.startWith on the background executor.
 */
interface UnityInitCallback {
    fun onInitCompleted(initResult: InitResultDto)
}
