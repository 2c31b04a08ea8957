/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: what a load reports about its ad. Built from the request: its ad unit, a new
 * auction id, and the bid floor (a price per thousand) paid per impression.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

import java.util.UUID;

public final class LevelPlayAdInfo {

    /** The network that fills this SDK's own ads. */
    public static final String AD_NETWORK = "levelplay";

    private final String adUnitId;
    private final String adFormat;
    private final String auctionId;
    private final double revenue;

    public LevelPlayAdInfo(String adUnitId, String adFormat, String auctionId, double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.auctionId = auctionId;
        this.revenue = revenue;
    }

    /** The ad info of one filled request: a new auction that pays the bid floor (0 without one). */
    public static LevelPlayAdInfo fromRequest(String adUnitId, String adFormat, Double bidFloor) {
        double revenue = bidFloor == null ? 0.0 : bidFloor / 1000.0;
        return new LevelPlayAdInfo(adUnitId, adFormat, UUID.randomUUID().toString(), revenue);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return AD_NETWORK;
    }

    /** Revenue of one impression. */
    public double getRevenue() {
        return revenue;
    }

    public LevelPlayImpressionData toImpressionData(String placementName) {
        return new LevelPlayImpressionData(adUnitId, adFormat, auctionId, getAdNetwork(), placementName, revenue);
    }

    @Override
    public String toString() {
        return "LevelPlayAdInfo(adUnitId=" + adUnitId + ", adFormat=" + adFormat + ", auctionId=" + auctionId
            + ", adNetwork=" + getAdNetwork() + ", revenue=" + revenue + ")";
    }
}
