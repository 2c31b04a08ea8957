/*
 * An interstitial ad for one placement, built only through create; INTERSTITIAL makes FullscreenAd
 * load interstitial adapters and interstitial server bidders, and its Listener adds nothing to the
 * shared callbacks.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;

/**
 * An interstitial ad of one placement.
 */
public final class Interstitial extends FullscreenAdApi<Interstitial.Listener> {

    public interface Listener extends FullscreenAdListener {}

    private Interstitial(@NotNull String placementId) {
        super(placementId, AdType.INTERSTITIAL);
    }

    @NotNull
    public static Interstitial create(@NotNull String placementId) {
        return new Interstitial(placementId);
    }
}
