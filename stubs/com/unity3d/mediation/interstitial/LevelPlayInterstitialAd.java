/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: a load fills with ad info built from the request (ad unit, a new auction id,
 * the bid floor as revenue) unless the ad unit is blank, which gets no fill; a load while an ad
 * is ready replaces it and reports the new info as changed. A show of a loaded
 * ad reports displayed, its impression to the impression listeners, then closed.
 */
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayInterstitialAd {

    private static final String AD_FORMAT = "interstitial";

    private final String adUnitId;
    private final Config config;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo loadedAdInfo;

    public LevelPlayInterstitialAd(String adUnitId, Config config) {
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public LevelPlayInterstitialAdListener getListener() {
        return listener;
    }

    public boolean isAdReady() {
        return loadedAdInfo != null;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_NO_FILL, "No fill for ad unit"));
            }
            return;
        }
        // A load while an ad is ready replaces it with a new auction's ad: its info changed.
        boolean replacesReadyAd = loadedAdInfo != null;
        loadedAdInfo = LevelPlayAdInfo.fromRequest(adUnitId, AD_FORMAT, config.bidFloor);
        if (listener != null && replacesReadyAd) {
            listener.onAdInfoChanged(loadedAdInfo);
        } else if (listener != null) {
            listener.onAdLoaded(loadedAdInfo);
        }
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo adInfo = loadedAdInfo;
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_NOT_READY, "No ad loaded"),
                    new LevelPlayAdInfo(adUnitId, AD_FORMAT, "", 0.0));
            }
            return;
        }
        loadedAdInfo = null;
        if (listener != null) {
            listener.onAdDisplayed(adInfo);
        }
        LevelPlay.notifyImpression(adInfo.toImpressionData(placementName));
        if (listener != null) {
            listener.onAdClosed(adInfo);
        }
    }

    public static final class Config {

        private final Double bidFloor;

        private Config(Double bidFloor) {
            this.bidFloor = bidFloor;
        }

        public static final class Builder {

            private Double bidFloor;

            public Builder setBidFloor(Double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Config build() {
                return new Config(bidFloor);
            }
        }
    }
}
