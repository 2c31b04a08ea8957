/*
 * Typed cache of comparable entries that answers first, last, top-N and full-list queries and
 * carries its own name. The add and find methods take a WaterfallResult rather than T, while
 * addAll takes items of T.
 */
package com.drabenex.xmediator.core.domain.cache;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SortedCache<T extends Comparable<? super T>> {
    int size();
    @Nullable T first();
    /**
     * Returns a raw ArrayList holding at most the requested number of entries from the front of
     * the cache.
     */
    @NotNull ArrayList getTop(int limit);
    @Nullable T last();
    boolean add(@NotNull WaterfallResult item);
    boolean addAll(@NotNull List<? extends T> items);
    @Nullable Comparable find(@NotNull WaterfallResult waterfallResult);
    @NotNull List<T> getAll();
    @NotNull String getName();
}
