/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: one impression, taken from its ad's info.
 */
package com.unity3d.mediation.impression;

public final class LevelPlayImpressionData {

    private final String adUnitId;
    private final String adFormat;
    private final String auctionId;
    private final String adNetwork;
    private final String placement;
    private final Double revenue;

    public LevelPlayImpressionData(String adUnitId, String adFormat, String auctionId, String adNetwork,
                                   String placement, Double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** "banner", "interstitial" or "rewarded_video". */
    public String getAdFormat() {
        return adFormat;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getPlacement() {
        return placement;
    }

    /** Revenue of this impression, or null when unknown. */
    public Double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "LevelPlayImpressionData(adUnitId=" + adUnitId + ", adFormat=" + adFormat + ", auctionId=" + auctionId
            + ", adNetwork=" + adNetwork + ", placement=" + placement + ", revenue=" + revenue + ")";
    }
}
