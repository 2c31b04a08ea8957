package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.countImpressions takes under Kotlin's suspend convention.
 */
public interface CountImpressionsContinuation extends Continuation<Integer> {
}
