/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: a rewarded ad of an ad unit; it loads and shows as LevelPlayFullscreenAd says,
 * and a shown ad gives its reward, named after the placement, before it closes.
 */
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayFullscreenAd;

public final class LevelPlayRewardedAd extends LevelPlayFullscreenAd<LevelPlayRewardedAdListener> {

    public LevelPlayRewardedAd(String adUnitId, Config config) {
        super(adUnitId, "rewarded_video", config.bidFloor);
    }

    @Override
    protected void beforeClose(LevelPlayRewardedAdListener listener, LevelPlayAdInfo adInfo, String placementName) {
        listener.onAdRewarded(new LevelPlayReward(placementName == null ? "" : placementName, 1), adInfo);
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
