package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The one log category of the ironSource plug-in.
 */
internal val Category.Companion.ironSource: Category
    get() = Category("NW-IRONSOURCE")
