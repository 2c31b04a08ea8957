/*
 * Forwards Unity calls for SDK start-up, consent, user properties and the debugging suite to
 * XMediatorSdk, and every public method here queues its work on the main-thread executor instead
 * of running it on the caller's thread. DTOs are converted to SDK types inside the queued task.
 * Initialization and mediation results come back through lambdas built here, which move onto the
 * background executor, turn the SDK result into a DTO and hand it to the Unity callback.
 */
package com.drabenex.android.xmediator.unityproxy.initialize

import android.app.Activity
import android.content.Context
import com.drabenex.android.xmediator.unityproxy.dto.ConsentInformationDto
import com.drabenex.android.xmediator.unityproxy.dto.InitSettingsDto
import com.drabenex.android.xmediator.unityproxy.dto.UserPropertiesDto
import com.drabenex.android.xmediator.unityproxy.dto.toInitResultDto
import com.drabenex.android.xmediator.unityproxy.dto.toMediationResultDto
import com.drabenex.android.xmediator.unityproxy.executors.BackgroundThreadExecutor
import com.drabenex.android.xmediator.unityproxy.executors.MainThreadExecutor
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.Executor

internal object XMediatorSdkProxy {

    /**
     * Both SDK result lambdas in this object hand their work to this executor, so Unity callbacks
     * never run inside the SDK's own call.
     */
    private var backgroundThreadExecutor: Executor = BackgroundThreadExecutor

    /**
     * The SDK calls this lambda with its InitResult. The Unity callback runs first and the version
     * is logged after it, in the same background task, so an exception from the callback skips the
     * log line.
     */
    private fun initCallback(
        callback: UnityInitCallback,
        unityVersion: String,
    ): (InitResult) -> Unit = {
        runOnBackgroundThread {
            callback.onInitCompleted(it.toInitResultDto())
            logUnityVersion(unityVersion)
        }
    }

    @JvmStatic
    fun initialize(
        activity: Activity,
        unityVersion: String,
        appKey: String,
        initSettingsDto: InitSettingsDto,
        initCallback: UnityInitCallback,
        mediationCallback: UnityMediationCallback,
    ) = runOnUiThread {
        // initSettingsDto is converted here, inside the UI task, so a conversion failure is raised
        // on the main thread and not to the Unity caller. initialize itself returns as soon as the
        // task is queued.
        XMediatorSdk.initialize(
            activity,
            appKey,
            initSettingsDto.toInitSettings(),
            initCallback(initCallback, unityVersion),
            mediationCallback(mediationCallback),
        )
    }

    private fun logUnityVersion(unityVersion: String) {
        XMediatorLogger.info(Category("INIT")) { "Game engine name: Unity | Game engine version: $unityVersion" }
    }

    /**
     * Same background hop as initCallback, but nothing is logged afterwards.
     */
    private fun mediationCallback(callback: UnityMediationCallback): (MediationResult) -> Unit = {
        runOnBackgroundThread {
            callback.onMediationInitCompleted(it.toMediationResultDto())
        }
    }

    /**
     * Every public method queues on this executor, so calls run in the order the executor takes
     * them, after the caller has already returned.
     */
    private var mainThreadExecutor: Executor = MainThreadExecutor

    @JvmStatic
    fun openDebuggerSuite(context: Context) = runOnUiThread {
        XMediatorSdk.openDebuggingSuite(context)
    }

    private fun runOnBackgroundThread(function: () -> Unit) = backgroundThreadExecutor.execute {
        function()
    }

    /**
     * Returns once the task is handed to the executor, so callers get Unit and no sign of whether
     * the SDK call succeeded.
     */
    private fun runOnUiThread(function: () -> Unit) = mainThreadExecutor.execute { function() }

    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformationDto) = runOnUiThread {
        XMediatorSdk.setConsentInformation(consentInformation.toConsentInformation())
    }

    @JvmStatic
    fun setUserProperties(userProperties: UserPropertiesDto) = runOnUiThread {
        XMediatorSdk.setUserProperties(userProperties.toUserProperties())
    }
}
