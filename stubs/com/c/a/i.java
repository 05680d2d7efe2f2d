// Stand-in for the legacy Facebook Android SDK's FacebookError (unchecked, as in the SDK).
package com.c.a;

public class i extends RuntimeException {
    final int errorCode;
    final String errorType;

    public i(String message) {
        this(message, null, 0);
    }

    public i(String message, String errorType, int errorCode) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    /** The error code the Graph API gave, or 0. */
    public int a() {
        return errorCode;
    }

    /** The error type the Graph API gave, or null. */
    public String b() {
        return errorType;
    }

    /** Whether the error reports a rate limit (codes 4, 17 and 613). */
    public boolean c() {
        return errorCode == 4 || errorCode == 17 || errorCode == 613;
    }
}
