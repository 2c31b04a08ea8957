/*
 * Defines the general and debug categories the LevelPlay code logs under.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.levelPlay: Category
    get() = Category("NW-LEVELPLAY")

internal val debugCategory: Category = Category("NW-LEVELPLAY-DEBUG")
