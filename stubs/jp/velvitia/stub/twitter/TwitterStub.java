// Stand-in for the Twitter API: a loopback HTTP server for the REST API 1.1, OAuth 1.0a PIN sign-in and the user and sample streams, which twitter4j 4.0.7 reaches through its system properties.
package jp.velvitia.stub.twitter;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts on a free port of 127.0.0.1; {@link #pointTwitter4j()} sets twitter4j's URL properties at it. The seed
 * data file is the path in the system property twitter.stub.seed, by default
 * stubs/jp/velvitia/stub/twitter/seed.json. Sign-in: the authorize page /oauth/authorize?oauth_token=... shows the
 * PIN for the first seeded user, or for the one named by &amp;screen_name=.
 */
public final class TwitterStub {

    public static final String SEED_PROPERTY = "twitter.stub.seed";
    static final String DEFAULT_SEED = "stubs/jp/velvitia/stub/twitter/seed.json";

    private static final Pattern OAUTH_FIELD = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"");
    private static final Pattern ID_PATH =
        Pattern.compile("^(statuses/(?:show|destroy|retweet|retweets)|saved_searches/destroy)/(\\d+)$");
    private static final Pattern SLUG_PATH = Pattern.compile("^users/suggestions/([^/]+)/members$");

    /** A request token (until its PIN is exchanged) or an access token. */
    private static final class Token {
        String secret;
        String consumerKey;
        String callback;
        String pin;
        long userId = -1;
        boolean access;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final TwitterState state;
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The stand-in that upload.twitter.com reaches (the last one started). */
    private static TwitterStub running;

    private TwitterStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new TwitterState("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Map<String, String[]> seeded = new HashMap<>();
        try (Reader reader = seed()) {
            state.load(reader, seeded);
        }
        seeded.forEach((key, secretAndUser) -> {
            Token token = new Token();
            token.secret = secretAndUser[0];
            token.userId = Long.parseLong(secretAndUser[1]);
            token.access = true;
            tokens.put(key, token);
        });
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "twitter-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    private static Reader seed() throws IOException {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        InputStream in = file.isFile() ? new FileInputStream(file) : TwitterStub.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Starts the stand-in on a free loopback port. */
    public static TwitterStub start() throws IOException {
        return start(0);
    }

    private static TwitterStub start(int port) throws IOException {
        TwitterStub stub = new TwitterStub(port);
        stub.server.start();
        running = stub;
        return stub;
    }

    /**
     * twitter4j 4.0.7 reads no setting for its upload URL (https://upload.twitter.com/1.1/): the hosts file leads
     * that name to jp.velvitia.stub.web.WebHosts, which hands its requests here.
     */
    public static HttpHandler uploads() {
        return exchange -> running.handle(exchange);
    }

    /**
     * A user's statuses as statuses/user_timeline gives them to anyone (newest first, at most 200), for the stand-ins
     * of services that read public timelines (Favstar); null for an unknown or protected user.
     */
    public static JsonElement publicTimeline(String screenName) {
        TwitterStub stub = running;
        synchronized (stub.state) {
            TwitterState.Account a = stub.state.byName(screenName);
            if (a == null || a.locked) {
                return null;
            }
            TwitterState.Request r = new TwitterState.Request();
            r.viewer = a.id;
            r.params.put("count", "200");
            return stub.state.call("statuses/user_timeline", r);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Closes the open user streams and the server. */
    public void stop() {
        synchronized (state) {
            for (TwitterState.Stream s : state.streams) {
                synchronized (s) {
                    s.open = false;
                    s.notifyAll();
                }
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Points twitter4j at this server: a ConfigurationBuilder made after this call reads these properties. twitter4j
     * reads none for its upload URL: see {@link #uploads()}.
     */
    public void pointTwitter4j() {
        String base = "http://127.0.0.1:" + port() + "/";
        for (String name : Arrays.asList("restBaseURL", "streamBaseURL", "userStreamBaseURL", "siteStreamBaseURL")) {
            System.setProperty("twitter4j." + name, base + "1.1/");
        }
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
    }

    /** Runs the stand-in alone: java ... jp.velvitia.stub.twitter.TwitterStub [port]. */
    public static void main(String[] args) throws Exception {
        TwitterStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Twitter stand-in at " + stub.state.base + "1.1/ ; sign in at "
            + stub.state.base + "oauth/authorize?oauth_token=<request token>[&screen_name=<user>]");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/1.1/user.json") || path.equals("/1.1/statuses/sample.json")) {
                stream(exchange);
            } else if (path.startsWith("/1.1/")) {
                api(exchange, path.substring(5).replaceFirst("\\.json$", ""));
            } else if (path.startsWith("/oauth/")) {
                oauth(exchange, path.substring(7));
            } else {
                file(exchange, path.substring(1).split("/"));
            }
        } catch (TwitterState.ApiError e) {
            reply(exchange, e.status, "application/json;charset=utf-8", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            // Any other failure in a handler, such as a malformed number or JSON body, comes back
            // in this stub as HTTP 400 with the single error code 44 and the exception text as its
            // message, whatever the cause, whereas Twitter picks a status and code for each kind
            // of failure.
            reply(exchange, 400, "application/json;charset=utf-8", error(44, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static String error(int code, String message) {
        return TwitterState.o("errors", TwitterState.array(TwitterState.o("code", code, "message", message))).toString();
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the query, a form, multipart or JSON body and the OAuth header into a request. */
    private static TwitterState.Request parse(HttpExchange exchange, Map<String, String> oauth) throws IOException {
        TwitterState.Request r = new TwitterState.Request();
        decodeForm(exchange.getRequestURI().getRawQuery(), r.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (type.startsWith("application/json")) {
            r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher m = OAUTH_FIELD.matcher(header);
            while (m.find()) {
                oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
        }
        r.consumerKey = oauth.get("oauth_consumer_key");
        return r;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the others parameters. */
    private static void multipart(byte[] body, String boundary, TwitterState.Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    r.files.put(name.group(1), content);
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The user whose access token signs the request; Twitter's 401 when there is none. */
    private long caller(Map<String, String> oauth) {
        // The stub never checks oauth_signature, the timestamp, the nonce or the token secret, and
        // does not tie a token to the consumer key that obtained it, so any request carrying a
        // known access token key acts as that user; Twitter verifies the signature and refuses a
        // bad one with HTTP 401.
        Token token = tokens.get(oauth.get("oauth_token"));
        if (token == null || !token.access || !state.accounts.containsKey(token.userId)) {
            throw new TwitterState.ApiError(401, 89, "Invalid or expired token.");
        }
        return token.userId;
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        Map<String, String> oauth = new HashMap<>();
        TwitterState.Request r = parse(exchange, oauth);
        String route = path;
        Matcher m = ID_PATH.matcher(path);
        if (m.matches()) {
            route = m.group(1) + "/:id";
            r.pathId = m.group(2);
        }
        m = SLUG_PATH.matcher(path);
        if (m.matches()) {
            route = "users/suggestions/:slug/members";
            r.pathId = m.group(1);
        }
        JsonElement result;
        synchronized (state) {
            r.viewer = caller(oauth);
            if (Arrays.asList(TwitterState.LIMITED).contains(route)) {
                long[] limit = state.count(r.viewer, route);
                exchange.getResponseHeaders().set("X-Rate-Limit-Limit", String.valueOf(limit[0]));
                exchange.getResponseHeaders().set("X-Rate-Limit-Remaining", String.valueOf(limit[1]));
                exchange.getResponseHeaders().set("X-Rate-Limit-Reset", String.valueOf(limit[2]));
            }
            result = state.call(route, r);
        }
        if (result == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            reply(exchange, 200, "application/json;charset=utf-8", result.toString());
        }
    }

    // ------------------------------------------------------------------ OAuth 1.0a PIN sign-in

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void oauth(HttpExchange exchange, String step) throws IOException {
        Map<String, String> oauth = new HashMap<>();
        TwitterState.Request r = parse(exchange, oauth);
        synchronized (state) {
            switch (step) {
                case "request_token": {
                    // Only the presence of a consumer key is checked here, so any key is accepted
                    // and the signature goes unverified, unlike Twitter, which needs a registered
                    // consumer key and a valid signature before it issues a request token.
                    if (r.consumerKey == null) {
                        reply(exchange, 401, "text/plain", "Failed to validate oauth signature and token");
                        return;
                    }
                    Token token = new Token();
                    token.secret = randomHex(16);
                    token.consumerKey = r.consumerKey;
                    token.callback = oauth.getOrDefault("oauth_callback", r.params.getOrDefault("oauth_callback", "oob"));
                    String key = "rt" + randomHex(12);
                    tokens.put(key, token);
                    reply(exchange, 200, "text/html; charset=utf-8",
                        "oauth_token=" + key + "&oauth_token_secret=" + token.secret + "&oauth_callback_confirmed=true");
                    return;
                }
                case "authorize":
                case "authenticate":
                    authorizePage(exchange, r);
                    return;
                case "access_token": {
                    Token token = tokens.get(oauth.get("oauth_token"));
                    String verifier = oauth.getOrDefault("oauth_verifier", r.param("oauth_verifier"));
                    if (token == null || token.access || token.pin == null || !token.pin.equals(verifier)) {
                        reply(exchange, 401, "text/plain",
                            "Error processing your OAuth request: Invalid oauth_verifier parameter");
                        return;
                    }
                    tokens.remove(oauth.get("oauth_token"));
                    Token access = new Token();
                    access.secret = randomHex(16);
                    access.consumerKey = token.consumerKey;
                    access.userId = token.userId;
                    access.access = true;
                    String key = token.userId + "-" + randomHex(12);
                    tokens.put(key, access);
                    reply(exchange, 200, "text/html; charset=utf-8", "oauth_token=" + key + "&oauth_token_secret="
                        + access.secret + "&user_id=" + token.userId + "&screen_name="
                        + state.accounts.get(token.userId).screenName);
                    return;
                }
                default:
                    reply(exchange, 404, "text/plain", "Not found");
            }
        }
    }

    /** Signs in the first seeded user (or &screen_name=) for the request token and shows the PIN for it. */
    private void authorizePage(HttpExchange exchange, TwitterState.Request r) throws IOException {
        Token token = tokens.get(r.param("oauth_token"));
        if (token == null || token.access) {
            reply(exchange, 404, "text/html; charset=utf-8", "<html><body><h1>This page is no longer valid.</h1>"
                + "<p>The request token is unknown or already used.</p></body></html>");
            return;
        }
        // Twitter asks the user to log in and to allow or deny the application; this page signs in
        // the chosen account and issues the PIN at once, with no consent step, and any other
        // seeded account can be picked through screen_name.
        TwitterState.Account chosen = r.has("screen_name") ? state.byName(r.param("screen_name")) : null;
        if (chosen == null) {
            chosen = state.accounts.get(token.userId);
        }
        if (chosen == null) {
            chosen = state.accounts.values().iterator().next();
        }
        token.userId = chosen.id;
        if (token.pin == null) {
            token.pin = String.format("%07d", random.nextInt(10_000_000));
        }
        StringBuilder others = new StringBuilder();
        for (TwitterState.Account a : state.accounts.values()) {
            if (a != chosen) {
                others.append(" <a href=\"/oauth/authorize?oauth_token=").append(r.param("oauth_token"))
                    .append("&amp;screen_name=").append(a.screenName).append("\">@").append(a.screenName).append("</a>");
            }
        }
        // For a callback other than oob, Twitter redirects the browser to the callback with
        // oauth_token and oauth_verifier once the user approves; this stub only shows a link
        // carrying them, which must be followed by hand.
        String back = "oob".equals(token.callback) ? "" : "<p><a id=\"callback\" href=\"" + token.callback
            + (token.callback.contains("?") ? "&amp;" : "?") + "oauth_token=" + r.param("oauth_token")
            + "&amp;oauth_verifier=" + token.pin + "\">Return to the application</a></p>";
        reply(exchange, 200, "text/html; charset=utf-8", "<html><head><title>Authorize application</title></head>"
            + "<body><h1>" + token.consumerKey + " may use your account</h1>"
            + "<p>Signed in as <b id=\"screen_name\">@" + chosen.screenName + "</b> (" + chosen.name + ")."
            + " Another account:" + others + "</p>"
            + "<div id=\"oauth_pin\"><p>Enter this PIN in the application: <kbd><code>" + token.pin
            + "</code></kbd></p></div>" + back + "</body></html>");
    }

    // ------------------------------------------------------------------ user stream and files

    /** Keeps the connection open, one JSON a line: for user.json the friends list first, then what concerns the user;
     *  for statuses/sample.json the newest public statuses, then those posted while it is open. */
    private void stream(HttpExchange exchange) throws IOException {
        Map<String, String> oauth = new HashMap<>();
        TwitterState.Request r = parse(exchange, oauth);
        TwitterState.Stream s;
        synchronized (state) {
            long user = caller(oauth);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, 0);
            s = new TwitterState.Stream(user, "user".equals(r.param("with")), exchange.getResponseBody());
            s.sample = exchange.getRequestURI().getPath().endsWith("/sample.json");
            if (r.has("track")) {
                s.track = Arrays.asList(r.param("track").split(","));
            }
            if (!s.sample) {
                s.write(state.friendsJson(user).toString());
            }
            state.streams.add(s);
            if (s.sample) {
                state.openSample(s);
            }
        }
        try {
            synchronized (s) {
                while (s.open) {
                    s.wait(15000);
                    s.write("");
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (state) {
                state.streams.remove(s);
            }
        }
    }

    /** Serves uploaded media, profile images and banners. */
    private void file(HttpExchange exchange, String[] parts) throws IOException {
        byte[] data = null;
        String type = "image/png";
        synchronized (state) {
            if (parts.length == 2 && parts[0].equals("media")) {
                TwitterState.Media m = state.media.get(Long.parseLong(parts[1].replaceFirst("\\..*$", "")));
                if (m != null && m.data != null) {
                    data = m.data;
                    type = m.type;
                }
            } else if (parts.length >= 3 && (parts[0].equals("profile_images") || parts[0].equals("profile_banners"))) {
                TwitterState.Account a = state.accounts.get(Long.parseLong(parts[1]));
                if (a != null) {
                    data = parts[0].equals("profile_images") ? state.profileImage(a) : a.banner;
                    type = data == null ? type : TwitterState.sniff(data);
                }
            }
        }
        if (data == null) {
            reply(exchange, 404, "text/plain", "Not found");
        } else {
            reply(exchange, 200, type, data);
        }
    }
}
