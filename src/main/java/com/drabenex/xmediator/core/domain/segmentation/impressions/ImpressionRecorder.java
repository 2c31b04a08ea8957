/*
 * Records ad impressions with their provider, placement, type, eCPM, optional adapter and
 * impression info. It also updates a stored impression's duration and saves an initialization
 * config.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationConfig;
import com.drabenex.xmediator.core.domain.tracking.AdImpressionInfo;
import com.drabenex.xmediator.core.domain.tracking.ImpressionTracking;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImpressionRecorder extends ImpressionSource {

    /**
     * Returns Object rather than a concrete type, and it may return null.
     */
    @Nullable
    Object record(@NotNull String providerName, @NotNull String placementId, @NotNull AdType type, float ecpm, @Nullable String adapter, @NotNull AdImpressionInfo impressionInfo);

    @Nullable
    Object updateDuration(@NotNull String providerName, long duration, @NotNull ImpressionTracking impressionTracking);

    /**
     * Follows the Kotlin suspend calling shape. It takes the caller's Continuation and returns
     * either the result or the coroutine-suspended marker, in which case completion arrives
     * through the continuation.
     */
    @Nullable
    Object saveConfig(@NotNull InitializationConfig config, @NotNull Continuation<? super Unit> continuation);
}
