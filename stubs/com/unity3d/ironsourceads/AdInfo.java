/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: the info of one loaded ad, its instance id and a new auction id.
 */
package com.unity3d.ironsourceads;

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

    /** True when the instance id is blank, which the ad service answers with no fill. */
    public static boolean isNoFill(String instanceId) {
        return instanceId == null || instanceId.trim().isEmpty();
    }

    @Override
    public String toString() {
        return "AdInfo(instanceId=" + instanceId + ", adId=" + adId + ")";
    }
}
