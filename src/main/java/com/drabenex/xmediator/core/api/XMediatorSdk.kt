/*
 * Starts the core and keeps its global settings in SdkState. initialize records the start and the
 * settings, then fetches the config over HTTP, sets the toggles and initializes the configured
 * networks one at a time. Only networks that initialize are registered, for use by the waterfall
 * and by user-property updates. Every network's result is kept for the debugging suite.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.initialization.entities.SdkConfig
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The core's entry point: init, consent, user properties and the debugging suite. Init fetches
 * the app's config from the back end, starts each network that it names and reports each
 * network's result, then the init result, on the main thread.
 */
object XMediatorSdk {
    /** System property naming the back end's base URL. */
    const val BACKEND_URL_PROPERTY = "xmediator.backend.url"
    /**
     * Used when the system property is unset.
     */
    private const val DEFAULT_BACKEND_URL = "http://127.0.0.1:8080"
    /**
     * Applied separately to connecting and to reading.
     */
    private const val TIMEOUT_MILLIS = 10_000

    private val initCategory = Category("INIT")
    /**
     * The Main dispatcher runs both callbacks on the main thread; SupervisorJob keeps a failed
     * init from cancelling later ones.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        // Runs first, so SdkState has the activity and app key while the config is fetched.
        SdkState.startInit(activity, appKey)
        // Settings given at init go through the same setters as later calls.
        initSettings.consentInformation?.let { setConsentInformation(it) }
        initSettings.userProperties?.let { setUserProperties(it) }
        mainScope.launch {
            // A failed fetch skips the toggles and networks and ends init as Failure with the HTTP
            // error.
            val result = when (val config = fetchConfig(appKey)) {
                is Either.Error -> InitResult.Failure(config.error)
                is Either.Success -> {
                    SdkState.config = config.value
                    setToggles(config.value.toggles)
                    // Networks start in config order, each waiting for the previous one's
                    // initialize to finish.
                    config.value.networks.forEach { network ->
                        mediationCallback(initializeNetwork(network, initSettings, activity))
                    }
                    // Success even when some or all networks failed; those failures reach the app
                    // only through mediationCallback.
                    InitResult.Success
                }
            }
            XMediatorLogger.info(initCategory) { "Init of $appKey: $result" }
            // finishInit runs before initCallback, so the SDK state is final by the time the app
            // hears the result.
            SdkState.finishInit(result)
            initCallback(result)
        }
    }

    fun setConsentInformation(consentInformation: ConsentInformation) {
        SdkState.consentInformation = consentInformation
    }

    /**
     * Stores the properties for later requests and tells each started network whether the user id
     * changed.
     */
    fun setUserProperties(userProperties: UserProperties) {
        // Read before being overwritten, so the new user id can be compared with the old one.
        val previous = SdkState.userProperties
        SdkState.userProperties = userProperties
        // Only a changed id is sent: "a" to "a" gives Unchanged, and "a" to null gives
        // Updated(null).
        val userId = if (userProperties.userId != previous.userId) {
            MediationAdapterProperty.Updated(userProperties.userId)
        } else {
            MediationAdapterProperty.Unchanged
        }
        // Reaches only registered networks that are ConfigurableMediationNetwork; the others are
        // skipped.
        SdkState.networks.values.filterIsInstance<ConfigurableMediationNetwork>()
            .forEach { it.update(MediationAdapterConfiguration(userId)) }
    }

