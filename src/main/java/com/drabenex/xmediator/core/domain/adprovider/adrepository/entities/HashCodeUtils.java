package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class HashCodeUtils {
    private HashCodeUtils() {
    }

    /**
     * One step of a 31-based hash: (hash(value) + result) * multiplier.
     */
    public static int combine(int value, int result, int multiplier) {
        return (Integer.hashCode(value) + result) * multiplier;
    }
}
