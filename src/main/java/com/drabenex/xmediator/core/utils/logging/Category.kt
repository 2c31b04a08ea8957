package com.drabenex.xmediator.core.utils.logging

/**
 * A log category; its [name] is the android.util.Log tag. Plug-ins add their own as extensions on
 * the companion.
 */
data class Category(val name: String) {
    companion object {
        val autoloadingAd = Category("AUTOLOADING-AD")
    }
}
