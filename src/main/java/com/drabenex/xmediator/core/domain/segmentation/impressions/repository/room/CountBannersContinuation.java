package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.countBanners takes under Kotlin's suspend convention.
 */
public interface CountBannersContinuation extends Continuation<Integer> {
}
