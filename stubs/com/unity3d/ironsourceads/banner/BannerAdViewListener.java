/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded banner's shown and clicked events.
 */
package com.unity3d.ironsourceads.banner;

public interface BannerAdViewListener {

    void onBannerAdShown(BannerAdView bannerAd);

    void onBannerAdClicked(BannerAdView bannerAd);
}
