/*
 * Inserts one impression row inside a Room transaction and returns Kotlin's Unit when it succeeds.
 * It is packaged as a Callable so the insert can run on whatever executor calls it.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertImpressionCallable implements Callable {
    public final ImpressionDatabase database;
    public final ImpressionEntity entity;

    public InsertImpressionCallable(ImpressionDatabase database, ImpressionEntity entity) {
        this.database = database;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase roomDatabase = this.database.db;
        // The transaction must begin before the insert so the row is committed or discarded as one
        // unit.
        roomDatabase.beginTransaction();
        try {
            this.database.impressionDao.insert(this.entity);
            // Marking success before endTransaction is what makes the insert commit. If insert
            // throws, this line is skipped, and endTransaction in the finally block rolls the
            // insert back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs on both paths, so the transaction is always closed, even when the insert fails.
            roomDatabase.endTransaction();
        }
    }
}
