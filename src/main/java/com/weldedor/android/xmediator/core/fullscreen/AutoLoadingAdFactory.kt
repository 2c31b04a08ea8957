/*
 * Builds one self-reloading fullscreen ad per placement. Each instance gets its own coroutine
 * scope on the main dispatcher, used by a retry timer tagged with a short random log id. The timer
 * is paired with the default retry strategy, so each placement has its own retry state that other
 * placements never share.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.domain.core.Retry
import com.drabenex.xmediator.core.domain.core.RetryTimer
import com.drabenex.xmediator.core.infrastructure.repositories.RetryConfigRepository
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AutoLoadingAdFactory<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val notifiedEcpmService: NotifiedEcpmService
) {
    fun create(placementId: String): AutoLoadingFullscreen<T> {
        // SupervisorJob keeps a failed child job from cancelling the scope, so later retry timers
        // can still run on it.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val retryConfig = RetryConfigRepository.defaultRetryStrategy
        val retryTimer = RetryTimer(
            coroutineScope = coroutineScope,
            logId = UUID.randomUUID().short()
        )

        return AutoLoadingFullscreen(
            fullscreenWrapperFactory = fullscreenWrapperFactory,
            placementId = placementId,
            retry = Retry(
                config = retryConfig,
                timer = retryTimer
            ),
            notifiedEcpmService = notifiedEcpmService
        )
    }
}
