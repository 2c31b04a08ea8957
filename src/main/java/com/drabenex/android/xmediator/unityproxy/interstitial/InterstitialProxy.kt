/*
 * Keeps a registry of Interstitial wrappers keyed by random UUID strings, which create returns to
 * Unity and which Unity passes back on every later call. Calls with an unknown or destroyed id do
 * nothing, and the two queries answer false. The map is a plain mutable map with no locking.
 */
package com.drabenex.android.xmediator.unityproxy.interstitial

import android.app.Activity
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import java.util.UUID

internal object InterstitialProxy {

    private val interstitials = mutableMapOf<String, Interstitial>()

    /**
     * Each create call invokes this factory once, so a replacement set here applies to every
     * interstitial created after it.
     */
    var createInterstitial: () -> Interstitial = {
        Interstitial()
    }

    @JvmStatic
    fun create(
        activity: Activity,
        placementId: String,
        isDebugMode: Boolean,
        addFakeInteractions: Boolean,
        listener: UnityInterstitialListener,
    ): String {
        // activity, isDebugMode and addFakeInteractions are not read by this method.
        val instanceId = UUID.randomUUID().toString()
        val interstitial = createInterstitial().apply {
            create(placementId, listener)
        }
        // The id is returned before the queued SDK construction has run, so an isReady call
        // straight after create answers false.
        interstitials[instanceId] = interstitial
        return instanceId
    }

    @JvmStatic
    fun destroy(instanceId: String) {
        // Removing the entry first makes later calls with this id no-ops, and a second destroy of
        // the same id does nothing.
        interstitials.remove(instanceId)?.destroy()
    }

    @JvmStatic
    fun isAdSpaceCapped(instanceId: String, adSpace: String): Boolean {
        return interstitials[instanceId]?.isAdSpaceCapped(adSpace) ?: false
    }

    @JvmStatic
    fun isReady(instanceId: String) = interstitials[instanceId]?.isReady() ?: false

    @JvmStatic
    fun load(instanceId: String, customPropertiesDto: CustomPropertiesDto?) {
        interstitials[instanceId]?.load(customPropertiesDto)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity) {
        interstitials[instanceId]?.show(activity)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity, adSpace: String) {
        interstitials[instanceId]?.show(activity, adSpace)
    }
}
