/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: an error code and message, as the SDK's ironSource errors carry them.
 */
package com.unity3d.mediation;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class LevelPlayAdError extends IronSourceError {

    public static final int ERROR_INIT = 1;
    public static final int ERROR_NO_FILL = 2;
    public static final int ERROR_NOT_READY = 3;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
