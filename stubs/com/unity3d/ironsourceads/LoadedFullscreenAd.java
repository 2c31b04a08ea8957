/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: what a loaded interstitial and a loaded rewarded ad share. The ad
 * shows once: show reports shown, then dismissed; a second show, or one without an activity,
 * fails.
 */
package com.unity3d.ironsourceads;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;

public abstract class LoadedFullscreenAd<L> {

    private final AdInfo adInfo;
    private L listener;
    private boolean readyToShow = true;

    protected LoadedFullscreenAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isReadyToShow() {
        return readyToShow;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (!readyToShow || activity == null) {
            if (listener != null) {
                notifyFailedToShow(listener, new IronSourceError(IronSourceError.ERROR_SHOW_FAILED, "Ad is not ready to show"));
            }
            return;
        }
        readyToShow = false;
        if (listener != null) {
            notifyShown(listener);
        }
        if (listener != null) {
            notifyDismissed(listener);
        }
    }

    protected abstract void notifyFailedToShow(L listener, IronSourceError error);

    /** The shown event, and what a shown ad of this kind reports before it is dismissed. */
    protected abstract void notifyShown(L listener);

    protected abstract void notifyDismissed(L listener);
}
