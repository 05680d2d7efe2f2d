// Stand-in for the legacy Facebook Android SDK's FacebookError (unchecked, as in the SDK).
package com.facebook.android;

public class FacebookError extends RuntimeException {
    final int errorCode;
    final String errorType;

    public FacebookError(String message) {
        this(message, null, 0);
    }

    public FacebookError(String message, String errorType, int errorCode) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    /** The error code the Graph API gave, or 0. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The error type the Graph API gave, or null. */
    public String getErrorType() {
        return errorType;
    }

    /** Whether the error says that the token is invalid or expired (codes 190 and 102): the callers then ask for a new sign-in. Not in the SDK. */
    public boolean isTokenInvalid() {
        return errorCode == 190 || errorCode == 102;
    }
}
