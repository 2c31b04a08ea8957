/*
 * Immutable value type holding three long timing settings used at initialization: an init timeout,
 * an auction timeout and a pacing sleep duration. Equality compares all three fields, and hashCode
 * and toString are derived from the same fields.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.banner.BannerConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitParams {
    public final long initTimeout;
    public final long auctionTimeout;
    public final long pacingSleepDuration;

    public InitParams(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
        this.initTimeout = initTimeout;
        this.auctionTimeout = auctionTimeout;
        this.pacingSleepDuration = pacingSleepDuration;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitParams)) {
            return false;
        }
        InitParams that = (InitParams) other;
        // The fields are checked one by one, and the first mismatch ends the check with false.
        if (initTimeout != that.initTimeout) {
            return false;
        }
        if (auctionTimeout != that.auctionTimeout) {
            return false;
        }
        return pacingSleepDuration == that.pacingSleepDuration;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so values that differ only above
        // bit 31 still change the hash.
        int result = Long.hashCode(this.initTimeout) * 31;
        int combined = BannerConfig.combineHash(auctionTimeout, result, 31);
        return Long.hashCode(pacingSleepDuration) + combined;
    }

    @Override
    @NotNull
    public final String toString() {
        // Plain string concatenation. For values 5000, 3000 and 0 it gives
        // "InitParams(initTimeout=5000, auctionTimeout=3000, pacingSleepDuration=0)".
        return "InitParams(initTimeout=" + initTimeout + ", auctionTimeout=" + auctionTimeout + ", pacingSleepDuration=" + pacingSleepDuration + ")";
    }
}
