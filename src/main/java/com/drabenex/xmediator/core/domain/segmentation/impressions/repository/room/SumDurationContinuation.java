package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.sumDuration takes under Kotlin's suspend convention.
 */
public interface SumDurationContinuation extends Continuation<Long> {
}
