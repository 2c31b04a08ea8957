/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a rewarded request for an instance, with a bid payload or without one (null).
 */
package com.unity3d.ironsourceads.rewarded;

public final class RewardedAdRequest {

    final String instanceId;
    final String adm;

    private RewardedAdRequest(Builder builder) {
        instanceId = builder.instanceId;
        adm = builder.adm;
    }

    public static final class Builder {

        private final String instanceId;
        private final String adm;

        public Builder(String instanceId, String adm) {
            this.instanceId = instanceId;
            this.adm = adm;
        }

        public RewardedAdRequest build() {
            return new RewardedAdRequest(this);
        }
    }
}
