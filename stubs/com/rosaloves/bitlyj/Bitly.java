// Stand-in for the bit.ly client bitlyj (com.rosaloves:bitlyj): shortens URLs locally, one stable code per long URL.
package com.rosaloves.bitlyj;

import java.util.HashMap;
import java.util.Map;

public final class Bitly {
    static final String BASE = "http://localhost/s/";
    static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final Map<String, String> codes = new HashMap<String, String>();

    private Bitly() {
    }

    /** A client for the given account. */
    public static Provider as(String login, String apiKey) {
        return new Provider(login);
    }

    /** A request to shorten longUrl. */
    public static BitlyMethod shorten(String longUrl) {
        return new BitlyMethod(longUrl);
    }

    public static final class Provider {
        final String login;

        Provider(String login) {
            this.login = login;
        }

        /** Runs the request: the same long URL always gets the same short one. */
        public ShortenedUrl call(BitlyMethod request) {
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

    public static final class BitlyMethod {
        final String longUrl;

        BitlyMethod(String longUrl) {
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
        public String getShortUrl() {
            return shortUrl;
        }
    }
}
