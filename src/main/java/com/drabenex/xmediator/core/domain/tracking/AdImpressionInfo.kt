package com.drabenex.xmediator.core.domain.tracking

/**
 * What an impression record keeps about the shown ad.
 */
class AdImpressionInfo
