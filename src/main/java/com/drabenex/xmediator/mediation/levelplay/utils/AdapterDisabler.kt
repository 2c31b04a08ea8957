package com.drabenex.xmediator.mediation.levelplay.utils

import com.unity3d.mediation.LevelPlay

/**
 * Tells the SDK, before it initializes, which of its network adapters (e.g. "unityads") to leave
 * out, one "<name>_disabled" metadata flag each.
 */
internal object AdapterDisabler {

    fun disableAdapters(adapters: Set<String>) {
        adapters.forEach { adapter ->
            LevelPlay.setMetaData("${adapter}_disabled", "true")
        }
    }
}
