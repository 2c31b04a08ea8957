/*
 * Bridges the LevelPlay SDK's init callbacks into the suspended init call by resuming the given
 * continuation with an Either.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayInitListener

/**
 * Resumes the init continuation with the SDK's answer; a success records [appKey] as the
 * initializer's lastAppKey.
 */
internal class InitializeSdkListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val appKey: String,
) : LevelPlayInitListener {

    override fun onInitSuccess() {
        XMediatorLogger.info(Category.levelPlay) { "SDK initialized" }
        // The key is stored before the continuation resumes, so code that runs after init already
        // sees the new lastAppKey.
        LevelPlayInitializer.lastAppKey = appKey
        continuation.resume(Unit.success())
    }

    override fun onInitFailed(error: LevelPlayAdError) {
        XMediatorLogger.warning(Category.levelPlay) { "SDK init failed: $error" }
        // A failure leaves lastAppKey as it was and reports a generic Initialization error. The
        // SDK's error detail goes only to the log.
        continuation.resume(AdapterLoadError.Initialization.error())
    }
}
