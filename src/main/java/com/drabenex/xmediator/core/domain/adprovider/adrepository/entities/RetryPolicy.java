/*
 * Immutable value type holding three retry settings: an initial delay in milliseconds, a limit and
 * a base. Two instances are equal exactly when all three fields match, and hashCode and toString
 * are built from the same three fields.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final long initialDelayMillis;
    public final int limit;
    public final int base;

    /**
     * No-argument form fills in 10 * 1000L = 10 000 ms for the initial delay, 6 for the limit and
     * 2 for the base.
     */
    public RetryPolicy() {
        this(10 * 1000L, 6, 2);
    }

    public RetryPolicy(long initialDelayMillis, int limit, int base) {
        this.initialDelayMillis = initialDelayMillis;
        this.limit = limit;
        this.base = base;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy that = (RetryPolicy) other;
        // Fields are compared in declaration order, and the first difference returns false.
        if (initialDelayMillis != that.initialDelayMillis) {
            return false;
        }
        if (limit != that.limit) {
            return false;
        }
        return base == that.base;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same fields that equals checks, so equal policies always get
        // equal hashes.
        int result = Long.hashCode(this.initialDelayMillis) * 31;
        int combined = HashCodeUtils.combine(limit, result, 31);
        return Integer.hashCode(base) + combined;
    }

    @Override
    @NotNull
    public final String toString() {
        // The builder already ends with ", base=", so appendLast receives the base value and the
        // closing parenthesis.
        return StringBuilderUtils.appendLast(new StringBuilder("Retry(initialDelayMillis=").append(initialDelayMillis).append(", limit=").append(limit)
                .append(", base="), base, ')');
    }
}
