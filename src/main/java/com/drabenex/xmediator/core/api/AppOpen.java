/*
 * An app-open ad for one placement, built only through create; the APP_OPEN type makes
 * FullscreenAd load it with interstitial adapters and interstitial server bidders.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;

/**
 * An app-open ad of one placement.
 */
public final class AppOpen extends FullscreenAdApi<AppOpen.Listener> {

    public interface Listener extends FullscreenAdListener {}

    private AppOpen(@NotNull String placementId) {
        super(placementId, AdType.APP_OPEN);
    }

    @NotNull
    public static AppOpen create(@NotNull String placementId) {
        return new AppOpen(placementId);
    }
}
