/*
 * Holds pending APS responses keyed by slot id in a concurrent map. Each public setter wraps its
 * response under the name of its LevelPlay ad format and stores it, replacing any earlier entry
 * for that slot whatever its format. setLevelPlayAPSNetworkDataFor removes the slot's entry and
 * passes it to LevelPlay as "APS" network data, so each stored response is sent at most once.
 */
package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.unity3d.mediation.LevelPlay

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Use it to register new APS data per slotId;
 * the stored data is handed to LevelPlay once for that slotId and then removed.
 */
object LevelPlayMediationAPS {

    /**
     * The concurrent map lets setters and the consuming call run on different threads; remove
     * hands a given entry to only one caller.
     */
    private val responses = ConcurrentHashMap<String, JSONObject>()

    /**
     * A null slot id returns null without touching the map.
     */
    private fun popResponseFor(slotId: String?): JSONObject? =
        slotId?.let {
            responses.remove(slotId)
        }

    @JvmStatic
    @Throws(JSONException::class)
    fun setBannerResponse(slotId: String, response: JSONObject) {
        setResponse(slotId, LevelPlay.AdFormat.BANNER to response)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun setInterstitialResponse(slotId: String, response: JSONObject) {
        setResponse(slotId, LevelPlay.AdFormat.INTERSTITIAL to response)
    }

    @Throws(JSONException::class)
    private fun setResponse(slotId: String, networkDataForAdFormat: Pair<LevelPlay.AdFormat, JSONObject>) {
        XMediatorLogger.info(Category.levelPlay) { "APS ${if (responses[slotId] == null) "adding" else "replacing"} response for slotId $slotId" }
        // A new object is built on each call, keyed by the ad format's toString(), so it holds
        // exactly one format's response.
        val networkData = JSONObject()
        networkData.put(networkDataForAdFormat.first.toString(), networkDataForAdFormat.second)
        // A later interstitial response for the same slot id replaces an earlier banner one.
        responses[slotId] = networkData
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun setRewardedResponse(slotId: String, response: JSONObject) {
        setResponse(slotId, LevelPlay.AdFormat.REWARDED to response)
    }

    /**
     * @param slotId the slot whose stored response is set on LevelPlay and removed
     */
    internal fun setLevelPlayAPSNetworkDataFor(slotId: String?) {
        // Nothing is sent when the slot id is null or no response is stored for it.
        popResponseFor(slotId)?.let {
            XMediatorLogger.info(Category.levelPlay) { "APS setting params for slotId $slotId" }
            LevelPlay.setNetworkData("APS", it)
        }
    }
}
