/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: an interstitial ad of an ad unit; it loads and shows as LevelPlayFullscreenAd
 * says.
 */
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayFullscreenAd;

public final class LevelPlayInterstitialAd extends LevelPlayFullscreenAd<LevelPlayInterstitialAdListener> {

    public LevelPlayInterstitialAd(String adUnitId, Config config) {
        super(adUnitId, "interstitial", config.bidFloor);
    }

    /** The settings of one ad: its bid floor (none unless set). */
    public static final class Config {

        private final Double bidFloor;

        private Config(Double bidFloor) {
            this.bidFloor = bidFloor;
        }

        public static final class Builder {

            private Double bidFloor;

            public Builder setBidFloor(Double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Config build() {
                return new Config(bidFloor);
            }
        }
    }
}
