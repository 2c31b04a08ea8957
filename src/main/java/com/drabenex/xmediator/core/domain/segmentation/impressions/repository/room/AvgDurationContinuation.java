package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.avgDuration takes under Kotlin's suspend convention.
 */
public interface AvgDurationContinuation extends Continuation<Double> {
}