    /**
     * Shows a dialog with the app key, the init result and each network's result.
     */
    fun openDebuggingSuite(context: Context) {
        // Networks are listed one per line, in the order their init finished.
        val networks = SdkState.mediationResults.joinToString("\n") {
            when (it) {
                is MediationResult.Success -> "${it.name}: success"
                is MediationResult.Failure -> "${it.name}: failure (${it.error})"
            }
        }
        // Missing values print as a dash or as "not initialized", so the dialog also opens before
        // init.
        val message = "App key: ${SdkState.appKey ?: "-"}\n" +
            "Init result: ${SdkState.initResult ?: "not initialized"}\n" +
            "Networks:\n${networks.ifEmpty { "-" }}"
        AlertDialog.Builder(context)
            .setTitle("Debugging suite")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * handleRequest wraps the block's own Either, and flatMap { it } flattens the two into one.
     */
    private suspend fun fetchConfig(appKey: String): Either<HttpError, SdkConfig> =
        handleRequest {
            // The blocking connection runs on the IO dispatcher, off the main thread that calls
            // this.
            withContext(Dispatchers.IO) {
                val base = System.getProperty(BACKEND_URL_PROPERTY, DEFAULT_BACKEND_URL)
                // The app key is URL-encoded, so a key such as "a b" is sent as "a+b".
                val connection = URL("$base/config/${URLEncoder.encode(appKey, "UTF-8")}")
                    .openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = TIMEOUT_MILLIS
                    connection.readTimeout = TIMEOUT_MILLIS
                    val code = connection.responseCode
                    // Any 2xx code counts as success and its body is parsed as the config; any
                    // other code, such as 404, becomes HttpError.Status without the body being
                    // read.
                    if (code in 200..299) {
                        success(SdkConfig.fromJson(connection.inputStream.bufferedReader().use { it.readText() }))
                    } else {
                        error(HttpError.Status(code))
                    }
                } finally {
                    // The connection is released whether the fetch succeeded, failed or threw.
                    connection.disconnect()
                }
            }
        }.flatMap { it }

    /**
     * A toggle the config omits resets to false, so no toggle carries over from an earlier init.
     */
    private fun setToggles(toggles: Map<String, Boolean>) {
        XMediatorToggles.simplifiedNoReadyCheckOnShow = toggles["simplifiedNoReadyCheckOnShow"] ?: false
        XMediatorToggles.isSimplifiedAdRepoWorkaroundEnabled = toggles["isSimplifiedAdRepoWorkaroundEnabled"] ?: false
        XMediatorToggles.isFullscreenAdsManualReloadingEnabled = toggles["isFullscreenAdsManualReloadingEnabled"] ?: false
    }

    /**
     * Creates the network's plug-in by its class name and initializes it; a class that cannot be
     * created as a [MediationNetwork] is an invalid configuration.
     */
    private suspend fun initializeNetwork(
        network: NetworkConfig,
        initSettings: InitSettings,
        activity: Activity,
    ): MediationResult {
        // Needs an accessible no-argument constructor; a missing class or constructor, or a
        // constructor that throws, is caught as ReflectiveOperationException.
        val plugin = try {
            Class.forName(network.className).getDeclaredConstructor().newInstance() as MediationNetwork
        } catch (exception: ReflectiveOperationException) {
            XMediatorLogger.error(initCategory) { "Cannot create ${network.className}: $exception" }
            null
        } catch (exception: ClassCastException) {
            XMediatorLogger.error(initCategory) { "${network.className} is no MediationNetwork" }
            null
        }
        val result = if (plugin == null) {
            MediationResult.Failure(network.name, AdapterLoadError.InvalidConfiguration)
        } else {
            // The verbose flag is added last, so it overrides any verbose entry in the network's
            // configured params.
            val params = SdkState.paramsFor(network.params) + (SdkState.VERBOSE_KEY to initSettings.verbose)
            when (val initialization = plugin.initialize(params, activity.applicationContext, SdkState.activity)) {
                is Either.Success -> {
                    // Only a network whose init succeeded is registered, and this is the map that
                    // Waterfall.load and prebid look up.
                    SdkState.networks = SdkState.networks + (network.name to plugin)
                    MediationResult.Success(network.name)
                }
                is Either.Error -> MediationResult.Failure(network.name, initialization.error)
            }
        }
        XMediatorLogger.info(initCategory) { "Network ${network.name}: $result" }
        // Every outcome, success or failure, is appended for openDebuggingSuite.
        SdkState.mediationResults = SdkState.mediationResults + result
        return result
    }
}
