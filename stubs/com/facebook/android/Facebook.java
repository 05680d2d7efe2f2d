// Stand-in for the legacy Facebook Android SDK's Facebook session: holds the token, signs in through the OAuth dialog page in a WebView and sends Graph API requests to https://graph.facebook.com over HTTP.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Facebook {
    static final String GRAPH = "https://graph.facebook.com/";
    static final String DIALOG = "https://www.facebook.com/dialog/oauth";
    static final String REDIRECT = "https://www.facebook.com/connect/login_success.html";
    private static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    final String appId;
    String accessToken = null;
    long accessExpires = 0;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** Graph API request; a failed connection is reported as a FacebookError (the SDK throws IOException), the reply is handed on as it came. */
    public String request(String graphPath, Bundle parameters, String httpMethod) {
        try {
            return requestImpl(graphPath, parameters, httpMethod);
        } catch (IOException e) {
            throw new FacebookError(e.toString());
        }
    }

    /** Sends the request with the token added: GET and DELETE in the query, POST as a form (multipart with files). */
    String requestImpl(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        Bundle params = new Bundle(parameters);
        if (accessToken != null) params.putString("access_token", accessToken);
        boolean post = "POST".equals(httpMethod);
        StringBuilder query = new StringBuilder();
        boolean files = false;
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                query.append(query.length() == 0 ? "" : "&").append(Uri.encode(key)).append('=').append(Uri.encode((String) value));
            } else {
                files = true;
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(GRAPH + graphPath + (post ? "" : "?" + query)).openConnection();
        c.setRequestMethod(httpMethod);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", files ? "multipart/form-data; boundary=" + BOUNDARY : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(files ? multipart(params) : query.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        try (InputStream body = in) {
            return body == null ? "" : new String(read(body), StandardCharsets.UTF_8);
        }
    }

    private static byte[] multipart(Bundle params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"";
            byte[] data;
            if (value instanceof byte[]) {
                head += "; filename=\"" + key + "\"\r\nContent-Type: application/octet-stream";
                data = (byte[]) value;
            } else if (value instanceof ParcelFileDescriptor) {
                head += "; filename=\"" + key + "\"\r\nContent-Type: application/octet-stream";
                try (InputStream file = new FileInputStream(((ParcelFileDescriptor) value).getFileDescriptor())) {
                    data = read(file);
                }
            } else {
                data = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            }
            out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long expires) {
        accessExpires = expires;
    }

    /** A session is valid with a token that has not expired (0 never expires). */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    /**
     * Sign-in: the OAuth dialog page in a WebView; its redirect to REDIRECT carries the token (or the error), which
     * this session takes before the listener hears of it.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        String url = DIALOG + "?client_id=" + Uri.encode(appId) + "&redirect_uri=" + Uri.encode(REDIRECT)
                + "&response_type=token&display=touch&scope=" + Uri.encode(android.text.TextUtils.join(",", permissions));
        new LoginDialog(activity, this, url, listener).show();
    }

    /** Takes the values of the sign-in redirect: the token and its lifetime in seconds (0: it never expires). */
    void signedIn(Bundle values) {
        setAccessToken(values.getString("access_token"));
        long seconds = Long.parseLong(values.getString("expires_in", "0"));
        setAccessExpires(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
    }

    /** Result of a sign-in activity; the sign-in runs in a dialog, so there is nothing to take over. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Clears the session, as a logout does. */
    void logout() {
        accessToken = null;
        accessExpires = 0;
    }

    /** Link to the share page for url with the given title (not in the SDK; the share menu needs it). */
    public static String getShareUrl(String url, String title) {
        return "https://www.facebook.com/sharer.php?u=" + Uri.encode(url) + "&t=" + Uri.encode(title);
    }

    /** Sign-in dialog callbacks. */
    public interface DialogListener {
        /** Sign-in completed with the given values. */
        void onComplete(Bundle values);

        void onFacebookError(FacebookError error);

        void onError(DialogError error);

        /** Sign-in was cancelled. */
        void onCancel();
    }
}
