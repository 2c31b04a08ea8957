/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded interstitial, shown once: show reports
 * shown, then dismissed.
 */
package com.unity3d.ironsourceads.interstitial;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public final class InterstitialAd {

    private final AdInfo adInfo;
    private InterstitialAdListener listener;
    private boolean readyToShow = true;

    InterstitialAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isReadyToShow() {
        return readyToShow;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (!readyToShow || activity == null) {
            if (listener != null) {
                listener.onInterstitialAdFailedToShow(this, new IronSourceError(IronSourceError.ERROR_SHOW_FAILED, "Ad is not ready to show"));
            }
            return;
        }
        readyToShow = false;
        if (listener != null) {
            listener.onInterstitialAdShown(this);
        }
        if (listener != null) {
            listener.onInterstitialAdDismissed(this);
        }
    }
}
