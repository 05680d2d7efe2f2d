// Stand-in for the legacy Facebook Android SDK's Facebook session: holds the token; sign-in and the
// Graph API are not available on this machine, so they report errors.
package com.c.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class f {
    final String appId;
    String accessToken = null;
    long accessExpires = 0;

    public f(String appId) {
        this.appId = appId;
    }

    /** Graph API request; no Graph API is reachable, so it always throws. */
    public String a(String graphPath, Bundle parameters, String httpMethod) {
        throw new i("Graph API is not available: " + httpMethod + " " + graphPath);
    }

    public void a(String token) {
        accessToken = token;
    }

    public void a(long expires) {
        accessExpires = expires;
    }

    /** A session is valid with a token that has not expired (0 never expires). */
    public boolean b() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String c() {
        return accessToken;
    }

    public long d() {
        return accessExpires;
    }

    /** Sign-in; no sign-in service is reachable, so the listener gets an error. */
    public void a(Activity activity, String[] permissions, h listener) {
        listener.a(new e("Facebook sign-in is not available"));
    }

    /** Result of a sign-in activity; none is ever started, so there is nothing to take over. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Clears the session, as a logout does. */
    void logout() {
        accessToken = null;
        accessExpires = 0;
    }

    /** Link to the share page for url with the given title. */
    public static String a(String url, String title) {
        return "https://www.facebook.com/sharer.php?u=" + Uri.encode(url) + "&t=" + Uri.encode(title);
    }
}
