/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a load fills unless the instance id is blank; the
 * banner's shown event follows its load.
 */
package com.unity3d.ironsourceads.banner;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public final class BannerAdLoader {

    private BannerAdLoader() {
    }

    public static void loadAd(BannerAdRequest request, BannerAdLoaderListener listener) {
        IronSourceError noFill = AdInfo.noFillError(request.instanceId);
        if (noFill != null) {
            listener.onBannerAdLoadFailed(noFill);
            return;
        }
        BannerAdView view = new BannerAdView(request.context, new AdInfo(request.instanceId), request.size);
        listener.onBannerAdLoaded(view);
        view.notifyShown();
    }
}
