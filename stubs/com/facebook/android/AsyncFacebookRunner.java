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
    public void logout(Context context, final RequestListener listener) {
        new Thread() {
            public void run() {
                facebook.logout();
                listener.onComplete("true", null);
            }
        }.start();
    }

    /** A GET request for graphPath, run in the background. */
    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    /** Runs the request in the background and hands its response or error to the listener. */
    public void request(final String graphPath, final Bundle parameters, final String httpMethod, final RequestListener listener, final Object state) {
        new Thread() {
            public void run() {
                try {
                    listener.onComplete(facebook.requestImpl(graphPath, parameters, httpMethod), state);
                } catch (java.io.FileNotFoundException e) {
                    listener.onFileNotFoundException(e, state);
                } catch (java.net.MalformedURLException e) {
                    listener.onMalformedURLException(e, state);
                } catch (java.io.IOException e) {
                    listener.onIOException(e, state);
                }
            }
        }.start();
    }

    /** Asynchronous request callbacks. */
    public interface RequestListener {
        /** The request completed with the given response text. */
        void onComplete(String response, Object state);

        void onIOException(IOException error, Object state);

        void onFileNotFoundException(FileNotFoundException error, Object state);

        void onMalformedURLException(MalformedURLException error, Object state);

        void onFacebookError(FacebookError error, Object state);
    }
}
