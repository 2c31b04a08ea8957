/*
 * Immutable pair of int hour counts, historyHours and maxHistoryHours, with value equality, a hash
 * and a readable form. Nothing here enforces any ordering between the two values.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Stats {
    public final int historyHours;
    public final int maxHistoryHours;

    public Stats(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Stats)) {
            return false;
        }
        Stats that = (Stats) other;
        // Both fields must match for two instances to be equal, which keeps equals consistent with
        // hashCode.
        if (historyHours != that.historyHours) {
            return false;
        }
        return maxHistoryHours == that.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        // Worked example: historyHours 24 and maxHistoryHours 48 give 24 * 31 + 48 = 744 + 48 =
        // 792. Swapping the two values gives 48 * 31 + 24 = 1512, so the order of the fields
        // matters.
        int result = Integer.hashCode(historyHours) * 31;
        return Integer.hashCode(maxHistoryHours) + result;
    }

    @Override
    @NotNull
    public final String toString() {
        // The builder ends with ", maxHistoryHours=", so appendLast receives that value and the
        // closing parenthesis.
        return StringBuilderUtils.appendLast(new StringBuilder("Stats(historyHours=")
                .append(historyHours).append(", maxHistoryHours="), maxHistoryHours, ')');
    }
}
