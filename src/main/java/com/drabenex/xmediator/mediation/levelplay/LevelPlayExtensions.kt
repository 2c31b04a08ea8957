/*
 * Bridges LevelPlay SDK types and core mediation types. It converts per-impression revenue to
 * eCPM, builds impression info and extras maps, and maps banner sizes. It also opens the
 * integration test suite, or stores a flag and asks the user to reopen the app.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.impression.LevelPlayImpressionData
import org.json.JSONException

/**
 * Revenue is per impression, so multiplying by 1000 gives eCPM; for example, 0.002 becomes 2.0.
 */
fun LevelPlayAdInfo.getEcpm(): Float {
    return (revenue * 1_000).toFloat()
}

@Throws(JSONException::class)
fun openIntegrationTestSuite(context: Context) {
    // When the toggle is off, the flag is stored and a dialog tells the user to reopen the app
    // instead of launching now.
    if (LevelPlayToggles.enableIntegrationTestSuite) {
        LevelPlay.launchTestSuite(context.applicationContext)
    } else {
        LevelPlayAdapterPrefs.setTestSuiteFlag(context)
        AlertDialog.Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

fun LevelPlayImpressionData.toAdapterImpressionInfo(): AdapterImpressionInfo {
    val extrasMap = adNetwork?.let { adNetworkName ->
        mapOf("reported_sub_network" to adNetworkName)
    } ?: emptyMap()

    // A null revenue yields an eCPM of 0 instead of failing.
    val ecpm = ((revenue ?: 0.0).toFloat() * 1_000.0f)
    return AdapterImpressionInfo(ecpm, extrasMap)
}

fun Float?.toExtrasMap(): Map<String, Any> = let { ecpm ->
    if (ecpm == null) {
        emptyMap()
    } else {
        mapOf("reported_ecpm" to ecpm)
    }
}

fun BannerSize.toLevelPlayAdSize(): LevelPlayAdSize {
    // Any size other than Phone, Tablet or Mrec falls back to BANNER.
    return when {
        this == BannerSize.Phone -> LevelPlayAdSize.BANNER
        this == BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
        this == BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
        else -> LevelPlayAdSize.BANNER
    }
}
