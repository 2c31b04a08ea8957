/*
 * Looks up the stored statistics for one ad provider by its name, and returns null when that name
 * has no entry.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdProviderStats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdProviderRepository {

    @Nullable
    AdProviderStats findProvider(@NotNull String providerName);

}
