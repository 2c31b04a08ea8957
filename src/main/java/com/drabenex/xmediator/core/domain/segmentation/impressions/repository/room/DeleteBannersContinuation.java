package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The continuation that ImpressionDao.deleteBanners takes under Kotlin's suspend convention.
 */
public interface DeleteBannersContinuation extends Continuation<Unit> {
}
