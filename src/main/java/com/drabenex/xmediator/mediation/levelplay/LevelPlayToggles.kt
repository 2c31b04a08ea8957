/*
 * Holds the integration test-suite toggle, which readFrom sets during init from the init params or
 * stored prefs.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context

internal object LevelPlayToggles {
    // Read on init
    var enableIntegrationTestSuite: Boolean = false
        private set

    fun readFrom(initParams: LevelPlayInitParams, context: Context) {
        enableIntegrationTestSuite = initParams.enableIntegrationTestSuite || LevelPlayAdapterPrefs.isTestSuiteFlagSet(context)
    }
}
