/*
 * Holds the process-wide default capping configuration: an empty list, a 10-second duration and an
 * initialization config built from a one-day duration, false and null.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig;
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationConfig;

import kotlin.collections.CollectionsKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

public final class CappingDefaults {
    @NotNull
    public static final CappingDefaults INSTANCE = new CappingDefaults();

    /**
     * The field is static and not final, so assigning it replaces the defaults for every later
     * reader. It is built once, when the class is first loaded.
     */
    @NotNull
    public static CappingConfig defaultConfig = CappingConfig.create(
            CollectionsKt.emptyList(),
            DurationKt.toDuration(10, DurationUnit.SECONDS),
            InitializationConfig.create(DurationKt.toDuration(1, DurationUnit.DAYS), false, null)
    );
}
