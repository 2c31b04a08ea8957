package com.drabenex.xmediator.core.api;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An app-open ad of one placement. Written in Java so that Kotlin callers may use both isReady() and
 * isReady, and both setListener(x) and listener = x.
 */
public final class AppOpen {

    public interface Listener extends FullscreenAdListener {
    }

    private final FullscreenAd ad;

    private AppOpen(@NotNull String placementId) {
        ad = new FullscreenAd(placementId, AdType.APP_OPEN);
    }

    @NotNull
    public static AppOpen create(@NotNull String placementId) {
        return new AppOpen(placementId);
    }

    @Nullable
    public Listener getListener() {
        return (Listener) ad.getListener();
    }

    public void setListener(@Nullable Listener listener) {
        ad.setListener(listener);
    }

    public void load() {
        ad.load(null);
    }

    public void load(@NotNull CustomProperties customProperties) {
        ad.load(customProperties);
    }

    public boolean isReady() {
        return ad.isReady();
    }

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
