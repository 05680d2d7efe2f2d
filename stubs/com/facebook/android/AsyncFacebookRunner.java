// Stand-in for the legacy Facebook Android SDK's AsyncFacebookRunner: runs session requests on a thread and hands the reply, or the failure of the connection, to the listener.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /** Logs out in the background and reports the "true" response. */
    public void a(Context context, final RequestListener listener) {
        new Thread() {
            public void run() {
                facebook.logout();
                listener.a("true", null);
            }
        }.start();
    }

    /** A GET request for graphPath, run in the background. */
    public void a(String graphPath, RequestListener listener) {
        a(graphPath, new Bundle(), "GET", listener, null);
    }

    /** Runs the request in the background and hands its response or error to the listener. */
    public void a(final String graphPath, final Bundle parameters, final String httpMethod, final RequestListener listener, final Object state) {
        new Thread() {
            public void run() {
                try {
                    listener.a(facebook.request(graphPath, parameters, httpMethod), state);
                } catch (java.io.FileNotFoundException e) {
                    listener.a(e, state);
                } catch (java.net.MalformedURLException e) {
                    listener.a(e, state);
                } catch (java.io.IOException e) {
                    listener.a(e, state);
                }
            }
        }.start();
    }

    /** Asynchronous request callbacks. */
    public interface RequestListener {
        /** The request completed with the given response text. */
        void a(String response, Object state);

        void a(IOException error, Object state);

        void a(FileNotFoundException error, Object state);

        void a(MalformedURLException error, Object state);

        void a(FacebookError error, Object state);
    }
}
