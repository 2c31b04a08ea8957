/*
 * Builds a new ad loader for one provider and placement, handing it the tracker and the ad type.
 * The banner size is the only input that may be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.tracking.AdTracker;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallLoaderFactory {
    @NotNull AdLoader createLoader(
        @NotNull String providerName,
        @NotNull String placementId,
        @NotNull AdTracker adTracker,
        @Nullable Banner.Size bannerSize,
        @NotNull AdType adType
    );
}
