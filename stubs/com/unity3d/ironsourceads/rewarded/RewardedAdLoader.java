/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a load fills unless the instance id is blank.
 */
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public final class RewardedAdLoader {

    private RewardedAdLoader() {
    }

    public static void loadAd(RewardedAdRequest request, RewardedAdLoaderListener listener) {
        IronSourceError noFill = AdInfo.noFillError(request.instanceId);
        if (noFill != null) {
            listener.onRewardedAdLoadFailed(noFill);
            return;
        }
        listener.onRewardedAdLoaded(new RewardedAd(new AdInfo(request.instanceId)));
    }
}
