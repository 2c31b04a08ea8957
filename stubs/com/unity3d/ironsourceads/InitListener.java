/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: the outcome of IronSourceAds.init.
 */
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {

    void onInitSuccess();

    void onInitFailed(IronSourceError error);
}
