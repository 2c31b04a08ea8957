/*
 * Persists, in an app-private preferences file, one boolean that records a request to open the
 * test suite; it reads false until set.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object LevelPlayAdapterPrefs {

    private const val PREFS_NAME = "x3m_levelplay_test_suite_prefs"
    private const val PREF_FLAG = "x3m_integration_test_suite_flag"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isTestSuiteFlagSet(context: Context): Boolean {
        return prefs(context).getBoolean(PREF_FLAG, false)
    }

    /**
     * Only ever writes true, applied asynchronously by the edit extension.
     */
    fun setTestSuiteFlag(context: Context) {
        prefs(context).edit {
            putBoolean(PREF_FLAG, true)
        }
    }
}
