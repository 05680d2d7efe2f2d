// Stand-in for the Instagram API (api.instagram.com): the OAuth authorize page and code-for-token exchange, oEmbed, the v1 requests of the program and the pictures that they name, over seeded users, media, comments, likes and follows held in memory.
package jp.velvitia.stub.instagram;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Registered in jp.velvitia.stub.web.WebHosts for api.instagram.com (https for OAuth and v1, http for oEmbed). The
 * seed is stubs/jp/velvitia/stub/instagram/seed.json, or the path in the system property instagram.stub.seed.
 * Sign-in: /oauth/authorize/?client_id=..&amp;redirect_uri=..&amp;response_type=code lists the seeded users; with
 * &amp;approve=NAME it redirects to redirect_uri?code=CODE, and POST /oauth/access_token takes that code once.
 * Errors come in Instagram's form: {"meta":{"error_type","code","error_message"}} (the token exchange: the same
 * fields at the top level). Pictures: each seeded media and user has a colour, and its picture URLs answer a plain
 * JPEG of that colour.
 */
public final class InstagramStub implements HttpHandler {

    public static final String SEED_PROPERTY = "instagram.stub.seed";
    static final String DEFAULT_SEED = "stubs/jp/velvitia/stub/instagram/seed.json";
    static final int PAGE = 20;

    private static final Pattern MEDIA_CODE = Pattern.compile("/p/([^/?#]+)");
    /** The pictures that media and users name: /media/CODE_l.jpg (low), /media/CODE_s.jpg (standard), /profiles/NAME.jpg. */
    private static final Pattern PICTURE = Pattern.compile("/(?:media/(.+)_([ls])|profiles/(.+))\\.jpg");

    /** An API error: Instagram's error_type and message, sent with HTTP 400 or the code given. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String type;

        ApiError(int code, String type, String message) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }

    static final class User {
        String id;
        String username;
        String fullName;
        String bio;
        String website;
        Color colour;
        final Set<String> follows = new LinkedHashSet<>();
    }

    static final class Comment {
        String id;
        String from;
        String text;
        long created;
    }

    static final class Media {
        long seq;
        String id;
        String owner;
        String code;
        String caption;
        long created;
        JsonObject location;
        Color colour;
        final Set<String> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** A code that the authorize page gave: for whom, to which client and redirect. */
    private static final class Grant {
        String user;
        String clientId;
        String redirectUri;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Grant> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextSeq = 1;
    private long nextCommentId = 9001;

