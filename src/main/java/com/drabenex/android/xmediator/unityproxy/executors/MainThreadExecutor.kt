package com.drabenex.android.xmediator.unityproxy.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Posts each task to the main looper, so it runs after the caller returns, on the main thread.
 */
object MainThreadExecutor : Executor {
    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post(command)
    }
}
