package com.drabenex.xmediator.core.domain.core

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs one block after a delay on [coroutineScope]. Scheduling again replaces the pending block;
 * [cancel] drops it.
 */
class RetryTimer(private val coroutineScope: CoroutineScope, private val logId: String) {
    private var job: Job? = null

    fun schedule(delayMillis: Long, block: () -> Unit) {
        cancel()
        XMediatorLogger.debug(Category.autoloadingAd) { "timer $logId: retry in $delayMillis ms" }
        job = coroutineScope.launch {
            delay(delayMillis)
            block()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
