package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

/**
 * The class that Room's builder instantiates for ImpressionRoomDatabase (its name plus _Impl).
 */
public final class ImpressionRoomDatabase_Impl extends ImpressionRoomDatabase {
}
