package com.drabenex.xmediator.core.utils.logging

import android.util.Log

/**
 * Writes through android.util.Log, with the category's name as the tag. The message is built
 * only when it is written.
 */
object XMediatorLogger {
    private val defaultCategory = Category("SDK")

    fun debug(category: Category = defaultCategory, message: () -> String) = log(Log.DEBUG, category, message)

    fun info(category: Category = defaultCategory, message: () -> String) = log(Log.INFO, category, message)

    fun warning(category: Category = defaultCategory, message: () -> String) = log(Log.WARN, category, message)

    fun error(category: Category = defaultCategory, message: () -> String) = log(Log.ERROR, category, message)

    private fun log(priority: Int, category: Category, message: () -> String) {
        Log.println(priority, category.name, message())
    }
}
