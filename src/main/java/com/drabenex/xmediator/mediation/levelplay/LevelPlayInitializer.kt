/*
 * Initializes the LevelPlay SDK: initialize parses raw params into LevelPlayInitParams, then runs
 * the IronSource init check. If that check passes, it sets toggles, consent, impression-data
 * handling and the test suite, and only then calls LevelPlay.init. That call is turned into a
 * suspend function through wrapCallback, and its SafeContinuation is handed to the init listener.
 * Any failing step returns its AdapterLoadError in the Either and skips the steps after it.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.tap
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

object LevelPlayInitializer {

    /**
     * Read by isInitialized: a non-null value that differs from a new appKey makes that check fail
     * with ReInitialization.
     */
    internal var lastAppKey: String? = null

    /**
     * Parsing errors from LevelPlayInitParams.createFrom are returned as they are, and no SDK call
     * is made.
     */
    suspend fun initialize(
        params: Map<String, Any>,
        weakActivity: WeakReference<Activity>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Unit> =
        LevelPlayInitParams.createFrom(params)
            .flatMap { initParams ->
                initLevelPlay(initParams, weakActivity, applicationContext)
            }

    /**
     * The segment is configured in tap, so it is set only when both the init check and the SDK
     * init succeed.
     */
    private suspend fun initLevelPlay(
        initParams: LevelPlayInitParams,
        weakActivity: WeakReference<Activity>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Unit> =
        IronSourceSdkInitChecker.checkInit(LevelPlayInitializer::class.java)
            .flatMap {
                XMediatorLogger.info(debugCategory) { "Initializing SDK with params: $initParams" }
                // Must run before setTestSuite, which reads the toggle this sets.
                LevelPlayToggles.readFrom(initParams, applicationContext)
                LevelPlayConsentUtils.setupConsentBeforeInit(initParams.consent) // we need to call this method before init
                LevelPlayImpressionDataHandler.register()
                setTestSuite(applicationContext)
                initializeLevelPlaySdk(
                    coroutineContext,
                    applicationContext,
                    initParams,
                    weakActivity,
                )
            }
            .tap { LevelPlaySegmentSetter.configure(initParams.userCustomProperties) }

    /**
     * Suspends through wrapCallback until sc is resumed. sc goes through initializeSdk into
     * InitializeSdkListener, so the listener's outcome becomes this function's result. Adapters
     * are disabled inside the block, before LevelPlay.init is called.
     */
    private suspend fun initializeLevelPlaySdk(
        context: CoroutineContext,
        applicationContext: Context,
        initParams: LevelPlayInitParams,
        weakActivity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> =
        wrapCallback(context) { sc ->
                disableAdapters(initParams)
                // The Activity may already have been collected; in that case init falls back to
                // the application context.
                val activity: Activity? = weakActivity.get()

                initializeSdk(
                    activity ?: applicationContext,
                    initParams.appKey,
                    initParams.userId,
                    sc,
                )
            }

    private fun initializeSdk(
        context: Context,
        appKey: String,
        userId: String?,
        cont: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        val builder = LevelPlayInitRequest.Builder(appKey)
        // With a null userId neither setDynamicUserId nor withUserId is called, so the request
        // carries only the appKey.
        userId?.let {
            LevelPlay.setDynamicUserId(it)
            builder.withUserId(it)
        }

        LevelPlay.init(context, builder.build(), InitializeSdkListener(cont, appKey))
    }

    private fun setTestSuite(applicationContext: Context) {
        // Acts only when the toggle set in readFrom is on; otherwise no validation runs and no
        // test-suite metadata is sent.
        if (LevelPlayToggles.enableIntegrationTestSuite) {
            LevelPlay.validateIntegration(applicationContext)
            LevelPlay.setMetaData("is_test_suite", "enable")
        }
    }

    /**
     * Changes the user id without re-running init and without touching lastAppKey.
     */
    fun updateUserId(userId: String) {
        XMediatorLogger.debug(debugCategory) { "Updating user id to: $userId" }
        LevelPlay.setDynamicUserId(userId)
    }

    /**
     * Example: lastAppKey "A" with appKey "B" gives ReInitialization, "A" with "A" gives
     * success(true), and null gives success(false) whatever the appKey.
     */
    fun isInitialized(initParams: LevelPlayInitParams): Either<AdapterLoadError, Boolean> =
        if (lastAppKey?.takeIf { it != initParams.appKey } != null) {
            error(AdapterLoadError.ReInitialization)
        } else {
            success(lastAppKey != null)
        }

    private fun disableAdapters(initParams: LevelPlayInitParams) {
        // Both the permission flag and a non-null list are needed; otherwise no adapter is
        // disabled.
        if (initParams.adaptersCanBeDisabled && initParams.adaptersDisabled != null) {
            XMediatorLogger.debug(Category.levelPlay) { "disabling adapters: ${initParams.adaptersDisabled}" }
            AdapterDisabler.disableAdapters(initParams.adaptersDisabled)
        }
    }
}
