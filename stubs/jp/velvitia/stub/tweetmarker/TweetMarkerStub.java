// Stand-in for TweetMarker's API (https://api.tweetmarker.net/v2/lastread): each Twitter user's last-read status per collection, saved with OAuth Echo that it checks against the Twitter stand-in's verify_credentials.
package jp.velvitia.stub.tweetmarker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reached through jp.velvitia.stub.web.WebHosts. GET lastread?api_key&amp;username&amp;collection=... answers
 * {"collection":{"id":"..."}} for each collection that has a mark; POST lastread?api_key&amp;username with such a body
 * saves the marks once the Twitter verify_credentials call that the X-Verify-Credentials-Authorization header signs
 * names that user. The Twitter API's address is twitter4j's setting twitter4j.restBaseURL (the Twitter stand-in).
 */
public final class TweetMarkerStub implements HttpHandler {
    static final String VERIFY = "https://api.twitter.com/1.1/account/verify_credentials.json";

    /** Marks by lower-case screen name, then collection. */
    private final Map<String, Map<String, String>> marks = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.computeIfAbsent(pair.substring(0, eq), k -> new ArrayList<>())
                    .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String user = first(query, "username");
        if (!exchange.getRequestURI().getPath().equals("/v2/lastread")) {
            reply(exchange, 404, error("Not found"));
        } else if (first(query, "api_key") == null || user == null) {
            reply(exchange, 400, error("api_key and username are required"));
        } else if ("GET".equals(exchange.getRequestMethod())) {
            JsonObject result = new JsonObject();
            synchronized (marks) {
                Map<String, String> mine = marks.getOrDefault(user.toLowerCase(Locale.ROOT), new HashMap<>());
                for (String collection : query.getOrDefault("collection", new ArrayList<>())) {
                    if (mine.containsKey(collection)) {
                        JsonObject mark = new JsonObject();
                        mark.addProperty("id", mine.get(collection));
                        result.add(collection, mark);
                    }
                }
            }
            reply(exchange, 200, result.toString());
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!VERIFY.equals(exchange.getRequestHeaders().getFirst("X-Auth-Service-Provider"))
                || !user.equalsIgnoreCase(verifiedUser(exchange.getRequestHeaders().getFirst("X-Verify-Credentials-Authorization")))) {
                reply(exchange, 401, error("Could not verify the Twitter credentials of " + user));
                return;
            }
            JsonObject saved = JsonParser.parseString(body).getAsJsonObject();
            synchronized (marks) {
                Map<String, String> mine = marks.computeIfAbsent(user.toLowerCase(Locale.ROOT), k -> new HashMap<>());
                for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                    mine.put(e.getKey(), e.getValue().getAsJsonObject().get("id").getAsString());
                }
            }
            reply(exchange, 200, "{}");
        } else {
            reply(exchange, 405, error("Method not allowed"));
        }
    }

    /** The screen name that Twitter's verify_credentials gives for the signed header, or null when it refuses it. */
    private static String verifiedUser(String authorization) throws IOException {
        String base = System.getProperty("twitter4j.restBaseURL");
        if (authorization == null || base == null) {
            return null;
        }
        // The check always calls twitter4j.restBaseURL from the system properties, and
        // X-Auth-Service-Provider only has to equal VERIFY. Under OAuth Echo, TweetMarker calls
        // the URL that this header names, with the signed header as its Authorization.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "account/verify_credentials.json").openConnection();
        c.setRequestProperty("Authorization", authorization);
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("screen_name").getAsString();
        }
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.get(0).isEmpty() ? null : values.get(0);
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
