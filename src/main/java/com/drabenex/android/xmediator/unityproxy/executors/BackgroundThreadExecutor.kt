package com.drabenex.android.xmediator.unityproxy.executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs each task off the main thread, one at a time and in the order queued, so callbacks reach
 * Unity in the order the SDK sent them.
 */
object BackgroundThreadExecutor : Executor by Executors.newSingleThreadExecutor({ runnable ->
    Thread(runnable, "Unity-Background").apply { isDaemon = true }
})
