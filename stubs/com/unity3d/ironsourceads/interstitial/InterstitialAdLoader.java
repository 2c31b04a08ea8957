/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a load fills unless the instance id is blank.
 */
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public final class InterstitialAdLoader {

    private InterstitialAdLoader() {
    }

    public static void loadAd(InterstitialAdRequest request, InterstitialAdLoaderListener listener) {
        IronSourceError noFill = AdInfo.noFillError(request.instanceId);
        if (noFill != null) {
            listener.onInterstitialAdLoadFailed(noFill);
            return;
        }
        listener.onInterstitialAdLoaded(new InterstitialAd(new AdInfo(request.instanceId)));
    }
}
