package jp.velvitia.hamoooooon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a sign-in page that the program opens in a WebView or the browser: a person approves on the
 * stand-in's page (jp.velvitia.stub.web.WebHosts: the page URL with approve=NAME), and the redirect that follows
 * reaches the program as it would on a device.
 */
final class WebSignIn {
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

    /** What the page answered: the redirect's target, or the page's title. */
    static final class Answer {
        final String url;
        final String redirect;
        final String title;

        Answer(String url, String redirect, String title) {
            this.url = url;
            this.redirect = redirect;
            this.title = title;
        }

        @Override
        public String toString() {
            return redirect != null ? "redirect " + redirect : "page \"" + title + "\"";
        }
    }

    private WebSignIn() { }

    /** Approves the sign-in page at url as the seeded user name; the redirect is not followed. */
    static Answer approve(String url, String name) throws IOException {
        String page = url + (url.contains("?") ? "&" : "?") + "approve=" + URLEncoder.encode(name, "UTF-8");
        // A browser sends the spaces of a URL that the program wrote with them as %20.
        HttpURLConnection c = (HttpURLConnection) new URL(page.replace(" ", "%20")).openConnection();
        c.setInstanceFollowRedirects(false);
        int status = c.getResponseCode();
        String location = c.getHeaderField("Location");
        String html;
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (status >= 400) {
            throw new IOException("sign-in page " + page + ": " + status + " " + html);
        }
        Matcher m = TITLE.matcher(html);
        return new Answer(page, status / 100 == 3 ? location : null, m.find() ? m.group(1) : "");
    }

    /**
     * As the WebView does: its client hears of the redirect (shouldOverrideUrlLoading, and onPageStarted and
     * onPageFinished unless the client took the URL), or of the approved page, whose title the WebView then gives.
     */
    static Answer webView(WebView view, String name) throws IOException {
        Answer answer = approve(shadowOf(view).getLastLoadedUrl(), name);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (answer.redirect != null && client.shouldOverrideUrlLoading(view, answer.redirect)) {
            return answer;
        }
        String url = answer.redirect != null ? answer.redirect : answer.url;
        view.loadUrl(url);
        // Robolectric's WebView gives the URL it loaded as its title; a browser gives the page's own.
        if (answer.redirect == null) ReflectionHelpers.setField(shadowOf(view), "originalUrl", answer.title);
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        return answer;
    }

    /** As the browser does: the VIEW intent of the callback URI that the approved page redirected to. */
    static Intent browser(String url, String name) throws IOException {
        Answer answer = approve(url, name);
        if (answer.redirect == null) {
            throw new IOException("sign-in page " + url + " did not redirect: " + answer);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(answer.redirect)).addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
