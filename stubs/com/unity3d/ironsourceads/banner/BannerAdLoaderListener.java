/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: the outcome of a banner load.
 */
package com.unity3d.ironsourceads.banner;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerAdLoaderListener {

    void onBannerAdLoaded(BannerAdView bannerAdView);

    void onBannerAdLoadFailed(IronSourceError error);
}
