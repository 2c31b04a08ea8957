/*
 * Gives each public fullscreen ad its own FullscreenAd and forwards every call to it unchanged,
 * narrowing the listener type to the subclass's own Listener.
 */
package com.drabenex.xmediator.core.api;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The public members that Interstitial, Rewarded and AppOpen share. Written in Java so that Kotlin
 * callers may use both isReady() and isReady, and both setListener(x) and listener = x.
 */
public abstract class FullscreenAdApi<L extends FullscreenAdListener> {

    private final FullscreenAd ad;

    /**
     * Package-private, so only classes of this package, such as Interstitial, Rewarded and
     * AppOpen, can extend it and choose the ad type.
     */
    FullscreenAdApi(@NotNull String placementId, @NotNull AdType adType) {
        ad = new FullscreenAd(placementId, adType);
    }

    /**
     * setListener only accepts L, so a listener set through this class is an L when read back.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public L getListener() {
        return (L) ad.getListener();
    }

    public void setListener(@Nullable L listener) {
        ad.setListener(listener);
    }

    /**
     * Null custom properties mean FullscreenAd logs none.
     */
    public void load() {
        ad.load(null);
    }

    public void load(@NotNull CustomProperties customProperties) {
        ad.load(customProperties);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /**
     * A null ad space makes FullscreenAd use the plain show and check capping for no ad space.
     */
    public void show(@NotNull Activity activity) {
        ad.show(activity, null);
    }

    public void show(@NotNull Activity activity, @NotNull String adSpace) {
        ad.show(activity, adSpace);
    }

    public boolean isAdSpaceCapped(@NotNull String adSpace) {
        return ad.isAdSpaceCapped(adSpace);
    }

    public void destroy() {
        ad.destroy();
    }
}
