/*
 * Supplies Room with the impressions schema by hand. build picks a file or an in-memory database.
 * createOpenHelper creates the table on first open and hands each opened connection back to Room,
 * while createInvalidationTracker and clearAllTables cover the single impressions table.
 * ImpressionDatabase runs its SQL through this database, so both depend on CREATE_TABLE's column
 * names.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The RoomDatabase that holds the impressions table, written by hand as no annotation processor
 * runs. Room's builder instantiates it as ImpressionRoomDatabase_Impl.
 */
@Database(entities = {ImpressionEntity.class}, version = 1, exportSchema = false)
public abstract class ImpressionRoomDatabase extends RoomDatabase {

    // Column names, types and nullability must match ImpressionEntity and the column list of
    // ImpressionDatabase's INSERT; ad_space is the only column that allows NULL.
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `impressions` (`id` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `ad_space` TEXT, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `ecpm` REAL NOT NULL, PRIMARY KEY(`id`))";

    /**
     * A null name keeps the database in memory. The DAO returns each result on the caller's
     * thread (the caller's dispatcher picks it), so Room's main-thread check is off.
     */
    @NotNull
    public static ImpressionRoomDatabase build(@NotNull Context context, @Nullable String name) {
        RoomDatabase.Builder<ImpressionRoomDatabase> builder = name == null
                ? Room.inMemoryDatabaseBuilder(context, ImpressionRoomDatabase.class)
                : Room.databaseBuilder(context, ImpressionRoomDatabase.class, name);
        return builder.allowMainThreadQueries().build();
    }

    @NotNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NotNull DatabaseConfiguration config) {
        // The helper opens the file named by config.name, or memory when it is null. Callback(1)
        // is the schema version the helper compares with the stored one and matches version = 1 in
        // @Database, so a new database gets onCreate.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NotNull SupportSQLiteDatabase db) {
                        db.execSQL(CREATE_TABLE);
                    }

                    @Override
                    public void onUpgrade(@NotNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }

                    @Override
                    public void onOpen(@NotNull SupportSQLiteDatabase db) {
                        // Hands the opened connection to RoomDatabase and to its invalidation
                        // tracker, which createInvalidationTracker set up for the impressions
                        // table.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                    }
                })
                .build());
    }

    @NotNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "impressions");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row in one transaction but keeps the table, so later inserts need no
        // re-creation.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `impressions`"));
    }
}
