/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a interstitial request for an instance, with a bid payload or without one (null).
 */
package com.unity3d.ironsourceads.interstitial;

public final class InterstitialAdRequest {

    final String instanceId;
    final String adm;

    private InterstitialAdRequest(Builder builder) {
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

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
