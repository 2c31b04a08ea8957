package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;

public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /**
     * Appends the last value and the closing character, and returns the text.
     */
    @NotNull
    public static String appendLast(@NotNull StringBuilder builder, int value, char last) {
        return builder.append(value).append(last).toString();
    }
}
