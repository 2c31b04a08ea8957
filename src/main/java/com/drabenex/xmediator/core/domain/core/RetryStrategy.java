/*
 * Describes whether retrying is turned off or on. The Disabled variant is a stateless singleton,
 * and the Enabled variant carries an initial delay, a multiplier and a maximum delay, compared by
 * value.
 */
package com.drabenex.xmediator.core.domain.core;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.StringBuilderUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RetryStrategy {
    /**
     * Has no fields and does not override equals, so it is compared by identity, and INSTANCE is
     * the only instance ever created here.
     */
    final class Disabled implements RetryStrategy {
        @NotNull
        public static final Disabled INSTANCE = new Disabled();
    }

    /**
     * Immutable value variant. Two instances are equal when all three fields match, and hashCode
     * uses the same fields.
     */
    final class Enabled implements RetryStrategy {
        public final int initialDelay;
        public final float multiplier;

        public final int maxDelay;

        public Enabled(int initialDelay, float multiplier, int maxDelay) {
            this.initialDelay = initialDelay;
            this.multiplier = multiplier;
            this.maxDelay = maxDelay;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Enabled)) {
                return false;
            }
            Enabled that = (Enabled) other;
            if (initialDelay != that.initialDelay) {
                return false;
            }
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
            // keeps equals consistent with Float.hashCode below.
            if (Float.compare(multiplier, that.multiplier) != 0) {
                return false;
            }
            return maxDelay == that.maxDelay;
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(initialDelay) * 31;
            // Worked example for initialDelay 1000, multiplier m and maxDelay 5000: ((1000 * 31 +
            // Float.hashCode(m)) * 31) + 5000.
            int combined = (Float.hashCode(multiplier) + result) * 31;
            return Integer.hashCode(maxDelay) + combined;
        }

        @Override
        @NotNull
        public final String toString() {
            // The builder ends with ", maxDelay=", so appendLast receives that value and the
            // closing parenthesis.
            return StringBuilderUtils.appendLast(new StringBuilder("Enabled(initialDelay=")
                    .append(initialDelay).append(", multiplier=").append(multiplier).append(", maxDelay="), maxDelay, ')');
        }
    }
}
