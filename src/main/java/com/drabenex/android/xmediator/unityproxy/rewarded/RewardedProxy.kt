/*
 * Keeps rewarded instances in a map keyed by random UUID strings, so callers hold only an id.
 * create registers a new instance and returns its id. Every other call looks the id up, and does
 * nothing or returns false when the id is unknown.
 */
package com.drabenex.android.xmediator.unityproxy.rewarded

import android.app.Activity
import com.drabenex.android.xmediator.unityproxy.dto.CustomPropertiesDto
import java.util.UUID

object RewardedProxy {

    @Suppress("ObjectPropertyNaming")
    private var createRewarded: () -> Rewarded = { Rewarded() }
    private val rewardeds = mutableMapOf<String, Rewarded>()

    @JvmStatic
    fun create(
        activity: Activity,
        placementId: String,
        testMode: Boolean,
        neighbouringContentUrlsSupported: Boolean,
        listener: UnityRewardedListener
    ): String {
        val instanceId = UUID.randomUUID().toString()
        val rewarded = createRewarded()
        rewarded.create(placementId, listener)
        rewardeds[instanceId] = rewarded
        return instanceId
    }

    @JvmStatic
    fun destroy(instanceId: String) {
        // The entry is removed before it is destroyed, so a second destroy with the same id finds
        // nothing and does nothing.
        rewardeds.remove(instanceId)?.destroy()
    }

    @JvmStatic
    fun isAdSpaceCapped(instanceId: String, adSpace: String): Boolean =
        rewardeds[instanceId]?.isAdSpaceCapped(adSpace) ?: false

    @JvmStatic
    fun isReady(instanceId: String): Boolean =
        rewardeds[instanceId]?.isReady() ?: false

    @JvmStatic
    fun load(instanceId: String, dto: CustomPropertiesDto?) {
        rewardeds[instanceId]?.load(dto)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity) {
        rewardeds[instanceId]?.show(activity)
    }

    @JvmStatic
    fun show(instanceId: String, activity: Activity, adSpace: String) {
        rewardeds[instanceId]?.show(activity, adSpace)
    }
}
