// Stand-in for the TwtMore long-post service that StringUtils.sendText posts to: a loopback HTTP server that keeps each long text and answers with a tweet-sized short_content linking to it.
package jp.velvitia.stub.twtmore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /v3/tweet with the form fields user and tweet keeps the text and answers
 * {"tweet": {"id", "user", "full_content", "short_content"}}, where short_content is the start of
 * the text and the link to it, at most 140 characters. GET /t/ID gives the kept text. A missing
 * user or an empty tweet gets HTTP 400 and {"error": ...}.
 */
public final class TwtMoreStub {
    static final int TWEET_LENGTH = 140;

    private final HttpServer server;
    private final List<String[]> posts = new ArrayList<>();

    private TwtMoreStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/tweet", this::post);
        server.createContext("/t/", this::show);
    }

    /** Starts the stand-in on a free loopback port. */
    public static TwtMoreStub start() throws IOException {
        TwtMoreStub stub = new TwtMoreStub();
        stub.server.start();
        return stub;
    }

    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points StringUtils.sendText at this server through its setting. */
    public void pointClient() {
        System.setProperty("jp.velvitia.twtmore.baseURL", base());
    }

    public void stop() {
        server.stop(0);
    }

    /** The texts kept so far, oldest first: user and text. */
    public synchronized List<String[]> posts() {
        return new ArrayList<>(posts);
    }

    private void post(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int code = 200;
        Map<String, String> form = new HashMap<>();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }
        String user = form.get("user");
        String text = form.get("tweet");
        if (user == null || user.isEmpty() || text == null || text.trim().isEmpty()) {
            code = 400;
            answer.addProperty("error", user == null || user.isEmpty() ? "user is required" : "tweet is empty");
        } else {
            int id;
            synchronized (this) {
                posts.add(new String[] { user, text });
                id = posts.size();
            }
            String link = base() + "/t/" + id;
            String shortContent = text;
            if (text.length() > TWEET_LENGTH) {
                shortContent = text.substring(0, TWEET_LENGTH - link.length() - 2) + "\u2026 " + link;
            }
            JsonObject tweet = new JsonObject();
            tweet.addProperty("id", String.valueOf(id));
            tweet.addProperty("user", user);
            tweet.addProperty("full_content", text);
            tweet.addProperty("short_content", shortContent);
            answer.add("tweet", tweet);
        }
        reply(exchange, code, "application/json; charset=UTF-8", new Gson().toJson(answer));
    }

    private void show(HttpExchange exchange) throws IOException {
        String[] post = null;
        try {
            int id = Integer.parseInt(exchange.getRequestURI().getPath().substring(3));
            synchronized (this) {
                if (id >= 1 && id <= posts.size()) post = posts.get(id - 1);
            }
        } catch (NumberFormatException e) {
            post = null;
        }
        if (post == null) {
            reply(exchange, 404, "text/plain; charset=UTF-8", "Not found");
        } else {
            reply(exchange, 200, "text/plain; charset=UTF-8", "@" + post[0] + "\n" + post[1]);
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
