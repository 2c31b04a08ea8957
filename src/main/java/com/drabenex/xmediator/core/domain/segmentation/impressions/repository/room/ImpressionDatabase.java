/*
 * Answers impression statistics and clean-up calls with raw SQL against the impressions table. The
 * filtered aggregates share FILTERS, which queryFiltered expands by turning each list into one ?
 * per element and laying out args in parameter-index order. query reads the single result row.
 * execute runs each write in a transaction and returns Unit. Inserts go through the
 * EntityInsertionAdapter built in the constructor.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ImpressionDao over db, in the style of Room's generated code. Each call runs its query's SQL as
 * given, with named parameters bound in the order they first appear, and returns its result
 * directly (the suspend convention allows it), so no continuation is resumed.
 */
public final class ImpressionDatabase implements ImpressionDao {

    /**
     * A null sessionId, startDate or endDate, or a size of 0, drops that condition, and both date
     * bounds are inclusive; e.g. sessionId null, startDate 100, endDate null, adTypesSize 1 with
     * [ban] and adSpacesSize 0 keeps banner rows dated 100 or later from any session and ad space.
     * :sessionId appears twice, but SQLite gives both uses one index and one value.
     */
    private static final String FILTERS = "        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n"
            + "        AND (:startDate IS NULL OR date >= :startDate)\n"
            + "        AND (:endDate IS NULL OR date <= :endDate)\n"
            + "        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n"
            + "        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ";

    public final RoomDatabase db;
    /**
     * Holds the INSERT statement below and binds one entity into it for each insert.
     */
    public final EntityInsertionAdapter<ImpressionEntity> impressionDao;

    public ImpressionDatabase(@NotNull RoomDatabase db) {
        this.db = db;
        this.impressionDao = new EntityInsertionAdapter<ImpressionEntity>(db) {
            @NotNull
            @Override
            protected String createQuery() {
                // OR ABORT makes a row whose id already exists fail with a constraint error and
                // undoes only that statement.
                return "INSERT OR ABORT INTO `impressions` (`id`,`ad_type`,`ad_space`,`session_id`,`date`,`duration`,`ecpm`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NotNull SupportSQLiteStatement statement, ImpressionEntity entity) {
                // Values follow the column list above, positions 1 to 7; a null adSpace binds SQL
                // NULL and the float ecpm binds as a REAL.
                SimpleSQLiteQuery.bind(statement, new Object[] {entity.id, entity.adType, entity.adSpace, entity.sessionId, entity.date, entity.duration, entity.ecpm});
            }
        };
    }

    @Override
    @Nullable
    public Object insert(@NotNull ImpressionEntity impression, @NotNull InsertImpressionContinuation continuation) {
        return new InsertImpressionCallable(this, impression).call();
    }

    @Override
    @Nullable
    public Object updateDuration(@NotNull String id, long duration, @NotNull UpdateDurationContinuation continuation) {
        // :duration appears before :id, so it takes index 1 and the args must keep that order;
        // swapped, the id would be compared with the duration value.
        return execute("UPDATE impressions SET duration = :duration WHERE id = :id", duration, id);
    }

