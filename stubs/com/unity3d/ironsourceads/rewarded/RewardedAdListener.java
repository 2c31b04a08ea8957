/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded rewarded ad's display events and its reward.
 */
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface RewardedAdListener {

    void onRewardedAdShown(RewardedAd rewardedAd);

    void onRewardedAdFailedToShow(RewardedAd rewardedAd, IronSourceError error);

    void onRewardedAdDismissed(RewardedAd rewardedAd);

    void onRewardedAdClicked(RewardedAd rewardedAd);

    void onUserEarnedReward(RewardedAd rewardedAd);
}
