/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded rewarded ad, shown once: show reports
 * shown, the reward, then dismissed.
 */
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;
import com.unity3d.ironsourceads.LoadedFullscreenAd;

public final class RewardedAd extends LoadedFullscreenAd<RewardedAdListener> {

    RewardedAd(AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    protected void notifyFailedToShow(RewardedAdListener listener, IronSourceError error) {
        listener.onRewardedAdFailedToShow(this, error);
    }

    @Override
    protected void notifyShown(RewardedAdListener listener) {
        listener.onRewardedAdShown(this);
        listener.onUserEarnedReward(this);
    }

    @Override
    protected void notifyDismissed(RewardedAdListener listener) {
        listener.onRewardedAdDismissed(this);
    }
}
