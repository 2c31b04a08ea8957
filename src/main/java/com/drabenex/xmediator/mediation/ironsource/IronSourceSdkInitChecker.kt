/*
 * Allows only one class to take ownership of ironSource SDK initialization: the first class passed
 * to checkInit is recorded, later calls from that same class succeed, and calls from any other
 * class get ReInitialization. The Mutex serializes the check-and-set, so two concurrent first
 * callers cannot both claim it.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object IronSourceSdkInitChecker {
    /**
     * Null until the first checkInit call, and never cleared afterwards.
     */
    private var initializationClass: Class<*>? = null
    private val mutex = Mutex()

    suspend fun checkInit(caller: Class<*>): Either<AdapterLoadError.ReInitialization, Unit> {
        mutex.withLock {
            return when (initializationClass) {
                null -> {
                    initializationClass = caller
                    Unit.success()
                }

                caller -> {
                    Unit.success()
                }

                else -> {
                    AdapterLoadError.ReInitialization.error()
                }
            }
        }
    }
}
