/*
 * Bridges static calls from Unity into the XMediatorAds SDK and moves each call onto the thread it
 * needs. Getters block the caller with runBlocking on the main dispatcher and return a DTO
 * converted from the SDK entity. Setters, startWith and openDebuggerSuite are posted to the
 * main-thread executor and return at once. Initialization results travel back the other way: the
 * SDK callback is wrapped so that the DTO conversion, the Unity callback and the engine-version
 * log all run on the background executor.
 */
package com.weldedor.android.xmediator.unityproxy

import android.app.Activity
import android.content.Context

import com.drabenex.android.xmediator.unityproxy.dto.ConsentInformationDto
import com.drabenex.android.xmediator.unityproxy.dto.InitSettingsDto
import com.drabenex.android.xmediator.unityproxy.dto.UserPropertiesDto
import com.drabenex.android.xmediator.unityproxy.dto.toInitResultDto
import com.drabenex.android.xmediator.unityproxy.executors.BackgroundThreadExecutor
import com.drabenex.android.xmediator.unityproxy.executors.MainThreadExecutor
import com.drabenex.android.xmediator.unityproxy.initialize.UnityInitCallback
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds

import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object XMediatorAdsProxy {
    /**
     * Fire-and-forget calls go through this executor, so they return before the SDK call has run.
     */
    private var mainThreadExecutor: Executor = MainThreadExecutor
    private var backgroundThreadExecutor: Executor = BackgroundThreadExecutor

    @JvmStatic
    @Throws(InterruptedException::class)
    fun getConsentInformation(): ConsentInformationDto {
        return runBlockingMainThread {
            ConsentInformationDto.from(XMediatorAds.getConsentInformation())
        }
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun getUserProperties(): UserPropertiesDto {
        return runBlockingMainThread {
            UserPropertiesDto.from(XMediatorAds.getUserProperties())
        }
    }

    /**
     * Builds the lambda handed to XMediatorAds.startWith. The Unity callback fires before the
     * version is logged, and both run inside one background task.
     */
    private fun initCallback(unityInitCallback: UnityInitCallback, unityVersion: String): (InitResult) -> Unit = { initResult ->
        runOnBackgroundThread {
            unityInitCallback.onInitCompleted(initResult.toInitResultDto())
            logUnityVersion(unityVersion)
        }
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun isInitialized(): Boolean {
        return runBlockingMainThread {
            XMediatorAds.isInitialized()
        }
    }

    private fun logUnityVersion(unityVersion: String) {
        XMediatorLogger.info(Category("INIT")) { "Game engine name: Unity | Game engine version: $unityVersion" }
    }

    @JvmStatic
    fun openDebuggerSuite(context: Context) {
        runOnUiThread { XMediatorAds.openDebuggingSuite(context) }
    }

    @Suppress("unused")
    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformationDto) {
        runOnUiThread { XMediatorAds.setConsentInformation(consentInformation.toConsentInformation()) }
    }

    @JvmStatic
    fun setUserProperties(userProperties: UserPropertiesDto) {
        runOnUiThread { XMediatorAds.setUserProperties(userProperties.toUserProperties()) }
    }

    @JvmStatic
    fun startWith(activity: Activity, unityVersion: String, appKey: String, initSettingsDto: InitSettingsDto, initCallback: UnityInitCallback) {
        // Returns as soon as the task is queued; completion is reported only through the wrapped
        // initCallback, on the background executor.
        runOnUiThread { XMediatorAds.startWith(activity, appKey, initSettingsDto.toInitSettings(), this.initCallback(initCallback, unityVersion)) }
    }

    private val mainContext: CoroutineContext = Dispatchers.Main
    @Throws(InterruptedException::class)
    private fun <T> runBlockingMainThread(function: () -> T): T = runBlocking(mainContext) { function() }
    private fun runOnBackgroundThread(function: () -> (Unit)) = backgroundThreadExecutor.execute(function)
    private fun runOnUiThread(function: () -> (Unit)) = mainThreadExecutor.execute(function)
}
