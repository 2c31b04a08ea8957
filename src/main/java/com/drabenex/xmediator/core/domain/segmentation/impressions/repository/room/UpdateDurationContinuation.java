package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.updateDuration takes under Kotlin's suspend convention.
 */
public interface UpdateDurationContinuation extends Continuation<Unit> {
}
