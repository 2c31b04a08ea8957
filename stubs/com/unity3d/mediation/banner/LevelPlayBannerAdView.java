/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: a view of the configured size. A load fills with ad info built from the
 * request (ad unit, a new auction id, the bid floor as revenue) unless the ad unit is blank, which
 * gets no fill; the impression of a filled load follows it, to the impression listeners. While
 * auto refresh is on (the default), a filled banner loads again after REFRESH_INTERVAL_MILLIS on
 * the main looper. A click on the view is reported as a click on the ad.
 */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {

    public static final long REFRESH_INTERVAL_MILLIS = 60_000L;
    private static final String AD_FORMAT = "banner";

    private final String adUnitId;
    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo adInfo;
    private boolean autoRefresh = true;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.config = config;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(config.adSize.getWidth() * density));
        setMinimumHeight(Math.round(config.adSize.getHeight() * density));
        setOnClickListener(view -> {
            if (listener != null && adInfo != null) {
                listener.onAdClicked(adInfo);
            }
        });
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_NO_FILL, "No fill for ad unit"));
            }
            return;
        }
        adInfo = LevelPlayAdInfo.fromRequest(adUnitId, AD_FORMAT, config.bidFloor);
        if (listener != null) {
            listener.onAdLoaded(adInfo);
        }
        LevelPlay.notifyImpression(adInfo.toImpressionData(config.placementName));
        if (autoRefresh) {
            handler.postDelayed(refresh, REFRESH_INTERVAL_MILLIS);
        }
    }

    public void pauseAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void resumeAutoRefresh() {
        autoRefresh = true;
        if (adInfo != null) {
            handler.removeCallbacks(refresh);
            handler.postDelayed(refresh, REFRESH_INTERVAL_MILLIS);
        }
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
        listener = null;
        adInfo = null;
    }

    public static final class Config {

        private final LevelPlayAdSize adSize;
        private final Double bidFloor;
        private final String placementName;

        private Config(LevelPlayAdSize adSize, Double bidFloor, String placementName) {
            this.adSize = adSize;
            this.bidFloor = bidFloor;
            this.placementName = placementName;
        }

        public static final class Builder {

            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
            private Double bidFloor;
            private String placementName;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Builder setBidFloor(Double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Builder setPlacementName(String placementName) {
                this.placementName = placementName;
                return this;
            }

            public Config build() {
                return new Config(adSize, bidFloor, placementName);
            }
        }
    }
}
