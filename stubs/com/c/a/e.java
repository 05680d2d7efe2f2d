// Stand-in for the legacy Facebook Android SDK's DialogError.
package com.c.a;

public class e extends Throwable {
    public e(String message) {
        super(message);
    }
}
