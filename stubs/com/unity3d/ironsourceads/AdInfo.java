/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: the info of one loaded ad, its instance id and a new auction id.
 */
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.UUID;

public final class AdInfo {

    private final String instanceId;
    private final String adId = UUID.randomUUID().toString();

    public AdInfo(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdId() {
        return adId;
    }

    /** The ad service's answer to a load for a blank instance id: no fill; null for any other. */
    public static IronSourceError noFillError(String instanceId) {
        boolean blank = instanceId == null || instanceId.trim().isEmpty();
        return blank ? new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill for instance '" + instanceId + "'") : null;
    }

    @Override
    public String toString() {
        return "AdInfo(instanceId=" + instanceId + ", adId=" + adId + ")";
    }
}