    public InstagramStub() {
        try (Reader reader = Files.newBufferedReader(new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)).toPath())) {
            load(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Instagram seed data not found", e);
        }
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, JsonArray> follows = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsString();
            user.username = u.get("username").getAsString();
            user.fullName = u.get("full_name").getAsString();
            user.bio = u.get("bio").getAsString();
            user.website = u.get("website").getAsString();
            user.colour = Color.decode(u.get("colour").getAsString());
            users.put(user.id, user);
            follows.put(user.id, u.getAsJsonArray("follows"));
        }
        follows.forEach((id, names) -> names.forEach(n -> users.get(id).follows.add(byName(n.getAsString()).id)));
        for (JsonElement e : seed.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            Media item = new Media();
            item.seq = nextSeq++;
            item.owner = byName(m.get("user").getAsString()).id;
            item.id = (1000 + item.seq) + "_" + item.owner;
            item.code = m.get("code").getAsString();
            item.caption = m.get("caption").getAsString();
            item.created = now - m.get("minutes_ago").getAsLong() * 60;
            item.location = m.has("location") ? m.getAsJsonObject("location") : null;
            item.colour = Color.decode(m.get("colour").getAsString());
            m.getAsJsonArray("likes").forEach(n -> item.likers.add(byName(n.getAsString()).id));
            for (JsonElement c : m.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                Comment comment = new Comment();
                comment.id = String.valueOf(nextCommentId++);
                comment.from = byName(co.get("from").getAsString()).id;
                comment.text = co.get("text").getAsString();
                comment.created = now - co.get("minutes_ago").getAsLong() * 60;
                item.comments.add(comment);
            }
            media.put(item.id, item);
        }
    }

    private User byName(String name) {
        for (User u : users.values()) {
            if (u.username.equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** The user NAME revokes the program's access, as on Instagram's own pages: every token of that user stops working. */
    public synchronized void revoke(String name) {
        String id = byName(name).id;
        tokens.values().removeIf(id::equals);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            synchronized (this) {
                if (path.matches("/oauth/authorize/?")) {
                    authorize(exchange, params);
                } else if (path.equals("/oauth/access_token")) {
                    reply(exchange, 200, accessToken(params));
                } else if (path.matches("/oembed/?")) {
                    reply(exchange, 200, oembed(params.get("url")));
                } else if (PICTURE.matcher(path).matches()) {
                    picture(exchange, PICTURE.matcher(path));
                } else if (path.startsWith("/v1/")) {
                    // Tokens here carry no scope, and the scope parameter of the authorize request
                    // is never read. Any valid token may therefore like, comment and change
                    // relationships, unlike Instagram, which refuses those writes unless the
                    // matching scope was granted at authorize.
                    String viewer = tokens.get(params.get("access_token"));
                    if (params.get("access_token") == null) {
                        throw new ApiError(400, "OAuthParameterException", "Missing client_id or access_token URL parameter.");
                    } else if (viewer == null) {
                        throw new ApiError(400, "OAuthAccessTokenException", "The access_token provided is invalid.");
                    }
                    JsonObject answer = api(method, path.substring(4).replaceFirst("/$", "").split("/"), params, viewer);
                    answer.add("meta", o("code", 200));
                    reply(exchange, 200, answer);
                } else {
                    throw new ApiError(404, "APINotFoundError", "this endpoint does not exist");
                }
            }
        } catch (ApiError e) {
            JsonObject error = o("error_type", e.type, "code", e.code, "error_message", e.getMessage());
            String path = exchange.getRequestURI().getPath();
            reply(exchange, e.code, path.startsWith("/v1/") ? o("meta", error) : error);
        } catch (RuntimeException e) {
            reply(exchange, 400, o("meta", o("error_type", "APIInvalidParametersError", "code", 400, "error_message", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private static void form(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                URLDecoder.decode(equals < 0 ? "" : pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A media's or user's picture: a JPEG in its seeded colour, as large as the size that the JSON gives. */
    private void picture(HttpExchange exchange, Matcher m) throws IOException {
        m.matches();
        User user = m.group(3) == null ? null : byName(m.group(3));
        Color colour = user == null ? null : user.colour;
        for (Media item : media.values()) {
            if (item.code.equals(m.group(1))) {
                colour = item.colour;
            }
        }
        int size = m.group(1) == null ? 150 : m.group(2).equals("l") ? 306 : 612;
        if (colour == null) {
            throw new ApiError(404, "APINotFoundError", "this endpoint does not exist");
        }
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.size());
        try (OutputStream out = exchange.getResponseBody()) {
            jpeg.writeTo(out);
        }
    }

    // ------------------------------------------------------------------ OAuth and oEmbed

    /** Lists the seeded users to sign in as; approve=NAME signs in and redirects with a code. */
    private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        String clientId = params.get("client_id");
        String redirect = params.get("redirect_uri");
        // Any client_id is accepted here, and redirect_uri is not checked against anything, unlike
        // Instagram, which rejects a client_id that no registered app has and a redirect_uri that
        // does not match the app's registered one.
        if (clientId == null || redirect == null || !"code".equals(params.get("response_type"))) {
            throw new ApiError(400, "OAuthException", "You must include a valid client_id, response_type, and redirect_uri parameters");
        }
        String name = params.get("approve");
        // Instagram asks the user to log in before approving, but here approve=NAME signs in as
        // any seeded user with no password or login step.
        if (name == null) {
            StringBuilder page = new StringBuilder("<html><head><title>Instagram: authorize</title></head><body>");
            String self = exchange.getRequestURI().toString();
            for (User u : users.values()) {
                page.append("<p><a href=\"").append(self).append("&amp;approve=").append(u.username).append("\">Authorize as ")
                    .append(u.username).append("</a></p>");
            }
            send(exchange, 200, "text/html; charset=utf-8", page.append("</body></html>").toString());
            return;
        }
        User user = byName(name);
        if (user == null) {
            throw new ApiError(404, "OAuthException", "No such user: " + name);
        }
        Grant grant = new Grant();
        grant.user = user.id;
        grant.clientId = clientId;
        grant.redirectUri = redirect;
        String code = hex(16);
        codes.put(code, grant);
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        exchange.sendResponseHeaders(302, -1);
    }

    /** Trades a code for a token, once; the client and redirect must be the ones the code was given to. */
    private JsonObject accessToken(Map<String, String> params) {
        // client_secret is never read here, unlike Instagram, which refuses the code exchange
        // without the app's client_secret.
        if (!"authorization_code".equals(params.get("grant_type"))) {
            throw new ApiError(400, "OAuthException", "Invalid grant_type");
        }
        Grant grant = codes.remove(String.valueOf(params.get("code")));
        if (grant == null || !grant.clientId.equals(params.get("client_id")) || !grant.redirectUri.equals(params.get("redirect_uri"))) {
            throw new ApiError(400, "OAuthException", "No matching code found.");
        }
        String token = grant.user + "." + hex(16);
        tokens.put(token, grant.user);
        return o("access_token", token, "user", user(grant.user, false));
    }

    private JsonObject oembed(String url) {
        Matcher m = MEDIA_CODE.matcher(String.valueOf(url));
        for (Media item : m.find() ? media.values() : new ArrayList<Media>()) {
            if (item.code.equals(m.group(1))) {
                User owner = users.get(item.owner);
                return o("media_id", item.id, "author_id", owner.id, "author_name", owner.username, "title", item.caption);
            }
        }
        throw new ApiError(404, "APINotFoundError", "No Media Match");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ------------------------------------------------------------------ v1

    private JsonObject api(String method, String[] p, Map<String, String> params, String viewer) {
        String[] shape = p.clone();
        if (shape.length > 1 && !shape[1].equals("popular")) {
            shape[1] = "_";
        }
        if (shape.length > 3 && shape[2].equals("comments")) {
            shape[3] = "_";
        }
        String route = method + " " + String.join("/", shape);
        switch (route) {
            case "GET users/_/feed": {
                Set<String> seen = new LinkedHashSet<>(users.get(userId(p[1], viewer)).follows);
                seen.add(userId(p[1], viewer));
                return mediaPage(m -> seen.contains(m.owner), params.get("max_id"), params, viewer, "next_max_id");
            }
            case "GET users/_/media/recent": {
                String id = userId(p[1], viewer);
                return mediaPage(m -> m.owner.equals(id), params.get("max_id"), params, viewer, "next_max_id");
            }
            case "GET users/_/media/liked": {
                String id = userId(p[1], viewer);
                return mediaPage(m -> m.likers.contains(id), params.get("max_like_id"), params, viewer, "next_max_like_id");
            }
            case "GET media/popular": {
                List<JsonElement> popular = media.values().stream()
                    .sorted(Comparator.comparingInt((Media m) -> -m.likers.size()).thenComparingLong(m -> -m.seq))
                    .map(m -> media(m, viewer)).collect(Collectors.toList());
                return o("data", array(popular));
            }
            case "GET tags/_/media/recent": {
                String tag = p[1].toLowerCase();
                return mediaPage(m -> tags(m).contains(tag), params.get("max_tag_id"), params, viewer, "max_tag_id");
            }
            case "GET users/_":
                return o("data", user(userId(p[1], viewer), true));
            case "GET users/_/follows": {
                String id = userId(p[1], viewer);
                return userPage(new ArrayList<>(users.get(id).follows), params);
            }
            case "GET users/_/followed-by": {
                String id = userId(p[1], viewer);
                return userPage(users.values().stream().filter(u -> u.follows.contains(id)).map(u -> u.id)
                    .collect(Collectors.toList()), params);
            }
            case "POST users/_/relationship":
                return relationship(viewer, userId(p[1], viewer), String.valueOf(params.get("action")));
            case "GET media/_":
                return o("data", media(item(p[1]), viewer));
            case "GET media/_/comments": {
                List<JsonElement> list = item(p[1]).comments.stream().map(this::comment).collect(Collectors.toList());
                return o("data", array(list));
            }
            case "POST media/_/comments": {
                String text = params.get("text");
                if (text == null || text.isEmpty()) {
                    throw new ApiError(400, "APIInvalidParametersError", "Missing 'text' parameter");
                }
                Comment c = new Comment();
                c.id = String.valueOf(nextCommentId++);
                c.from = viewer;
                c.text = text;
                c.created = System.currentTimeMillis() / 1000;
                item(p[1]).comments.add(c);
                return o("data", comment(c));
            }
            case "DELETE media/_/comments/_": {
                Media item = item(p[1]);
                Comment c = item.comments.stream().filter(x -> x.id.equals(p[3])).findFirst()
                    .orElseThrow(() -> new ApiError(400, "APINotFoundError", "invalid comment id"));
                if (!c.from.equals(viewer) && !item.owner.equals(viewer)) {
                    throw new ApiError(400, "APIError", "You cannot delete this comment");
                }
                item.comments.remove(c);
                return o("data", JsonNull.INSTANCE);
            }
            case "GET media/_/likes":
                return o("data", array(item(p[1]).likers.stream().map(id -> user(id, false)).collect(Collectors.toList())));
            case "POST media/_/likes":
                item(p[1]).likers.add(viewer);
                return o("data", JsonNull.INSTANCE);
            case "DELETE media/_/likes":
                item(p[1]).likers.remove(viewer);
                return o("data", JsonNull.INSTANCE);
            default:
                throw new ApiError(400, "APINotFoundError", "invalid endpoint " + method + " /v1/" + String.join("/", p));
        }
    }

    private String userId(String id, String viewer) {
        String user = id.equals("self") ? viewer : id;
        if (!users.containsKey(user)) {
            throw new ApiError(400, "APINotFoundError", "this user does not exist");
        }
        return user;
    }

    private Media item(String id) {
        Media item = media.get(id);
        if (item == null) {
            throw new ApiError(400, "APINotFoundError", "invalid media id");
        }
        return item;
    }

    /** Newest first, older than the media id max (exclusive) when given; next names the page's cursor field. */
    private JsonObject mediaPage(Predicate<Media> filter, String max, Map<String, String> params, String viewer, String next) {
        long below = max == null || max.isEmpty() ? Long.MAX_VALUE : seqOf(max);
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : PAGE;
        List<Media> all = media.values().stream().filter(filter).filter(m -> m.seq < below)
            .sorted(Comparator.comparingLong((Media m) -> -m.created)).collect(Collectors.toList());
        List<Media> page = all.subList(0, Math.min(count, all.size()));
        JsonObject pagination = new JsonObject();
        if (all.size() > page.size()) {
            String last = page.get(page.size() - 1).id;
            pagination.addProperty(next, next.equals("max_tag_id") ? last.split("_")[0] : last);
        }
        return o("pagination", pagination, "data", array(page.stream().map(m -> media(m, viewer)).collect(Collectors.toList())));
    }

    private long seqOf(String mediaId) {
        try {
            return Long.parseLong(mediaId.split("_")[0]) - 1000;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "APIInvalidParametersError", "invalid max id: " + mediaId);
        }
    }

    /** A page of users from the cursor (an offset), with next_cursor while more follow. */
    private JsonObject userPage(List<String> ids, Map<String, String> params) {
        int from = params.containsKey("cursor") ? Integer.parseInt(params.get("cursor")) : 0;
        List<String> page = ids.subList(Math.min(from, ids.size()), Math.min(from + 50, ids.size()));
        JsonObject pagination = new JsonObject();
        if (from + page.size() < ids.size()) {
            pagination.addProperty("next_cursor", String.valueOf(from + page.size()));
        }
        return o("pagination", pagination, "data", array(page.stream().map(id -> user(id, false)).collect(Collectors.toList())));
    }

    private JsonObject relationship(String viewer, String target, String action) {
        Set<String> follows = users.get(viewer).follows;
        if (action.equals("follow")) {
            if (target.equals(viewer)) {
                throw new ApiError(400, "APIInvalidParametersError", "You cannot follow yourself");
            }
            follows.add(target);
        } else if (action.equals("unfollow")) {
            follows.remove(target);
        } else {
            throw new ApiError(400, "APIInvalidParametersError", "Invalid action: " + action);
        }
        // target_user_is_private is always false, and a follow always gives "follows" at once.
        // Instagram reports the target's own privacy setting, and a follow of a private account is
        // left as a request.
        return o("data", o("outgoing_status", follows.contains(target) ? "follows" : "none", "target_user_is_private", false));
    }

    // ------------------------------------------------------------------ JSON

    private JsonObject user(String id, boolean counts) {
        User u = users.get(id);
        JsonObject json = o("id", u.id, "username", u.username, "full_name", u.fullName,
            "profile_picture", "https://api.instagram.com/profiles/" + u.username + ".jpg", "bio", u.bio, "website", u.website);
        if (counts) {
            long posts = media.values().stream().filter(m -> m.owner.equals(id)).count();
            long followers = users.values().stream().filter(x -> x.follows.contains(id)).count();
            json.add("counts", o("media", posts, "follows", u.follows.size(), "followed_by", followers));
        }
        return json;
    }

    private JsonObject media(Media m, String viewer) {
        String image = "https://api.instagram.com/media/" + m.code;
        JsonArray likers = array(m.likers.stream().map(id -> user(id, false)).collect(Collectors.toList()));
        // "type" is always "image", and there are no video fields, unlike Instagram, which also
        // returns media of type "video".
        return o("id", m.id, "type", "image", "created_time", String.valueOf(m.created),
            "link", "http://instagram.com/p/" + m.code + "/",
            "caption", o("id", m.id + "c", "text", m.caption, "created_time", String.valueOf(m.created), "from", user(m.owner, false)),
            "user", user(m.owner, false), "tags", array(tags(m).stream().map(JsonPrimitive::new).collect(Collectors.toList())),
            "images", o("low_resolution", o("url", image + "_l.jpg", "width", 306, "height", 306),
                "standard_resolution", o("url", image + "_s.jpg", "width", 612, "height", 612)),
            "likes", o("count", m.likers.size(), "data", likers),
            "comments", o("count", m.comments.size(), "data", array(m.comments.stream().map(this::comment).collect(Collectors.toList()))),
            "user_has_liked", m.likers.contains(viewer), "location", m.location == null ? JsonNull.INSTANCE : m.location);
    }

    private static List<String> tags(Media m) {
        List<String> tags = new ArrayList<>();
        Matcher t = Pattern.compile("#(\\w+)").matcher(m.caption);
        while (t.find()) {
            tags.add(t.group(1).toLowerCase());
        }
        return tags;
    }

    private JsonObject comment(Comment c) {
        return o("id", c.id, "created_time", String.valueOf(c.created), "text", c.text, "from", user(c.from, false));
    }

    static JsonObject o(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String key = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                json.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                json.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                json.addProperty(key, (Boolean) v);
            } else {
                json.addProperty(key, (String) v);
            }
        }
        return json;
    }

    static JsonArray array(List<? extends JsonElement> values) {
        JsonArray json = new JsonArray();
        values.forEach(json::add);
        return json;
    }
}
