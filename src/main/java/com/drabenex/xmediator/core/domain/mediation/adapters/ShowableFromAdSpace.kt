package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

/**
 * An adapter that can show for a named ad space.
 */
interface ShowableFromAdSpace {
    fun onShowed(activity: Activity, adSpace: String)
}
