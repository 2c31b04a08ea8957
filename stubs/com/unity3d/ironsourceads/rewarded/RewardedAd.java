/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded rewarded ad, shown once: show reports
 * shown, the reward, then dismissed.
 */
package com.unity3d.ironsourceads.rewarded;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public final class RewardedAd {

    private final AdInfo adInfo;
    private RewardedAdListener listener;
    private boolean readyToShow = true;

    RewardedAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isReadyToShow() {
        return readyToShow;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (!readyToShow || activity == null) {
            if (listener != null) {
                listener.onRewardedAdFailedToShow(this, new IronSourceError(IronSourceError.ERROR_SHOW_FAILED, "Ad is not ready to show"));
            }
            return;
        }
        readyToShow = false;
        if (listener != null) {
            listener.onRewardedAdShown(this);
        }
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
        if (listener != null) {
            listener.onRewardedAdDismissed(this);
        }
    }
}
