/*
 * Holds one impression as a row that ImpressionDatabase binds in the order id, ad_type, ad_space,
 * session_id, date, duration, ecpm. Fields without ColumnInfo keep their own names as column
 * names.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One row of the impressions table. adType holds the ad type's short code ('ban' for banners).
 */
@Entity(tableName = "impressions")
public final class ImpressionEntity {
    @PrimaryKey
    @NotNull
    public final String id;

    @ColumnInfo(name = "ad_type")
    @NotNull
    public final String adType;

    /**
     * Null when the impression had no ad space; such a row never matches a non-empty ad space
     * filter, because NULL IN (...) is not true.
     */
    @ColumnInfo(name = "ad_space")
    @Nullable
    public final String adSpace;

    @ColumnInfo(name = "session_id")
    @NotNull
    public final String sessionId;

    public final long date;

    public final long duration;

    /**
     * Stored as REAL; ImpressionDatabase reads its sums and averages as double.
     */
    public final float ecpm;

    public ImpressionEntity(@NotNull String id, @NotNull String adType, @Nullable String adSpace, @NotNull String sessionId, long date, long duration, float ecpm) {
        this.id = id;
        this.adType = adType;
        this.adSpace = adSpace;
        this.sessionId = sessionId;
        this.date = date;
        this.duration = duration;
        this.ecpm = ecpm;
    }
}
