/*
 * Exercises ImpressionDatabase, the DAO over ImpressionRoomDatabase, from Java by handing each
 * suspend method a continuation directly. Each test inserts rows through insert and checks them
 * through stats, which returns five aggregates under the filters passed in. The continuation from
 * direct fails the test if a call resumes it instead of returning a value, so every result can be
 * asserted immediately.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImpressionDatabaseTest {

    private static final List<String> NONE = Collections.emptyList();

    /**
     * JUnit creates a new instance for each test, so each test gets its own database from this
     * field.
     */
    private final ImpressionRoomDatabase room = ImpressionRoomDatabase.build(RuntimeEnvironment.getApplication(), null);
    private final ImpressionDatabase dao = new ImpressionDatabase(room);

    @After
    public void close() {
        // Closing the database after each test releases the one this instance built.
        room.close();
    }

    // A Kotlin caller's continuation: the DAO must return its value without resuming it.
    @SuppressWarnings("unchecked")
    private static <C> C direct(Class<C> type) {
        // Proxy works only on interfaces, so each continuation type passed here must be one.
        // getContext is answered so the call can read a coroutine context, and any other method,
        // resumeWith included, throws.
        return (C) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("getContext")) {
                return EmptyCoroutineContext.INSTANCE;
            }
            throw new AssertionError("resumed instead of returning");
        });
    }

    private void insert(String id, String adType, String adSpace, String sessionId, long date, long duration, float ecpm) {
        dao.insert(new ImpressionEntity(id, adType, adSpace, sessionId, date, duration, ecpm), direct(InsertImpressionContinuation.class));
    }

    // sum of duration, average duration, sum of eCPM, count, average eCPM
    private String stats(String sessionId, Long start, Long end, List<String> types, List<String> spaces) {
        // An empty list together with its size of 0 turns that filter off, as the NONE cases show.
        // A null session or null dates do the same.
        return dao.sumDuration(sessionId, start, end, types, types.size(), spaces, spaces.size(), direct(SumDurationContinuation.class))
                + " " + dao.avgDuration(sessionId, start, end, types, types.size(), spaces, spaces.size(), direct(AvgDurationContinuation.class))
                + " " + dao.sumEcpm(sessionId, start, end, types, types.size(), spaces, spaces.size(), direct(SumEcpmContinuation.class))
                + " " + dao.countImpressions(sessionId, start, end, types, types.size(), spaces, spaces.size(), direct(CountImpressionsContinuation.class))
                + " " + dao.avgEcpm(sessionId, start, end, types, types.size(), spaces, spaces.size(), direct(AvgEcpmContinuation.class));
    }

    private Object countBanners() {
        return dao.countBanners(direct(CountBannersContinuation.class));
    }

    @Test
    public void insertedImpressionsAreSummedCountedAndAveragedUnderEachFilter() {
        // Four rows: durations 10, 20, 30 and 40, eCPMs 1, 3, 5 and 7, two sessions, three ad
        // types, and one row with no ad space.
        insert("a", "itt", "menu", "s1", 100, 10, 1f);
        insert("b", "itt", "level", "s1", 200, 20, 3f);
        insert("c", "rew", "menu", "s2", 300, 30, 5f);
        insert("d", "ban", null, "s2", 400, 40, 7f);

        assertEquals("100 25.0 16.0 4 4.0", stats(null, null, null, NONE, NONE));
        assertEquals("30 15.0 4.0 2 2.0", stats("s1", null, null, NONE, NONE));
        // Both date bounds are inclusive: 200 and 300 pick rows b and c, giving a duration sum of
        // 20 + 30 = 50 and an eCPM sum of 3 + 5 = 8.
        assertEquals("50 25.0 8.0 2 4.0", stats(null, 200L, 300L, NONE, NONE));
        assertEquals("60 20.0 9.0 3 3.0", stats(null, null, null, Arrays.asList("itt", "rew"), NONE));
        // Row d has a null ad space and never matches a space filter, which leaves a and c: 10 +
        // 30 = 40.
        assertEquals("40 20.0 6.0 2 3.0", stats(null, null, null, NONE, Collections.singletonList("menu")));
        assertEquals("10 10.0 1.0 1 1.0", stats("s1", 100L, null, Collections.singletonList("itt"), Collections.singletonList("menu")));
        // An unknown session gives zeros, not nulls, for every aggregate.
        assertEquals("0 0.0 0.0 0 0.0", stats("s3", null, null, NONE, NONE));
    }

    @Test
    public void updateDurationChangesOnlyTheMatchingRow() {
        insert("a", "itt", "menu", "s1", 100, 10, 1f);
        insert("b", "rew", "menu", "s1", 200, 20, 1f);

        // b's duration goes from 20 to 50, so the sum becomes 10 + 50 = 60. An unknown id changes
        // nothing and does not throw.
        dao.updateDuration("b", 50, direct(UpdateDurationContinuation.class));
        assertEquals("60 30.0 2.0 2 1.0", stats(null, null, null, NONE, NONE));
        dao.updateDuration("unknown", 99, direct(UpdateDurationContinuation.class));
        assertEquals("60 30.0 2.0 2 1.0", stats(null, null, null, NONE, NONE));
    }

    @Test
    public void deleteBannersRemovesTheOldestBannersUpToTheLimit() {
        // The banners are inserted out of date order, and the interstitial is older than all of
        // them. This shows that deletion picks banners by date, not by insertion order, and never
        // crosses ad types.
        insert("b3", "ban", "top", "s1", 300, 3, 1f);
        insert("b1", "ban", "top", "s1", 100, 1, 1f);
        insert("i", "itt", "top", "s1", 50, 100, 1f);
        insert("b2", "ban", "top", "s1", 200, 2, 1f);
        assertEquals(3, countBanners());

        // This removes b1 and b2, the two oldest banners. b3 and the interstitial remain: 3 + 100
        // = 103 over 2 rows.
        dao.deleteBanners(2, direct(DeleteBannersContinuation.class));
        assertEquals(1, countBanners());
        assertEquals("103 51.5 2.0 2 1.0", stats(null, null, null, NONE, NONE));
        // Asking for more banners than remain removes the last one without error, and the
        // interstitial is still untouched.
        dao.deleteBanners(5, direct(DeleteBannersContinuation.class));
        assertEquals(0, countBanners());
        assertEquals("100 100.0 1.0 1 1.0", stats(null, null, null, NONE, NONE));
    }

    @Test
    public void deleteBeforeKeepsRowsAtTheCutoff() {
        insert("a", "itt", "menu", "s1", 100, 1, 1f);
        insert("b", "itt", "menu", "s1", 200, 2, 1f);
        insert("c", "itt", "menu", "s1", 300, 4, 1f);

        // Only a, dated 100, is removed. b, dated exactly 200, stays, leaving a duration sum of 2
        // + 4 = 6.
        dao.deleteBefore(200, direct(DeleteBeforeContinuation.class));
        assertEquals("6 3.0 2.0 2 1.0", stats(null, null, null, NONE, NONE));
    }

    @Test
    public void aFailedInsertLeavesNoRow() {
        insert("a", "ban", "menu", "s1", 100, 10, 2f);

        // Reusing id a breaks a uniqueness constraint. The exception reaches the caller, and no
        // transaction is left open.
        assertThrows(SQLiteConstraintException.class, () -> insert("a", "ban", "level", "s2", 200, 99, 9f));
        assertFalse(room.inTransaction());
        // The first row's values and its banner count are unchanged.
        assertEquals("10 10.0 2.0 1 2.0", stats(null, null, null, NONE, NONE));
        assertEquals(1, countBanners());
    }
}
