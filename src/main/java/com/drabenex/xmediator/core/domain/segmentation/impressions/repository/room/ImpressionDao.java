/*
 * Room data-access interface for the impressions table. It covers inserting a row, setting a row's
 * duration and running aggregate queries over optional filters. It also handles trimming the
 * oldest banner rows and deleting rows dated before a cutoff. Every method takes a continuation,
 * so Room runs it as a suspending call.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ImpressionDao {

    @Insert
    @Nullable
    Object insert(@NotNull ImpressionEntity impression, @NotNull InsertImpressionContinuation continuation);

    /**
     * Matches by id only. An id with no row updates nothing and raises no error.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    @Nullable
    Object updateDuration(@NotNull String id, long duration, @NotNull UpdateDurationContinuation continuation);

    /**
     * Each null scalar parameter turns its filter off, and the date bounds are inclusive at both
     * ends. A list filter applies only when its size argument is non-zero, so each size must equal
     * its list's length. Example: sessionId null, startDate 1000, endDate null, adTypes empty with
     * size 0, and adSpaces ["home"] with size 1. This sums duration over rows dated 1000 or later
     * whose ad_space is "home". COALESCE turns the SQL NULL that SUM returns over no rows into 0.
     */
    @Query("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n"
            + "        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n"
            + "        AND (:startDate IS NULL OR date >= :startDate)\n"
            + "        AND (:endDate IS NULL OR date <= :endDate)\n"
            + "        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n"
            + "        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object sumDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumDurationContinuation continuation);

    /**
     * Uses the same filters as sumDuration. SQL AVG skips NULL durations, and COALESCE yields 0.0
     * when no row qualifies, so an empty match cannot be told apart from an average of zero.
     */
    @Query("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n"
            + "        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n"
            + "        AND (:startDate IS NULL OR date >= :startDate)\n"
            + "        AND (:endDate IS NULL OR date <= :endDate)\n"
            + "        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n"
            + "        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object avgDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AvgDurationContinuation continuation);

    /**
     * Uses the same filters. It adds up ecpm over the matching rows, giving 0.0 when none match.
     */
    @Query("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n"
            + "        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n"
            + "        AND (:startDate IS NULL OR date >= :startDate)\n"
            + "        AND (:endDate IS NULL OR date <= :endDate)\n"
            + "        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n"
            + "        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object sumEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumEcpmContinuation continuation);

    /**
     * COUNT(*) already returns 0 on no match, so no COALESCE is needed. Rows count even when their
     * duration or ecpm is NULL.
     */
    @Query("\n        SELECT COUNT(*) FROM impressions\n"
            + "        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n"
            + "        AND (:startDate IS NULL OR date >= :startDate)\n"
            + "        AND (:endDate IS NULL OR date <= :endDate)\n"
            + "        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n"
            + "        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object countImpressions(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull CountImpressionsContinuation continuation);

    /**
     * Uses the same filters. It averages non-NULL ecpm values and falls back to 0.0 when there are
     * none.
     */
    @Query("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object avgEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AvgEcpmContinuation continuation);

    /**
     * Ignores session, date and ad space, and counts every row whose ad_type is exactly 'ban'.
     */
    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = 'ban'")
    @Nullable
    Object countBanners(@NotNull CountBannersContinuation continuation);

    /**
     * The subquery picks the limit oldest 'ban' rows by date, and the outer DELETE removes them by
     * id. A limit above the row count removes them all. In SQLite a negative LIMIT means no bound,
     * so it also removes them all. The order among rows with the same date is not fixed.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = 'ban' ORDER BY date ASC LIMIT :limit)")
    @Nullable
    Object deleteBanners(int limit, @NotNull DeleteBannersContinuation continuation);

    /**
     * The comparison is strict, so rows dated exactly at cutoffDate are kept.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    @Nullable
    Object deleteBefore(long cutoffDate, @NotNull DeleteBeforeContinuation continuation);

}
