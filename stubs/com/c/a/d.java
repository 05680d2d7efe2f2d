// Stand-in for the legacy Facebook Android SDK's RequestListener (asynchronous request callbacks).
package com.c.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface d {
    /** The request completed with the given response text. */
    void a(String response, Object state);

    void a(IOException error, Object state);

    void a(FileNotFoundException error, Object state);

    void a(MalformedURLException error, Object state);

    void a(i error, Object state);
}
