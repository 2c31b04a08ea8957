package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.avgEcpm takes under Kotlin's suspend convention.
 */
public interface AvgEcpmContinuation extends Continuation<Double> {
}
