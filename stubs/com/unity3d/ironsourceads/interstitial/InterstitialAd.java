/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded interstitial, shown once: show reports
 * shown, then dismissed.
 */
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;
import com.unity3d.ironsourceads.LoadedFullscreenAd;

public final class InterstitialAd extends LoadedFullscreenAd<InterstitialAdListener> {

    InterstitialAd(AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    protected void notifyFailedToShow(InterstitialAdListener listener, IronSourceError error) {
        listener.onInterstitialAdFailedToShow(this, error);
    }

    @Override
    protected void notifyShown(InterstitialAdListener listener) {
        listener.onInterstitialAdShown(this);
    }

    @Override
    protected void notifyDismissed(InterstitialAdListener listener) {
        listener.onInterstitialAdDismissed(this);
    }
}
