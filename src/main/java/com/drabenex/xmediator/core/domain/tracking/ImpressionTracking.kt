package com.drabenex.xmediator.core.domain.tracking

/**
 * Identifies a recorded impression whose duration is updated later.
 */
class ImpressionTracking
