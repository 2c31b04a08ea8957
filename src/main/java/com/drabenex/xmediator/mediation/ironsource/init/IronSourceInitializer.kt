/*
 * Turns the mediation layer's config map into an app key plus application context, asks
 * IronSourceSdkInitChecker whether this class may initialize the SDK, then suspends on
 * IronSourceAds.init until its InitListener answers. Each stage returns an Either, and flatMap
 * goes on only past a success, so a missing app key never reaches the checker and a refused check
 * never reaches the SDK. The params of an init that got through are kept in lastInitParams.
 * isInitialized compares later calls against them to tell apart three cases: not yet initialized,
 * the same key, and a different key.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.tap
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.IronSourceAds
import kotlin.coroutines.coroutineContext

/**
 * The app key to initialize the SDK with, and the application context it was initialized on.
 */
data class IronSourceInitParams(val appKey: String, val applicationContext: Context) {
    companion object {
        /**
         * Any non-null "app_key" value is taken through toString, so a numeric 123 becomes the key
         * "123". A missing key gives InvalidConfiguration. The application context is stored
         * instead of the given context, so the params never hold an activity.
         */
        fun createFrom(params: Map<String, Any>, context: Context): Either<AdapterLoadError, IronSourceInitParams> =
            params["app_key"]?.toString()?.let { appKey ->
                success(IronSourceInitParams(appKey, context.applicationContext))
            } ?: error(AdapterLoadError.InvalidConfiguration)
    }
}

/**
 * Initializes the SDK once the init checker lets this plug-in use it, and keeps the params of the
 * last successful init.
 */
class IronSourceInitializer {

    var lastInitParams: IronSourceInitParams? = null
        private set

    suspend fun initialize(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Unit> =
        IronSourceInitParams.createFrom(params, context)
            .flatMap { initParams ->
                IronSourceSdkInitChecker.checkInit(IronSourceInitializer::class.java)
                    .flatMap { initializeSdk(initParams) }
                    .tap { lastInitParams = initParams }
            }

    private suspend fun initializeSdk(initParams: IronSourceInitParams): Either<AdapterLoadError, Unit> =
        wrapCallback(coroutineContext) { continuation ->
            XMediatorLogger.info(Category.ironSource) { "Initializing SDK with app key: ${initParams.appKey}" }
            // Each callback resumes the continuation that wrapCallback suspended on. A failure
            // keeps the SDK's error only in the log and returns a generic Initialization error.
            IronSourceAds.init(initParams.applicationContext, initParams.appKey, object : InitListener {
                override fun onInitSuccess() {
                    continuation.resume(Unit.success())
                }

                override fun onInitFailed(error: IronSourceError) {
                    XMediatorLogger.warning(Category.ironSource) { "SDK init failed: $error" }
                    continuation.resume(AdapterLoadError.Initialization.error())
                }
            })
        }

    /**
     * An app key other than the initialized one is a ReInitialization error.
     */
    fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> =
        IronSourceInitParams.createFrom(params, context).flatMap { initParams ->
            val initializedAppKey = lastInitParams?.appKey
            if (initializedAppKey != null && initializedAppKey != initParams.appKey) {
                error(AdapterLoadError.ReInitialization)
            } else {
                // With no earlier init the stored key is null and the answer is success(false).
                // After an init with key K, asking again with K gives success(true).
                success(initializedAppKey != null)
            }
        }
}
