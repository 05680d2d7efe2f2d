// Stand-in for the URL shortener client: shortens URLs locally, one stable code per long URL.
package com.f.a;

import java.util.HashMap;
import java.util.Map;

public final class a {
    static final String BASE = "http://localhost/s/";
    static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final Map<String, String> codes = new HashMap<String, String>();

    private a() {
    }

    /** A client for the given account. */
    public static Client a(String login, String apiKey) {
        return new Client(login);
    }

    /** A request to shorten longUrl. */
    public static Shorten a(String longUrl) {
        return new Shorten(longUrl);
    }

    public static final class Client {
        final String login;

        Client(String login) {
            this.login = login;
        }

        /** Runs the request: the same long URL always gets the same short one. */
        public ShortenedUrl a(Shorten request) {
            synchronized (codes) {
                String code = codes.get(request.longUrl);
                if (code == null) {
                    int n = codes.size() + 1;
                    StringBuilder sb = new StringBuilder();
                    for (; n > 0; n /= DIGITS.length()) sb.insert(0, DIGITS.charAt(n % DIGITS.length()));
                    code = sb.toString();
                    codes.put(request.longUrl, code);
                }
                return new ShortenedUrl(request.longUrl, BASE + code);
            }
        }
    }

    public static final class Shorten {
        final String longUrl;

        Shorten(String longUrl) {
            this.longUrl = longUrl;
        }
    }

    public static final class ShortenedUrl {
        final String longUrl;
        final String shortUrl;

        ShortenedUrl(String longUrl, String shortUrl) {
            this.longUrl = longUrl;
            this.shortUrl = shortUrl;
        }

        /** The short URL. */
        public String c() {
            return shortUrl;
        }
    }
}
