package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.sumEcpm takes under Kotlin's suspend convention.
 */
public interface SumEcpmContinuation extends Continuation<Double> {
}
