// Stand-in for the legacy Facebook Android SDK's DialogListener (sign-in dialog callbacks).
package com.c.a;

import android.os.Bundle;

public interface h {
    /** Sign-in completed with the given values. */
    void a(Bundle values);

    void a(i error);

    void a(e error);

    /** Sign-in was cancelled. */
    void a();
}
