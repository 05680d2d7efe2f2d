package jp.velvitia.hamoooooon.support;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers of the page readers in this package.
 */
public class Util {

    /**
     * Reads the page at url line by line until the matcher accepts a line. Returns whether one
     * was accepted.
     */
    public static boolean scanLines(String url, LineMatcher matcher) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (matcher.accept(line)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (reader != null) {
                reader.close();
            }
            connection.disconnect();
        }
    }

    /**
     * A URL taken from HTML: trimmed, with its escaped ampersands restored.
     */
    public static String cleanUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.trim().replace("&amp;", "&");
    }

    /**
     * The header of a text is its first line when a blank line follows it, e.g. "Hi\n\nbody"
     * gives "Hi". Without one there is no header and null is returned.
     */
    public static String extractHeader(String body) {
        if (body == null) {
            return null;
        }
        int end = body.indexOf("\n\n");
        if (end <= 0 || body.substring(0, end).indexOf('\n') >= 0) {
            return null;
        }
        return body.substring(0, end);
    }

    public static void destroyWebView(WebView webView, boolean clearCache) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (clearCache) {
            webView.clearCache(true);
        }
        webView.destroy();
    }
}
