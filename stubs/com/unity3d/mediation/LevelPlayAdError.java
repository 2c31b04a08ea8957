/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: an error code and message.
 */
package com.unity3d.mediation;

public final class LevelPlayAdError {

    public static final int ERROR_INIT = 1;
    public static final int ERROR_NO_FILL = 2;
    public static final int ERROR_NOT_READY = 3;

    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "LevelPlayAdError(errorCode=" + errorCode + ", errorMessage=" + errorMessage + ")";
    }
}
