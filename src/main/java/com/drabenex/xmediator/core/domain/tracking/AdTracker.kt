package com.drabenex.xmediator.core.domain.tracking

/**
 * Tracks one ad's lifecycle for a waterfall loader.
 */
interface AdTracker
