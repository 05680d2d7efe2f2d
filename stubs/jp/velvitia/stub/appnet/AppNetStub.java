// Stand-in for App.net: the sign-in page of account.app.net (implicit grant) and the stream/0 API of alpha-api.app.net that the program calls, served through jp.velvitia.stub.web.WebHosts.
package jp.velvitia.stub.appnet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * One instance holds the users, posts, files and interactions of the seed
 * (stubs/jp/velvitia/stub/appnet/seed.json, or the path in the system property appnet.stub.seed) and what the
 * program changes. Every API reply is App.net's envelope {"meta":{"code",...},"data":...}; an error is the meta alone
 * with error_message. The token comes as access_token (query or form) or as "Authorization: Bearer".
 *
 * <p>Sign-in: https://account.app.net/oauth/authenticate?client_id=...&amp;response_type=token lists the seeded users;
 * with approve=NAME it grants a new token to NAME and redirects to the client's registered redirect URI with
 * #access_token=TOKEN.
 */
public final class AppNetStub implements HttpHandler {
    public static final String SEED_PROPERTY = "appnet.stub.seed";
    static final String DEFAULT_SEED = "stubs/jp/velvitia/stub/appnet/seed.json";
    static final String API = "https://alpha-api.app.net/stream/0/";
    /** The redirect URI registered for the program's client id. */
    static final String REDIRECT = "hamoooooon://redirect";
    static final List<String> SCOPES = Arrays.asList("basic", "stream", "write_post", "follow", "public_messages",
        "messages", "update_profile", "files", "export");
    private static final Pattern MENTION = Pattern.compile("@(\\w+)");
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s]+");

    static final class User {
        String id, username, name, description, avatar, cover;
        /**
         * Every user starts with this locale and timezone, since the seed gives none; on App.net
         * each account had its own.
         */
        String locale = "en_US", timezone = "Asia/Tokyo";
        long created;
        JsonArray annotations = new JsonArray();
        final Set<User> follows = new LinkedHashSet<>(), mutes = new LinkedHashSet<>(), blocks = new LinkedHashSet<>();
    }

    static final class Post {
        String id, text, replyTo, threadId;
        User user;
        Post repostOf;
        long created;
        boolean deleted;
        JsonArray annotations = new JsonArray();
        final Map<User, Long> stars = new LinkedHashMap<>();
    }

    static final class Upload {
        String id, token, name, mime, type;
        User user;
        long created;
        byte[] content;
    }

    /** One interaction: actor did action (star, repost, reply, follow) to owner's post or to owner. */
    static final class Event {
        long id, time;
        String action;
        User actor, owner;
        Post post;
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final JsonArray explore = new JsonArray();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private long nextEvent = 1;

    public AppNetStub() {
        try (Reader reader = seed()) {
            load(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reader seed() throws IOException {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        InputStream in = file.isFile() ? new FileInputStream(file) : AppNetStub.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.username = o.get("username").getAsString();
            u.name = o.get("name").getAsString();
            u.description = o.get("description").getAsString();
            u.created = now - o.get("minutes_ago").getAsLong() * 60000;
            users.put(u.id, u);
            tokens.put(o.get("token").getAsString(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = byName(e.getAsJsonObject().get("username").getAsString());
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("follows")) {
                u.follows.add(byName(f.getAsString()));
                event("follow", u.created + 60000, u, byName(f.getAsString()), null);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject o = e.getAsJsonObject();
            Upload f = upload(byName(o.get("user").getAsString()), o.get("name").getAsString(), "image/png",
                png(Color.decode(o.get("color").getAsString())));
            f.id = o.get("id").getAsString();
            f.created = now - o.get("minutes_ago").getAsLong() * 60000;
            files.put(f.id, f);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsString();
            p.user = byName(o.get("user").getAsString());
            p.created = now - o.get("minutes_ago").getAsLong() * 60000;
            p.threadId = p.id;
            if (o.has("repost_of")) {
                p.repostOf = posts.get(o.get("repost_of").getAsString());
                p.text = p.repostOf.text;
                event("repost", p.created, p.user, p.repostOf.user, p.repostOf);
            } else {
                p.text = o.get("text").getAsString();
            }
            if (o.has("reply_to")) {
                Post to = posts.get(o.get("reply_to").getAsString());
                p.replyTo = to.id;
                p.threadId = to.threadId;
                event("reply", p.created, p.user, to.user, p);
            }
            if (o.has("photo")) {
                JsonObject file = new JsonObject();
                file.addProperty("file_id", o.get("photo").getAsString());
                file.addProperty("file_token", files.get(o.get("photo").getAsString()).token);
                file.addProperty("format", "oembed");
                JsonObject value = new JsonObject();
                value.add("+net.app.core.file", file);
                p.annotations.add(annotation("net.app.core.oembed", value));
                p.annotations = replaceFiles(p, p.annotations);
            }
            if (o.has("starred_by")) {
                for (JsonElement s : o.getAsJsonArray("starred_by")) {
                    p.stars.put(byName(s.getAsString()), p.created + 300000);
                    event("star", p.created + 300000, byName(s.getAsString()), p.user, p);
                }
            }
            posts.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("explore")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("url", API + "posts/stream/explore/" + o.get("slug").getAsString());
            explore.add(o);
        }
    }

    private User byName(String name) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    /** A token granted to the seeded user name, for a run or a test that acts as that user. */
    public synchronized String grant(String name) {
        String token = "appnet-" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, byName(name));
        return token;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            query(exchange.getRequestURI().getRawQuery(), params);
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            if (host.equals("account.app.net")) {
                signIn(exchange, params);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/stream/0/")) {
                throw new ApiError(404, "Not found");
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = new HashMap<>();
            JsonObject json = null;
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), parts);
            } else if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else {
                query(new String(body, StandardCharsets.UTF_8), params);
            }
            String bearer = exchange.getRequestHeaders().getFirst("Authorization");
            String token = bearer != null && bearer.startsWith("Bearer ") ? bearer.substring(7) : params.get("access_token");
            String[] p = path.substring(10).split("/");
            if (p.length == 3 && p[0].equals("files") && p[2].equals("content")
                || p.length == 3 && p[0].equals("users") && (p[2].equals("avatar") || p[2].equals("cover"))
                && exchange.getRequestMethod().equals("GET")) {
                content(exchange, p);
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = api(exchange.getRequestMethod(), p, params, json, parts, token);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            JsonObject meta = new JsonObject();
            meta.addProperty("code", e.code);
            meta.addProperty("error_message", e.getMessage());
            meta.addProperty("error_id", Long.toHexString(random.nextLong()));
            JsonObject reply = new JsonObject();
            reply.add("meta", meta);
            send(exchange, e.code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void signIn(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/oauth/authenticate") || !"token".equals(params.get("response_type"))
            || params.get("client_id") == null) {
            send(exchange, 400, "text/html", "<html><title>Bad request</title><body>invalid_request</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // No password is asked here: any listed user can be picked and is granted a token at once,
        // where App.net signed the user in and showed the client's authorization page first.
        String name = params.get("approve");
        if (name == null) {
            StringBuilder html = new StringBuilder("<html><head><title>Authorize</title></head><body><p>Sign in to App.net</p>");
            for (User u : users.values()) {
                html.append("<p><a href=\"/oauth/authenticate?").append(exchange.getRequestURI().getRawQuery())
                    .append("&approve=").append(u.username).append("\">").append(u.username).append("</a></p>");
            }
            send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (byName(name) == null) {
            send(exchange, 404, "text/html", ("<html><title>No user " + name + "</title></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            // The value of client_id, and any redirect_uri or scope in the request, is neither
            // checked nor used: each grant goes to REDIRECT, and api checks no scopes, so the
            // token may call every route; App.net refused an unknown client and limited a token to
            // the scopes it was granted.
            exchange.getResponseHeaders().set("Location", REDIRECT + "#access_token=" + grant(name));
            send(exchange, 302, "text/html", new byte[0]);
        }
    }

    /** Avatars, covers and uploaded files, as App.net's file content and avatar/cover URLs give them. */
    private void content(HttpExchange exchange, String[] p) throws IOException {
        byte[] bytes;
        synchronized (this) {
            Upload f;
            if (p[0].equals("files")) {
                f = files.get(p[1]);
            } else {
                User u = user(p[1], null);
                String id = p[2].equals("avatar") ? u.avatar : u.cover;
                f = id == null ? null : files.get(id);
            }
            // A file id that is not found, or a user with no avatar or cover, gets a plain
            // 64-pixel square tinted by the id's hash code instead of an error; App.net answered
            // an unknown file with 404.
            bytes = f != null ? f.content : png(new Color(0x80 + Math.abs(p[1].hashCode()) % 0x80, 0x90, 0xa0));
        }
        send(exchange, 200, "image/png", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The program puts values into its URLs unencoded: a value that does not decode is taken as it is. */
    private static void query(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException asItIs) {
                // a bare '%'
            }
            into.put(key, value);
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)Content-Type: *([^\\r\\n]+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                if (file.find()) {
                    parts.put(name.group(1) + ".filename", file.group(1).getBytes(StandardCharsets.UTF_8));
                }
                if (type.find()) {
                    parts.put(name.group(1) + ".type", type.group(1).trim().getBytes(StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    // ------------------------------------------------------------------ API

    private JsonObject api(String method, String[] p, Map<String, String> q, JsonObject json, Map<String, byte[]> parts,
                           String token) {
        User me = token == null ? null : tokens.get(token);
        if (token != null && me == null) {
            throw new ApiError(401, "Call requires authentication: Invalid token.");
        }
        String route = method + " " + String.join("/", p).replaceAll("^(users|posts|files)/(?!me/|me$|search$|stream|tag)[^/]+", "$1/ID");
        boolean open = route.startsWith("GET posts/stream/global") || route.startsWith("GET posts/stream/explore")
            || route.startsWith("GET posts/tag/") || route.equals("GET posts/ID") || route.equals("GET users/ID");
        if (me == null && !open) {
            throw new ApiError(401, "Call requires authentication: This resource requires authentication and no token was provided.");
        }
        switch (route) {
            case "GET token": {
                JsonObject t = new JsonObject();
                // Each token reports the same client id and every scope in SCOPES, whatever was
                // asked at sign-in; App.net reported the client and the scopes of that particular
                // token.
                t.addProperty("client_id", "YOUR_APP_NET_CLIENT_ID");
                JsonArray scopes = new JsonArray();
                SCOPES.forEach(scopes::add);
                t.add("scopes", scopes);
                t.add("user", user(me, me));
                return envelope(t);
            }
            case "GET posts/stream":
                return stream(q, me, post -> home(me, post));
            case "GET posts/stream/unified":
                return stream(q, me, post -> home(me, post) || mentions(post, me));
            case "GET posts/stream/global":
                return stream(q, me, post -> true);
            case "GET posts/stream/explore":
                return envelope(explore);
            case "GET posts/stream/explore/conversations":
                return stream(q, me, post -> post.replyTo != null || replies(post) > 0);
            case "GET posts/stream/explore/photos":
                return stream(q, me, post -> post.annotations.toString().contains("net.app.core.oembed"));
            case "GET posts/stream/explore/trending":
                return stream(q, me, post -> post.repostOf == null && (!post.stars.isEmpty() || reposts(post) > 0));
            case "POST posts":
                return envelope(json(create(me, json, q), me));
            case "GET users/me/files":
                return page(q, new ArrayList<>(files.values()), f -> f.user == me, f -> Long.parseLong(f.id), f -> file(f, me));
            case "POST files":
                return envelope(file(uploadPart(me, parts), me));
            case "GET users/me/interactions":
                return page(q, events, e -> e.owner == me && e.actor != me, e -> e.id, this::interaction);
            case "GET users/search": {
                String text = q.getOrDefault("q", "").replaceFirst("^@", "").toLowerCase(Locale.ROOT);
                if (text.isEmpty()) {
                    throw new ApiError(400, "Bad Request: q is required");
                }
                return users(q, me, new ArrayList<>(users.values()), u -> u.username.toLowerCase(Locale.ROOT).contains(text)
                    || u.name.toLowerCase(Locale.ROOT).contains(text));
            }
            case "PUT users/me":
                return envelope(user(update(me, json), me));
            case "POST users/me/avatar":
            case "POST users/me/cover": {
                Upload f = uploadPart(me, parts, p[2]);
                if (p[2].equals("avatar")) {
                    me.avatar = f.id;
                } else {
                    me.cover = f.id;
                }
                return envelope(user(me, me));
            }
            default:
                break;
        }
        if (p[0].equals("posts") && p.length == 3 && p[1].equals("tag") && method.equals("GET")) {
            return stream(q, me, post -> entities(post.text).getAsJsonArray("hashtags").toString().toLowerCase(Locale.ROOT)
                .contains("\"name\":\"" + p[2].toLowerCase(Locale.ROOT) + "\""));
        } else if (p[0].equals("posts")) {
            Post post = post(p[1]);
            String sub = p.length > 2 ? p[2] : "";
            switch (method + " " + sub) {
                case "GET ":
                    return envelope(json(post, me));
                case "DELETE ":
                    if (post.user != me) {
                        throw new ApiError(403, "Forbidden: You may only delete your own posts.");
                    }
                    post.deleted = true;
                    events.removeIf(e -> e.post == post);
                    return envelope(json(post, me));
                case "GET replies":
                    return stream(q, me, other -> other.threadId.equals(post.threadId));
                case "GET stars":
                    return users(q, me, new ArrayList<>(post.stars.keySet()), u -> true);
                case "GET reposters": {
                    List<User> by = new ArrayList<>();
                    posts.values().stream().filter(r -> r.repostOf == post && !r.deleted).forEach(r -> by.add(r.user));
                    return users(q, me, by, u -> true);
                }
                case "POST star":
                    if (post.stars.putIfAbsent(me, System.currentTimeMillis()) == null) {
                        event("star", System.currentTimeMillis(), me, post.user, post);
                    }
                    return envelope(json(post, me));
                case "DELETE star":
                    post.stars.remove(me);
                    events.removeIf(e -> e.action.equals("star") && e.actor == me && e.post == post);
                    return envelope(json(post, me));
                case "POST repost":
                    return envelope(json(repost(me, post), me));
                case "DELETE repost": {
                    // The id may be the original's or the repost's own.
                    Post original = post.repostOf != null ? post.repostOf : post;
                    posts.values().stream().filter(r -> r.repostOf == original && r.user == me).forEach(r -> r.deleted = true);
                    events.removeIf(e -> e.action.equals("repost") && e.actor == me && e.post == original);
                    return envelope(json(original, me));
                }
                default:
                    break;
            }
        } else if (p[0].equals("users")) {
            User user = user(p[1], me);
            String sub = p.length > 2 ? p[2] : "";
            switch (method + " " + sub) {
                case "GET ":
                    return envelope(user(user, me));
                case "GET posts":
                    return stream(q, me, post -> post.user == user, false);
                case "GET stars":
                    return stream(q, me, post -> post.stars.containsKey(user), false);
                case "GET mentions":
                    return stream(q, me, post -> mentions(post, user));
                case "GET followers":
                    return users(q, me, new ArrayList<>(users.values()), u -> u.follows.contains(user));
                case "GET following":
                    return users(q, me, new ArrayList<>(user.follows), u -> true);
                case "GET muted":
                case "GET blocked":
                    if (user != me) {
                        throw new ApiError(403, "Forbidden: You may only see your own " + sub + " users.");
                    }
                    return users(q, me, new ArrayList<>(sub.equals("muted") ? me.mutes : me.blocks), u -> true);
                case "POST follow":
                case "POST mute":
                case "POST block":
                case "DELETE follow":
                case "DELETE mute":
                case "DELETE block":
                    return envelope(user(relate(me, user, sub, method.equals("POST")), me));
                default:
                    break;
            }
        } else if (p[0].equals("files") && p.length == 2 && method.equals("DELETE")) {
            Upload f = files.get(p[1]);
            if (f == null) {
                throw new ApiError(404, "Not found: no file " + p[1]);
            }
            if (f.user != me) {
                throw new ApiError(403, "Forbidden: You may only delete your own files.");
            }
            files.remove(f.id);
            return envelope(file(f, me));
        }
        throw new ApiError(404, "Not found: " + method + " /stream/0/" + String.join("/", p));
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        reply.add("data", data);
        return reply;
    }

    /**
     * A page of items, newest first: those after since_id, before before_id, at most count (20 by default, 200 at
     * most), with meta min_id, max_id and more.
     */
    private static <T> JsonObject page(Map<String, String> q, List<T> items, Predicate<T> keep,
                                       java.util.function.ToLongFunction<T> id, java.util.function.Function<T, JsonElement> json) {
        long since = Long.parseLong(q.getOrDefault("since_id", "0"));
        long before = Long.parseLong(q.getOrDefault("before_id", String.valueOf(Long.MAX_VALUE)));
        int count = Math.max(1, Math.min(200, Integer.parseInt(q.getOrDefault("count", "20"))));
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item) && id.applyAsLong(item) > since && id.applyAsLong(item) < before) {
                kept.add(item);
            }
        }
        kept.sort((a, b) -> Long.compare(id.applyAsLong(b), id.applyAsLong(a)));
        JsonArray data = new JsonArray();
        kept.stream().limit(count).forEach(item -> data.add(json.apply(item)));
        JsonObject reply = envelope(data);
        JsonObject meta = reply.getAsJsonObject("meta");
        if (!kept.isEmpty()) {
            meta.addProperty("max_id", String.valueOf(id.applyAsLong(kept.get(0))));
            meta.addProperty("min_id", String.valueOf(id.applyAsLong(kept.get(Math.min(count, kept.size()) - 1))));
        }
        meta.addProperty("more", kept.size() > count);
        return reply;
    }

    private JsonObject stream(Map<String, String> q, User me, Predicate<Post> keep) {
        return stream(q, me, keep, true);
    }

    /** Posts, less deleted ones and, in the streams, those of the users that the viewer muted or blocked. */
    private JsonObject stream(Map<String, String> q, User me, Predicate<Post> keep, boolean hideMuted) {
        return page(q, new ArrayList<>(posts.values()), post -> !post.deleted && keep.test(post)
            && !(hideMuted && me != null && (me.mutes.contains(post.user) || me.blocks.contains(post.user))),
            post -> Long.parseLong(post.id), post -> json(post, me));
    }

    private JsonObject users(Map<String, String> q, User me, List<User> list, Predicate<User> keep) {
        return page(q, list, keep, u -> Long.parseLong(u.id), u -> user(u, me));
    }

    private static boolean home(User me, Post post) {
        return post.user == me || me.follows.contains(post.user);
    }

    private static boolean mentions(Post post, User user) {
        for (JsonElement m : entities(post.repostOf == null ? post.text : "").getAsJsonArray("mentions")) {
            if (m.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(user.username)) {
                return true;
            }
        }
        return false;
    }

    private Post post(String id) {
        Post post = posts.get(id);
        if (post == null) {
            throw new ApiError(404, "Not found: no post " + id);
        }
        return post;
    }

    /** A user by id, "me" or @username. */
    private User user(String id, User me) {
        User user = id.equals("me") ? me : id.startsWith("@") ? byName(id.substring(1)) : users.get(id);
        if (user == null) {
            throw new ApiError(id.equals("me") ? 401 : 404, id.equals("me") ? "Call requires authentication." : "Not found: no user " + id);
        }
        return user;
    }

    private void event(String action, long time, User actor, User owner, Post post) {
        Event e = new Event();
        e.id = nextEvent++;
        e.time = time;
        e.action = action;
        e.actor = actor;
        e.owner = owner;
        e.post = post;
        events.add(e);
    }

    private Post create(User me, JsonObject json, Map<String, String> form) {
        String text = json != null ? json.get("text").getAsString() : form.get("text");
        JsonElement replyTo = json != null ? json.get("reply_to") : null;
        String to = json != null ? (replyTo == null || replyTo.isJsonNull() ? null : replyTo.getAsString()) : form.get("reply_to");
        if (text == null || text.isEmpty()) {
            throw new ApiError(400, "Bad Request: text is required.");
        }
        Post post = new Post();
        post.id = String.valueOf(nextId++);
        post.text = text.replace("{post_id}", post.id);
        if (post.text.codePointCount(0, post.text.length()) > 256) {
            throw new ApiError(400, "Bad Request: text must be 256 characters or fewer.");
        }
        post.user = me;
        post.created = System.currentTimeMillis();
        post.threadId = post.id;
        if (to != null) {
            Post parent = post(to);
            post.replyTo = parent.id;
            post.threadId = parent.threadId;
            event("reply", post.created, me, parent.user, post);
        }
        if (json != null && json.has("annotations")) {
            post.annotations = replaceFiles(post, json.getAsJsonArray("annotations"));
        }
        posts.put(post.id, post);
        return post;
    }

    private Post repost(User me, Post post) {
        Post original = post.repostOf != null ? post.repostOf : post;
        for (Post r : posts.values()) {
            if (r.repostOf == original && r.user == me && !r.deleted) {
                return r;
            }
        }
        Post r = new Post();
        r.id = String.valueOf(nextId++);
        r.user = me;
        r.repostOf = original;
        r.text = original.text;
        r.created = System.currentTimeMillis();
        r.threadId = r.id;
        posts.put(r.id, r);
        event("repost", r.created, me, original.user, original);
        return r;
    }

    /** The file annotations' "+net.app.core.file" and "+net.app.core.file_list" values become the file's values. */
    private JsonArray replaceFiles(Post post, JsonArray annotations) {
        JsonArray out = new JsonArray();
        int photo = 0;
        for (JsonElement e : annotations) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonObject value = a.getAsJsonObject("value");
            if (value.has("+net.app.core.file")) {
                Upload f = fileRef(value.getAsJsonObject("+net.app.core.file"));
                String url = API + "files/" + f.id + "/content";
                value = new JsonObject();
                for (String[] kv : new String[][] {{"version", "1.0"}, {"type", "photo"}, {"url", url}, {"thumbnail_url", url},
                    {"thumbnail_large_url", url}, {"embeddable_url", "https://photos.app.net/" + post.id + "/" + ++photo},
                    {"provider_name", "App.net"}, {"title", f.name}, {"file_id", f.id}}) {
                    value.addProperty(kv[0], kv[1]);
                }
                // Width and height are always 64, the size png draws, even for an uploaded image
                // of another size; App.net's oembed value gave the image's own dimensions.
                value.addProperty("width", 64);
                value.addProperty("height", 64);
                a.add("value", value);
            } else if (value.has("+net.app.core.file_list")) {
                JsonArray list = new JsonArray();
                for (JsonElement ref : value.getAsJsonArray("+net.app.core.file_list")) {
                    Upload f = fileRef(ref.getAsJsonObject());
                    JsonObject meta = new JsonObject();
                    meta.addProperty("file_id", f.id);
                    meta.addProperty("name", f.name);
                    meta.addProperty("mime_type", f.mime);
                    meta.addProperty("size", f.content.length);
                    meta.addProperty("url", API + "files/" + f.id + "/content");
                    list.add(meta);
                }
                value = new JsonObject();
                value.add("net.app.core.file_list", list);
                a.add("value", value);
            }
            out.add(a);
        }
        return out;
    }

    private Upload fileRef(JsonObject ref) {
        Upload f = files.get(ref.get("file_id").getAsString());
        if (f == null || !f.token.equals(ref.get("file_token").getAsString())) {
            throw new ApiError(400, "Bad Request: invalid file_id or file_token.");
        }
        return f;
    }

    private Upload uploadPart(User me, Map<String, byte[]> parts) {
        return uploadPart(me, parts, "content");
    }

    private Upload uploadPart(User me, Map<String, byte[]> parts, String name) {
        if (!parts.containsKey(name)) {
            throw new ApiError(400, "Bad Request: the " + name + " part is required.");
        }
        byte[] type = parts.get(name + ".type");
        byte[] filename = parts.get(name + ".filename");
        Upload f = upload(me, filename == null ? name : new String(filename, StandardCharsets.UTF_8),
            type == null ? "application/octet-stream" : new String(type, StandardCharsets.UTF_8), parts.get(name));
        byte[] kind = parts.get("type");
        // A file sent without a type part gets a default type here, where App.net refused a file
        // upload that named no type.
        f.type = kind == null ? "net.app.core.user." + name : new String(kind, StandardCharsets.UTF_8);
        files.put(f.id, f);
        return f;
    }

    private Upload upload(User me, String name, String mime, byte[] content) {
        Upload f = new Upload();
        f.id = String.valueOf(nextId++);
        f.token = Long.toHexString(random.nextLong());
        f.user = me;
        f.name = name;
        f.mime = mime;
        f.type = "com.hamoooooon.post.image";
        f.content = content;
        f.created = System.currentTimeMillis();
        return f;
    }

    private User relate(User me, User other, String what, boolean on) {
        if (other == me) {
            throw new ApiError(400, "Bad Request: You can't " + what + " yourself.");
        }
        Set<User> set = what.equals("follow") ? me.follows : what.equals("mute") ? me.mutes : me.blocks;
        if (on && set.add(other) && what.equals("follow")) {
            event("follow", System.currentTimeMillis(), me, other, null);
        } else if (!on && set.remove(other) && what.equals("follow")) {
            events.removeIf(e -> e.action.equals("follow") && e.actor == me && e.owner == other);
        }
        if (on && what.equals("block")) {
            me.follows.remove(other);
        }
        return other;
    }

    /** PUT users/me takes the whole user object: name, description text, locale, timezone and annotations. */
    private User update(User me, JsonObject json) {
        if (json == null || !json.has("name") || json.get("name").isJsonNull()) {
            throw new ApiError(400, "Bad Request: name is required.");
        }
        me.name = json.get("name").getAsString();
        JsonElement d = json.get("description");
        me.description = d != null && d.isJsonObject() && d.getAsJsonObject().has("text") ? d.getAsJsonObject().get("text").getAsString() : "";
        me.locale = json.has("locale") && !json.get("locale").isJsonNull() ? json.get("locale").getAsString() : me.locale;
        me.timezone = json.has("timezone") && !json.get("timezone").isJsonNull() ? json.get("timezone").getAsString() : me.timezone;
        if (json.has("annotations") && json.get("annotations").isJsonArray()) {
            me.annotations = json.getAsJsonArray("annotations");
        }
        return me;
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ JSON

    private static String date(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static JsonObject annotation(String type, JsonObject value) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add("value", value);
        return a;
    }

    /** Mentions, hashtags and links of a text, with their positions. */
    private static JsonObject entities(String text) {
        JsonObject entities = new JsonObject();
        for (Pattern pattern : new Pattern[] {MENTION, HASHTAG, LINK}) {
            JsonArray list = new JsonArray();
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                JsonObject e = new JsonObject();
                if (pattern == LINK) {
                    e.addProperty("text", m.group());
                    e.addProperty("url", m.group());
                } else {
                    e.addProperty("name", m.group(1));
                }
                e.addProperty("pos", text.codePointCount(0, m.start()));
                e.addProperty("len", m.group().codePointCount(0, m.group().length()));
                list.add(e);
            }
            entities.add(pattern == MENTION ? "mentions" : pattern == HASHTAG ? "hashtags" : "links", list);
        }
        return entities;
    }

    /**
     * Only escapes the text: mentions, hashtags and links get no markup of their own here, while
     * App.net's html wrapped each of them in its own element.
     */
    private static String html(String text) {
        return "<span itemscope=\"https://app.net/schemas/Post\">"
            + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</span>";
    }

    private int replies(Post post) {
        return (int) posts.values().stream().filter(r -> post.id.equals(r.replyTo) && !r.deleted).count();
    }

    private int reposts(Post post) {
        return (int) posts.values().stream().filter(r -> r.repostOf == post && !r.deleted).count();
    }

    private JsonObject json(Post post, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", post.id);
        o.addProperty("created_at", date(post.created));
        o.addProperty("text", post.text);
        o.addProperty("html", html(post.text));
        o.addProperty("thread_id", post.threadId);
        if (post.replyTo != null) {
            o.addProperty("reply_to", post.replyTo);
        }
        o.addProperty("canonical_url", "https://alpha.app.net/" + post.user.username + "/post/" + post.id);
        // Always false: create ignores any machine_only flag sent with a new post, while App.net
        // kept that flag and returned it.
        o.addProperty("machine_only", false);
        o.addProperty("num_replies", replies(post));
        o.addProperty("num_reposts", reposts(post));
        o.addProperty("num_stars", post.stars.size());
        o.addProperty("you_starred", me != null && post.stars.containsKey(me));
        o.addProperty("you_reposted", me != null && posts.values().stream().anyMatch(r -> r.repostOf == post && r.user == me && !r.deleted));
        if (post.deleted) {
            o.addProperty("is_deleted", true);
        }
        o.add("source", source());
        o.add("user", user(post.user, me));
        o.add("entities", entities(post.text));
        // Post annotations are always included here; App.net left them out unless the request
        // asked for them with include_annotations or include_post_annotations.
        o.add("annotations", post.annotations);
        if (post.repostOf != null) {
            o.add("repost_of", json(post.repostOf, me));
        }
        return o;
    }

    /** The client that made a post or a file: here always the program's. */
    private static JsonObject source() {
        JsonObject source = new JsonObject();
        source.addProperty("name", "Hamoooooon");
        source.addProperty("link", "https://app.net");
        source.addProperty("client_id", "YOUR_APP_NET_CLIENT_ID");
        return source;
    }

    private JsonObject user(User u, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("name", u.name);
        // Every user is of type human here; App.net also had feed, bot and corporate accounts.
        o.addProperty("type", "human");
        o.addProperty("locale", u.locale);
        o.addProperty("timezone", u.timezone);
        o.addProperty("created_at", date(u.created));
        o.add("avatar_image", image(u.avatar, API + "users/" + u.id + "/avatar", u.avatar == null));
        o.add("cover_image", image(u.cover, API + "users/" + u.id + "/cover", u.cover == null));
        JsonObject description = new JsonObject();
        description.addProperty("text", u.description);
        description.addProperty("html", html(u.description));
        description.add("entities", entities(u.description));
        o.add("description", description);
        JsonObject counts = new JsonObject();
        counts.addProperty("following", u.follows.size());
        counts.addProperty("followers", users.values().stream().filter(f -> f.follows.contains(u)).count());
        counts.addProperty("posts", posts.values().stream().filter(p -> p.user == u && !p.deleted).count());
        counts.addProperty("stars", posts.values().stream().filter(p -> p.stars.containsKey(u)).count());
        o.add("counts", counts);
        o.addProperty("follows_you", me != null && u.follows.contains(me));
        o.addProperty("you_follow", me != null && me.follows.contains(u));
        o.addProperty("you_muted", me != null && me.mutes.contains(u));
        o.addProperty("you_blocked", me != null && me.blocks.contains(u));
        o.addProperty("you_can_follow", me != null && me != u);
        // User annotations are always included here; App.net left them out unless the request
        // asked for them with include_annotations or include_user_annotations.
        o.add("annotations", u.annotations);
        return o;
    }

    private static JsonObject image(String fileId, String url, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url + (fileId == null ? "" : "?v=" + fileId));
        // Always 64 by 64, even for an uploaded avatar or cover of another size; App.net gave the
        // image's real dimensions.
        o.addProperty("width", 64);
        o.addProperty("height", 64);
        o.addProperty("is_default", isDefault);
        return o;
    }

    private JsonObject file(Upload f, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("file_token", f.token);
        o.addProperty("kind", f.mime.startsWith("image/") ? "image" : "other");
        o.addProperty("type", f.type);
        o.addProperty("name", f.name);
        o.addProperty("mime_type", f.mime);
        o.addProperty("size", f.content.length);
        o.addProperty("total_size", f.content.length);
        o.addProperty("complete", true);
        o.addProperty("url", API + "files/" + f.id + "/content");
        if (f.mime.startsWith("image/")) {
            // App.net's 200-pixel thumbnail of an image file; here the file's own bytes, at its content URL.
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", API + "files/" + f.id + "/content");
            thumb.addProperty("mime_type", f.mime);
            thumb.addProperty("size", f.content.length);
            JsonObject derived = new JsonObject();
            derived.add("image_thumb_200s", thumb);
            o.add("derived_files", derived);
        }
        o.addProperty("created_at", date(f.created));
        o.add("source", source());
        o.add("user", user(f.user, me));
        return o;
    }

    private JsonObject interaction(Event e) {
        JsonObject o = new JsonObject();
        o.addProperty("action", e.action);
        o.addProperty("event_date", date(e.time));
        o.addProperty("pagination_id", String.valueOf(e.id));
        JsonArray actors = new JsonArray();
        // Each event gives one interaction with a single actor; App.net grouped the same action on
        // the same object by several users into one interaction that listed all of them.
        actors.add(user(e.actor, e.owner));
        o.add("users", actors);
        JsonArray objects = new JsonArray();
        objects.add(e.post != null ? json(e.post, e.owner) : user(e.owner, e.owner));
        o.add("objects", objects);
        return o;
    }
}
