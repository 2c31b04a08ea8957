/*
 * A rewarded ad for one placement, built only through create; REWARDED makes FullscreenAd load
 * rewarded adapters and video server bidders, and onEarnedReward reaches only a listener of this
 * Listener type.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;

/**
 * A rewarded ad of one placement.
 */
public final class Rewarded extends FullscreenAdApi<Rewarded.Listener> {

    public interface Listener extends FullscreenAdListener {
        void onEarnedReward();
    }

    private Rewarded(@NotNull String placementId) {
        super(placementId, AdType.REWARDED);
    }

    @NotNull
    public static Rewarded create(@NotNull String placementId) {
        return new Rewarded(placementId);
    }
}
