/*
 * Keeps a registry of AppOpen wrappers keyed by random UUID strings, so that static methods can
 * address each ad by a string handle. create builds a wrapper through the createAppOpen factory,
 * registers it and returns its id. Every other method looks up the id; an unknown or destroyed id
 * makes commands do nothing and makes queries return false.
 */
package com.drabenex.android.xmediator.unityproxy.appopen

import android.app.Activity
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import java.util.UUID

object AppOpenProxy {

    /**
     * This is the factory that create calls; replacing it changes what every later create builds.
     */
    private var createAppOpen: () -> AppOpen = { AppOpen() }

    private val appOpens: MutableMap<String, AppOpen> = mutableMapOf()

    @JvmStatic
    fun create(
        activity: Activity,
        placementId: String,
        isAutoLoadEnabled: Boolean,
        loadImmediately: Boolean,
        listener: UnityAppOpenListener
    ): String {
        val instanceId = UUID.randomUUID().toString()

        val appOpen = createAppOpen()
        appOpen.create(placementId, listener)
        if (loadImmediately) {
            appOpen.load(null)
        }
        appOpens[instanceId] = appOpen

        return instanceId
    }

    @JvmStatic
    fun destroy(instanceId: String) {
        // The entry is removed before it is destroyed, so later calls with this id take the
        // unknown-id path and a second destroy does nothing.
        appOpens.remove(instanceId)?.destroy()
    }

    @JvmStatic
    fun isAdSpaceCapped(instanceId: String, adSpace: String): Boolean =
        appOpens[instanceId]?.isAdSpaceCapped(adSpace)
            ?: false

    @JvmStatic
    fun isReady(instanceId: String): Boolean =
        appOpens[instanceId]?.isReady()
            ?: false

    @JvmStatic
    fun load(instanceId: String, dto: CustomPropertiesDto?) {
        appOpens[instanceId]?.load(dto)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity) {
        appOpens[instanceId]?.show(activity)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity, adSpace: String) {
        appOpens[instanceId]?.show(activity, adSpace)
    }
}
