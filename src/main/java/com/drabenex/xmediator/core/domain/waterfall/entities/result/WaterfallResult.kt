package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * One waterfall run's answer, as a sorted cache keeps it.
 */
class WaterfallResult