    @Override
    @Nullable
    public Object sumDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumDurationContinuation continuation) {
        // COALESCE turns the NULL that SUM gives over no matching rows into 0; the averages below
        // do the same with 0.0, while COUNT already gives 0.
        return queryFiltered("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n", sessionId, startDate, endDate, adTypes, adTypesSize, adSpaces, adSpacesSize, cursor -> cursor.getLong(0));
    }

    @Override
    @Nullable
    public Object avgDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AvgDurationContinuation continuation) {
        return queryFiltered("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n", sessionId, startDate, endDate, adTypes, adTypesSize, adSpaces, adSpacesSize, cursor -> cursor.getDouble(0));
    }

    @Override
    @Nullable
    public Object sumEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumEcpmContinuation continuation) {
        return queryFiltered("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n", sessionId, startDate, endDate, adTypes, adTypesSize, adSpaces, adSpacesSize, cursor -> cursor.getDouble(0));
    }

    @Override
    @Nullable
    public Object countImpressions(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull CountImpressionsContinuation continuation) {
        return queryFiltered("\n        SELECT COUNT(*) FROM impressions\n", sessionId, startDate, endDate, adTypes, adTypesSize, adSpaces, adSpacesSize, cursor -> cursor.getInt(0));
    }

    @Override
    @Nullable
    public Object avgEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AvgEcpmContinuation continuation) {
        return queryFiltered("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n", sessionId, startDate, endDate, adTypes, adTypesSize, adSpaces, adSpacesSize, cursor -> cursor.getDouble(0));
    }

    @Override
    @Nullable
    public Object countBanners(@NotNull CountBannersContinuation continuation) {
        // 'ban' is AdType.BANNER's code, and this count applies none of the filters.
        return query("SELECT COUNT(*) FROM impressions WHERE ad_type = 'ban'", new Object[0], cursor -> cursor.getInt(0));
    }

    @Override
    @Nullable
    public Object deleteBanners(int limit, @NotNull DeleteBannersContinuation continuation) {
        // The inner SELECT picks the ids of the limit oldest banners by date, which the outer
        // DELETE removes; e.g. limit 3 with 10 banners leaves the 7 newest. A limit of 0 removes
        // none, and SQLite reads a negative limit as no bound.
        return execute("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = 'ban' ORDER BY date ASC LIMIT :limit)", limit);
    }

    @Override
    @Nullable
    public Object deleteBefore(long cutoffDate, @NotNull DeleteBeforeContinuation continuation) {
        // Strictly before: a row whose date equals cutoffDate stays.
        return execute("DELETE FROM impressions WHERE date < :cutoffDate", cutoffDate);
    }

    /**
     * Args bind by position, so they must follow the order in which each named parameter first
     * appears in sql; runInTransaction rolls back and rethrows if execSQL throws.
     */
    private Object execute(String sql, Object... args) {
        db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL(sql, args));
        return Unit.INSTANCE;
    }

    // Each list parameter becomes one ? per element, bound where the list first appears.
    private <T> T queryFiltered(String select, String sessionId, Long startDate, Long endDate, List<String> adTypes, int adTypesSize, List<String> adSpaces, int adSpacesSize, Function<Cursor, T> read) {
        // The match includes the parentheses, so :adTypesSize is left alone; e.g. two ad types
        // give ad_type IN (?,?), and no ad spaces give ad_space IN (), which the CASE skips when
        // adSpacesSize is 0.
        String sql = (select + FILTERS).replace("(:adTypes)", placeholders(adTypes.size())).replace("(:adSpaces)", placeholders(adSpaces.size()));
        // Copied into an ArrayList because Arrays.asList is fixed-size and addAll would throw.
        // With sizes 2 and 1, adTypes [ban, itt] and adSpaces [x], args are sessionId, startDate,
        // endDate, 2, ban, itt, 1, x, for indices 1 to 8.
        List<Object> args = new ArrayList<>(Arrays.<Object>asList(sessionId, startDate, endDate, adTypesSize));
        args.addAll(adTypes);
        args.add(adSpacesSize);
        args.addAll(adSpaces);
        return query(sql, args.toArray(), read);
    }

    private static String placeholders(int count) {
        // placeholders(3) gives (?,?,?) and placeholders(0) gives ().
        return "(" + String.join(",", Collections.nCopies(count, "?")) + ")";
    }

    private <T> T query(String sql, Object[] args, Function<Cursor, T> read) {
        Cursor cursor = db.query(sql, args);
        try {
            // Each query here is an aggregate that returns one row, so column 0 holds the value;
            // the finally closes the cursor even when read throws.
            cursor.moveToFirst();
            return read.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
