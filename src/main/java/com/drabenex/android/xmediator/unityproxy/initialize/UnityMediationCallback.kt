package com.drabenex.android.xmediator.unityproxy.initialize

import com.drabenex.android.xmediator.unityproxy.dto.MediationResultDto

/**
 * Implemented by the Unity game; receives each mediation network's init result.
 */
interface UnityMediationCallback {
    fun onMediationInitCompleted(mediationResult: MediationResultDto)
}
