/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: an error code and message.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public static final int ERROR_INIT_FAILED = 508;
    public static final int ERROR_NO_FILL = 509;
    public static final int ERROR_SHOW_FAILED = 1022;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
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
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
