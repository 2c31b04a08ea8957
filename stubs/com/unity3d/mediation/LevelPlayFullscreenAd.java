/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: what its interstitial and rewarded ads share. A load fills with ad info built
 * from the request (ad unit, a new auction id, the bid floor as revenue) unless the ad unit is
 * blank, which gets no fill; a load while an ad is ready replaces it and reports the new info as
 * changed. A show of a loaded ad reports displayed, its impression to the impression listeners,
 * then closed.
 */
package com.unity3d.mediation;

import android.app.Activity;

public abstract class LevelPlayFullscreenAd<L extends LevelPlayFullscreenAdListener> {

    private final String adUnitId;
    private final String adFormat;
    private final Double bidFloor;
    private L listener;
    private LevelPlayAdInfo loadedAdInfo;

    protected LevelPlayFullscreenAd(String adUnitId, String adFormat, Double bidFloor) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.bidFloor = bidFloor;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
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
        loadedAdInfo = LevelPlayAdInfo.fromRequest(adUnitId, adFormat, bidFloor);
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
                    new LevelPlayAdInfo(adUnitId, adFormat, "", 0.0));
            }
            return;
        }
        loadedAdInfo = null;
        if (listener != null) {
            listener.onAdDisplayed(adInfo);
        }
        LevelPlay.notifyImpression(adInfo.toImpressionData(placementName));
        if (listener != null) {
            beforeClose(listener, adInfo, placementName);
            listener.onAdClosed(adInfo);
        }
    }

    /** What a shown ad of this kind reports between its impression and its close: nothing here. */
    protected void beforeClose(L listener, LevelPlayAdInfo adInfo, String placementName) {
    }
}
