// Stand-in for Tumblr: OAuth 1.0a sign-in on www.tumblr.com, the v2 API on api.tumblr.com and the pictures on media.tumblr.com, reached through jp.velvitia.stub.web.WebHosts.
package jp.velvitia.stub.tumblr;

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
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Tumblr's data lives here: blogs, their text, photo and video posts (published or queued) with tags and notes, who
 * follows and likes what, and the tokens given out. The seed is the file in the system property tumblr.stub.seed,
 * by default stubs/jp/velvitia/stub/tumblr/seed.json. Sign-in: the authorize page with approve=NAME signs in as
 * the seeded user NAME and redirects to the program's callback with oauth_token and oauth_verifier. A signed-in
 * user revokes an application's tokens on /settings/apps (approve=NAME&amp;revoke=CONSUMER_KEY), as on Tumblr's
 * own settings page. Errors come in Tumblr's form: {"meta":{"status":..,"msg":..},"response":[]}.
 */
public final class TumblrStub implements HttpHandler {
    static final String DEFAULT_SEED = "stubs/jp/velvitia/stub/tumblr/seed.json";
    private static final Pattern OAUTH_FIELD = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"");
    /** Newest first: by time, then by id (ids grow with each post). */
    private static final Comparator<Post> NEWEST = Comparator.comparingLong((Post p) -> p.timestamp).thenComparingLong(p -> p.id).reversed();
    private static final Pattern BLOG_PATH = Pattern.compile("^/v2/blog/([^/]+)/([a-z]+)(?:/([a-z]+))?(?:/\\d+)?$");

    static final class Blog {
        String name, title, description, owner;
        Color colour;
        long updated;
        final Set<String> followers = new LinkedHashSet<>();
    }

    static final class Post {
        long id, timestamp, rebloggedFrom;
        String blog, type, state = "published", reblogKey, title, body, caption;
        final List<String> tags = new ArrayList<>();
        /** Each picture's media key. */
        final List<String> photos = new ArrayList<>();
        final List<JsonObject> notes = new ArrayList<>();
    }

    static final class User {
        String name;
        final List<String> blogs = new ArrayList<>();
        final Set<String> following = new LinkedHashSet<>();
        final List<Long> likes = new ArrayList<>();
    }

    /** A request token (until it is exchanged) or an access token. */
    static final class Token {
        String secret, consumer, callback, verifier, user;
        boolean access;
    }

    /** An answer in Tumblr's error form. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Map<String, String> consumers = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Blog> blogs = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    /** Pictures by media key: uploaded bytes, or a placeholder colour. */
    private final Map<String, Object> media = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId;

    public TumblrStub() {
        JsonObject seed;
        File file = new File(System.getProperty("tumblr.stub.seed", DEFAULT_SEED));
        try (InputStream in = file.isFile() ? new FileInputStream(file) : TumblrStub.class.getResourceAsStream("seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("Tumblr seed not found: " + file.getAbsolutePath(), e);
        }
        long now = System.currentTimeMillis() / 1000;
        seed.getAsJsonObject("consumers").entrySet().forEach(e -> consumers.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement e : seed.getAsJsonArray("blogs")) {
            JsonObject o = e.getAsJsonObject();
            Blog b = new Blog();
            b.name = o.get("name").getAsString();
            b.title = o.get("title").getAsString();
            b.description = o.get("description").getAsString();
            b.colour = Color.decode(o.get("colour").getAsString());
            b.updated = now;
            blogs.put(b.name, b);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.name = o.get("name").getAsString();
            o.getAsJsonArray("blogs").forEach(b -> u.blogs.add(b.getAsString()));
            u.blogs.forEach(b -> blogs.get(b).owner = u.name);
            users.put(u.name, u);
            Token t = new Token();
            t.secret = o.get("token_secret").getAsString();
            t.consumer = consumers.keySet().iterator().next();
            t.user = u.name;
            t.access = true;
            tokens.put(o.get("token").getAsString(), t);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsLong();
            p.blog = o.get("blog").getAsString();
            p.type = o.get("type").getAsString();
            p.timestamp = now - 60 * o.get("minutes_ago").getAsLong();
            p.title = o.has("title") ? o.get("title").getAsString() : null;
            p.body = o.has("body") ? o.get("body").getAsString() : null;
            p.caption = o.has("caption") ? o.get("caption").getAsString() : null;
            p.state = o.has("state") ? o.get("state").getAsString() : p.state;
            p.reblogKey = randomKey();
            o.getAsJsonArray("tags").forEach(t -> p.tags.add(t.getAsString()));
            if (o.has("photos")) {
                for (JsonElement colour : o.getAsJsonArray("photos")) {
                    String key = "tumblr_" + p.id + "_" + p.photos.size();
                    media.put(key, Color.decode(colour.getAsString()));
                    p.photos.add(key);
                }
            }
            posts.put(p.id, p);
            lastId = Math.max(lastId, p.id);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = users.get(o.get("name").getAsString());
            o.getAsJsonArray("following").forEach(b -> follow(u, b.getAsString()));
            o.getAsJsonArray("likes").forEach(id -> like(u, posts.get(id.getAsLong()), now - 3600));
        }
        for (JsonElement e : seed.getAsJsonArray("reblogs")) {
            JsonObject o = e.getAsJsonObject();
            reblog(o.get("by").getAsString(), posts.get(o.get("post").getAsLong()), null, null,
                now - 60 * o.get("minutes_ago").getAsLong());
        }
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> oauth = parse(exchange, params, files);
            synchronized (this) {
                if (host.startsWith("media.")) {
                    media(exchange);
                } else if (host.startsWith("www.")) {
                    www(exchange, params, oauth);
                } else {
                    JsonElement response = api(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, files, oauth);
                    if (response != null) {
                        boolean created = exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().matches(".*/post(/reblog)?");
                        reply(exchange, created ? 201 : 200, "application/json", envelope(created ? 201 : 200, created ? "Created" : "OK", response));
                    } else {
                        exchange.getResponseHeaders().set("Location", "https://media.tumblr.com/avatar_" + params.get("blog") + ".png");
                        reply(exchange, 302, "text/plain", "");
                    }
                }
            }
        } catch (ApiError e) {
            reply(exchange, e.status, "application/json", envelope(e.status, e.getMessage(), new JsonArray()));
        } catch (RuntimeException e) {
            reply(exchange, 400, "application/json", envelope(400, "Bad Request", new JsonArray()));
        } finally {
            exchange.close();
        }
    }

    private static String envelope(int status, String msg, JsonElement response) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("msg", msg);
        JsonObject json = new JsonObject();
        json.add("meta", meta);
        json.add("response", response);
        return json.toString();
    }

    private static void reply(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The query, a form or multipart body into params and files; returns the OAuth fields of the header or query. */
    private static Map<String, String> parse(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, String> oauth = new HashMap<>();
        params.forEach((k, v) -> {
            if (k.startsWith("oauth_")) oauth.put(k, v);
        });
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher m = OAUTH_FIELD.matcher(header);
            while (m.find()) {
                oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
        }
        return oauth;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private String randomKey() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }

    // ------------------------------------------------------------------ www.tumblr.com: OAuth and the apps page

    private void www(HttpExchange exchange, Map<String, String> params, Map<String, String> oauth) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // A request token is given for any known consumer key, and the later access token for a
        // matching verifier. No OAuth signature is checked at either step, unlike Tumblr, which
        // checks the signature on both requests.
        if (path.equals("/oauth/request_token") && !consumers.containsKey(oauth.get("oauth_consumer_key"))) {
            reply(exchange, 401, "text/plain", "Unauthorized");
        } else if (path.equals("/oauth/request_token")) {
            Token t = new Token();
            t.secret = randomKey();
            t.consumer = oauth.get("oauth_consumer_key");
            t.callback = oauth.getOrDefault("oauth_callback", "oob");
            String key = randomKey();
            tokens.put(key, t);
            reply(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + key + "&oauth_token_secret=" + t.secret
                + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authorize")) {
            Token t = tokens.get(params.get("oauth_token"));
            User u = users.get(params.get("approve"));
            if (t == null || t.access) {
                reply(exchange, 404, "text/html", "<html><body><h1>Not found</h1><p>This request token is unknown or used.</p></body></html>");
            } else if (u == null) {
                StringBuilder links = new StringBuilder();
                users.keySet().forEach(name -> links.append("<li><a href=\"/oauth/authorize?oauth_token=").append(params.get("oauth_token"))
                    .append("&amp;approve=").append(name).append("\">Allow as ").append(name).append("</a></li>"));
                reply(exchange, 200, "text/html", "<html><head><title>Authorize application</title></head><body><h1>"
                    + t.consumer + " would like to use your Tumblr account</h1><ul>" + links + "</ul></body></html>");
            } else {
                t.user = u.name;
                t.verifier = randomKey();
                exchange.getResponseHeaders().set("Location", t.callback + (t.callback.contains("?") ? "&" : "?")
                    + "oauth_token=" + params.get("oauth_token") + "&oauth_verifier=" + t.verifier);
                reply(exchange, 302, "text/html", "");
            }
        } else if (path.equals("/oauth/access_token")) {
            Token t = tokens.get(oauth.get("oauth_token"));
            if (t == null || t.access || t.verifier == null || !t.verifier.equals(oauth.get("oauth_verifier"))) {
                reply(exchange, 401, "text/plain", "Invalid or expired token or verifier.");
                return;
            }
            tokens.remove(oauth.get("oauth_token"));
            t.access = true;
            t.secret = randomKey();
            String key = randomKey();
            tokens.put(key, t);
            reply(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + key + "&oauth_token_secret=" + t.secret);
        } else if (path.equals("/settings/apps") && users.containsKey(params.get("approve"))) {
            String name = params.get("approve");
            tokens.values().removeIf(t -> t.access && name.equals(t.user) && t.consumer.equals(params.get("revoke")));
            Set<String> apps = tokens.values().stream().filter(t -> t.access && name.equals(t.user)).map(t -> t.consumer)
                .collect(Collectors.toCollection(LinkedHashSet::new));
            reply(exchange, 200, "text/html", "<html><head><title>Apps</title></head><body><h1>Apps that " + name
                + " allowed</h1><ul>" + apps.stream().map(a -> "<li>" + a + " <a href=\"/settings/apps?approve=" + name + "&amp;revoke="
                + a + "\">Revoke access</a></li>").collect(Collectors.joining()) + "</ul></body></html>");
        } else {
            reply(exchange, 404, "text/plain", "Not Found");
        }
    }

    // ------------------------------------------------------------------ media.tumblr.com: pictures

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1).replaceFirst("(_\\d+)?\\.\\w+$", "");
        Object picture = name.startsWith("avatar_") && blogs.containsKey(name.substring(7)) ? blogs.get(name.substring(7)).colour : media.get(name);
        if (picture instanceof Color) {
            // Every colour picture comes out 64 by 64, whatever size its URL names, because the
            // size suffix was cut from the name above. Tumblr serves each alt size and avatar size
            // at its own width, so the widths and heights given in the post JSON here do not match
            // the bytes sent.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, ((Color) picture).getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
        } else if (picture != null) {
            // Uploaded bytes go back unchanged and are always labelled image/jpeg, even when the
            // upload was a PNG or a video. Tumblr gives each file its own content type.
            reply(exchange, 200, "image/jpeg", picture);
        } else {
            reply(exchange, 404, "text/plain", "Not Found");
        }
    }

    // ------------------------------------------------------------------ api.tumblr.com/v2

    /** The user whose access token signs the request; null for a request with only the api key. */
    private User caller(Map<String, String> params, Map<String, String> oauth, boolean needed) {
        String key = oauth.getOrDefault("oauth_consumer_key", params.get("api_key"));
        Token t = tokens.get(oauth.get("oauth_token"));
        // Only the consumer key and the token are looked up here; the oauth_signature, timestamp
        // and nonce are never checked. Tumblr instead verifies an OAuth 1.0a signature made with
        // the consumer and token secrets, so a request signed with a wrong secret passes in this
        // stub but would be refused by Tumblr.
        if (!consumers.containsKey(key) || oauth.containsKey("oauth_token") && (t == null || !t.access || !t.consumer.equals(key))
            || needed && t == null) {
            throw new ApiError(401, "Unauthorized");
        }
        return t == null ? null : users.get(t.user);
    }

    private Blog blog(String host) {
        Blog b = blogs.get(host.replaceFirst("\\.tumblr\\.com$", ""));
        if (b == null) throw new ApiError(404, "Not Found");
        return b;
    }

    private Blog own(User u, String host) {
        Blog b = blog(host);
        if (!u.name.equals(b.owner)) throw new ApiError(403, "Forbidden");
        return b;
    }

    private Post post(String id) {
        Post p = id == null ? null : posts.get(Long.parseLong(id.trim()));
        if (p == null) throw new ApiError(404, "Not Found");
        return p;
    }

    private static int number(Map<String, String> params, String name, int fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
    }

    /** The reply's "response", or null for the avatar's redirect. */
    JsonElement api(String method, String path, Map<String, String> params, Map<String, byte[]> files, Map<String, String> oauth) {
        boolean post = method.equals("POST");
        Matcher m = BLOG_PATH.matcher(path);
        if (m.matches()) {
            Blog b = blog(m.group(1));
            String what = m.group(2) + (m.group(3) == null ? "" : "/" + m.group(3));
            if (!post && what.equals("avatar")) {
                params.put("blog", b.name);
                return null;
            }
            if (!post && what.startsWith("posts")) {
                User viewer = caller(params, oauth, false);
                boolean queue = what.equals("posts/queue");
                if (queue) own(caller(params, oauth, true), b.name);
                String type = queue || what.equals("posts") ? null : m.group(3);
                List<Post> found = posts.values().stream().filter(p -> p.blog.equals(b.name)
                    && p.state.equals(queue ? "queued" : "published") && (type == null || p.type.equals(type))
                    && (!params.containsKey("tag") || p.tags.contains(params.get("tag")))
                    && (!params.containsKey("id") || String.valueOf(p.id).equals(params.get("id"))))
                    .sorted(NEWEST).collect(Collectors.toList());
                if (params.containsKey("id") && found.isEmpty()) throw new ApiError(404, "Not Found");
                JsonObject response = new JsonObject();
                response.add("blog", blogJson(b));
                response.add("posts", page(found, number(params, "offset", 0), number(params, "limit", 20), viewer, params));
                response.addProperty("total_posts", found.size());
                return response;
            }
            User u = caller(params, oauth, true);
            if (!post && what.equals("followers")) {
                own(u, b.name);
                return usersBlogs(b.followers.stream().map(name -> blogs.get(users.get(name).blogs.get(0))).collect(Collectors.toList()));
            }
            if (post && what.equals("post")) {
                own(u, b.name);
                // A new post's state parameter is never read, so every post made through the API
                // is published at once. Tumblr can queue, draft or make a post private from the
                // same call, while here a queued post can only come from the seed.
                Post p = new Post();
                p.blog = b.name;
                p.type = params.getOrDefault("type", "text");
                p.title = params.get("title");
                p.body = params.get("body");
                p.caption = params.get("caption");
                if (p.type.equals("text") && (p.body == null || p.body.isEmpty())
                    || !p.type.equals("text") && files.isEmpty()) {
                    throw new ApiError(400, "Bad Request");
                }
                return add(p, files, params.get("tags"));
            }
            if (post && what.equals("post/edit")) {
                own(u, b.name);
                Post p = post(params.get("id"));
                if (!p.blog.equals(b.name)) throw new ApiError(404, "Not Found");
                // An edit changes only the title, body and caption. Tags, state and new media sent
                // with it are ignored, whereas Tumblr's edit takes the same fields as a new post.
                if (params.containsKey("title")) p.title = params.get("title");
                if (params.containsKey("body")) p.body = params.get("body");
                if (params.containsKey("caption")) p.caption = params.get("caption");
                return idJson(p.id);
            }
            if (post && what.equals("post/reblog")) {
                own(u, b.name);
                Post from = post(params.get("id"));
                if (!from.reblogKey.equals(params.get("reblog_key"))) throw new ApiError(404, "Not Found");
                return idJson(reblog(b.name, from, params.get("comment"), params.get("tags"), System.currentTimeMillis() / 1000).id);
            }
            if (post && what.equals("post/delete")) {
                own(u, b.name);
                Post p = post(params.get("id"));
                if (!p.blog.equals(b.name)) throw new ApiError(404, "Not Found");
                posts.remove(p.id);
                users.values().forEach(other -> other.likes.remove(p.id));
                return idJson(p.id);
            }
            throw new ApiError(404, "Not Found");
        }
        if (!post && path.equals("/v2/tagged")) {
            User viewer = caller(params, oauth, false);
            String tag = params.get("tag");
            if (tag == null || tag.isEmpty()) throw new ApiError(400, "Bad Request");
            long before = number(params, "before", 0);
            List<Post> found = posts.values().stream().filter(p -> p.state.equals("published") && p.tags.contains(tag)
                && (before <= 0 || p.timestamp < before)).sorted(NEWEST)
                .collect(Collectors.toList());
            return page(found, 0, number(params, "limit", 20), viewer, params);
        }
        User u = caller(params, oauth, true);
        switch (method + " " + path) {
            case "GET /v2/user/info": {
                JsonObject user = new JsonObject();
                user.addProperty("name", u.name);
                user.addProperty("likes", u.likes.size());
                user.addProperty("following", u.following.size());
                user.addProperty("default_post_format", "html");
                JsonArray list = new JsonArray();
                u.blogs.forEach(name -> {
                    JsonObject blog = blogJson(blogs.get(name));
                    blog.addProperty("primary", name.equals(u.blogs.get(0)));
                    blog.addProperty("followers", blogs.get(name).followers.size());
                    list.add(blog);
                });
                user.add("blogs", list);
                JsonObject response = new JsonObject();
                response.add("user", user);
                return response;
            }
            case "GET /v2/user/dashboard": {
                String type = params.get("type");
                List<Post> found = posts.values().stream().filter(p -> p.state.equals("published")
                    && (u.following.contains(p.blog) || u.blogs.contains(p.blog)) && (type == null || p.type.equals(type)))
                    .sorted(NEWEST).collect(Collectors.toList());
                return page(found, number(params, "offset", 0), number(params, "limit", 20), u, params);
            }
            case "GET /v2/user/likes": {
                List<Post> liked = new ArrayList<>();
                for (int i = u.likes.size() - 1; i >= 0; i--) liked.add(posts.get(u.likes.get(i)));
                JsonObject response = new JsonObject();
                response.add("liked_posts", page(liked, number(params, "offset", 0), number(params, "limit", 20), u, params));
                response.addProperty("liked_count", liked.size());
                return response;
            }
            case "GET /v2/user/following": {
                List<Blog> followed = u.following.stream().map(blogs::get).collect(Collectors.toList());
                List<Blog> shown = followed.subList(Math.min(followed.size(), number(params, "offset", 0)),
                    Math.min(followed.size(), number(params, "offset", 0) + number(params, "limit", 20)));
                return usersBlogs(shown);
            }
            case "POST /v2/user/follow":
            case "POST /v2/user/unfollow": {
                Blog b = blog(String.valueOf(params.get("url")).replaceFirst("^https?://", "").replaceFirst("/.*$", ""));
                if (path.endsWith("/follow")) {
                    follow(u, b.name);
                } else {
                    u.following.remove(b.name);
                    b.followers.remove(u.name);
                }
                return new JsonArray();
            }
            case "POST /v2/user/like":
            case "POST /v2/user/unlike": {
                Post p = post(params.get("id"));
                if (!p.reblogKey.equals(params.get("reblog_key"))) throw new ApiError(404, "Not Found");
                if (path.endsWith("/like")) {
                    like(u, p, System.currentTimeMillis() / 1000);
                } else if (u.likes.remove(p.id)) {
                    p.notes.removeIf(n -> n.get("type").getAsString().equals("like") && n.get("blog_name").getAsString().equals(u.blogs.get(0)));
                }
                return new JsonArray();
            }
            default:
                throw new ApiError(404, "Not Found");
        }
    }

    private void follow(User u, String blog) {
        u.following.add(blog(blog).name);
        blogs.get(blog).followers.add(u.name);
    }

    private void like(User u, Post p, long time) {
        if (u.likes.contains(p.id)) return;
        u.likes.add(p.id);
        p.notes.add(0, note("like", u.blogs.get(0), time));
    }

    private JsonObject note(String type, String blog, long time) {
        JsonObject note = new JsonObject();
        note.addProperty("type", type);
        note.addProperty("blog_name", blog);
        note.addProperty("blog_url", "https://" + blog + ".tumblr.com/");
        note.addProperty("timestamp", time);
        return note;
    }

    private JsonObject add(Post p, Map<String, byte[]> files, String tags) {
        p.id = ++lastId;
        p.timestamp = System.currentTimeMillis() / 1000;
        p.reblogKey = randomKey();
        if (tags != null && !tags.isEmpty()) p.tags.addAll(Arrays.asList(tags.split("\\s*,\\s*")));
        files.values().forEach(data -> {
            String key = "tumblr_" + p.id + "_" + p.photos.size();
            media.put(key, data);
            p.photos.add(key);
        });
        posts.put(p.id, p);
        blogs.get(p.blog).updated = p.timestamp;
        return idJson(p.id);
    }

    /** A copy of the post on the blog, with the comment after its text; the original gets a reblog note. */
    private Post reblog(String blog, Post from, String comment, String tags, long time) {
        Post p = new Post();
        p.blog = blog;
        p.type = from.type;
        p.title = from.title;
        String more = comment == null || comment.isEmpty() ? "" : "<p>" + comment + "</p>";
        p.body = from.body == null ? null : from.body + more;
        p.caption = from.caption == null ? null : from.caption + more;
        p.rebloggedFrom = from.id;
        p.photos.addAll(from.photos);
        add(p, Map.of(), tags);
        p.timestamp = time;
        from.notes.add(0, note("reblog", blog, time));
        return p;
    }

    private static JsonObject idJson(long id) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        return json;
    }

    private JsonObject blogJson(Blog b) {
        JsonObject json = new JsonObject();
        json.addProperty("name", b.name);
        json.addProperty("title", b.title);
        json.addProperty("description", b.description);
        json.addProperty("url", "https://" + b.name + ".tumblr.com/");
        json.addProperty("updated", b.updated);
        json.addProperty("posts", posts.values().stream().filter(p -> p.blog.equals(b.name) && p.state.equals("published")).count());
        return json;
    }

    /** Blogs as the program reads them: under response.user.blogs. */
    private JsonObject usersBlogs(List<Blog> list) {
        JsonArray array = new JsonArray();
        list.forEach(b -> array.add(blogJson(b)));
        JsonObject user = new JsonObject();
        user.add("blogs", array);
        JsonObject response = new JsonObject();
        response.add("user", user);
        response.addProperty("total_blogs", list.size());
        return response;
    }

    private JsonArray page(List<Post> list, int offset, int limit, User viewer, Map<String, String> params) {
        JsonArray array = new JsonArray();
        list.stream().skip(offset).limit(limit).forEach(p -> array.add(postJson(p, viewer, params)));
        return array;
    }

    private JsonObject postJson(Post p, User viewer, Map<String, String> params) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject json = new JsonObject();
        json.addProperty("blog_name", p.blog);
        json.addProperty("id", p.id);
        json.addProperty("post_url", "https://" + p.blog + ".tumblr.com/post/" + p.id);
        json.addProperty("type", p.type);
        json.addProperty("timestamp", p.timestamp);
        json.addProperty("date", format.format(new Date(p.timestamp * 1000)));
        json.addProperty("state", p.state);
        json.addProperty("format", "html");
        json.addProperty("reblog_key", p.reblogKey);
        JsonArray tags = new JsonArray();
        p.tags.forEach(tags::add);
        json.add("tags", tags);
        json.addProperty("short_url", "https://tmblr.co/" + Long.toString(p.id, 36));
        json.addProperty("note_count", p.notes.size());
        json.addProperty("liked", viewer != null && viewer.likes.contains(p.id));
        if (p.title != null) json.addProperty("title", p.title);
        if (p.body != null) json.addProperty("body", p.body);
        if (p.caption != null) json.addProperty("caption", p.caption);
        if (p.type.equals("photo")) {
            JsonArray photos = new JsonArray();
            for (String key : p.photos) {
                JsonArray sizes = new JsonArray();
                for (int width : new int[] {500, 250, 100}) {
                    JsonObject size = new JsonObject();
                    size.addProperty("width", width);
                    size.addProperty("height", width);
                    size.addProperty("url", "https://media.tumblr.com/" + key + "_" + width + ".png");
                    sizes.add(size);
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("caption", "");
                photo.add("alt_sizes", sizes);
                photo.add("original_size", sizes.get(0));
                photos.add(photo);
            }
            json.add("photos", photos);
        } else if (p.type.equals("video") && !p.photos.isEmpty()) {
            JsonArray player = new JsonArray();
            for (int width : new int[] {250, 400, 500}) {
                JsonObject embed = new JsonObject();
                embed.addProperty("width", width);
                embed.addProperty("embed_code", "<video width=\"" + width + "\" controls><source src=\"https://media.tumblr.com/"
                    + p.photos.get(0) + "_" + width + ".mp4\"></video>");
                player.add(embed);
            }
            json.add("player", player);
        }
        if ("true".equals(params.get("notes_info"))) {
            JsonArray notes = new JsonArray();
            p.notes.forEach(notes::add);
            json.add("notes", notes);
        }
        if ("true".equals(params.get("reblog_info")) && p.rebloggedFrom != 0 && posts.containsKey(p.rebloggedFrom)) {
            json.addProperty("reblogged_from_id", String.valueOf(p.rebloggedFrom));
            json.addProperty("reblogged_from_name", posts.get(p.rebloggedFrom).blog);
        }
        return json;
    }

    /** The texts of a blog's posts (title, else body, else caption), newest first, for a test or a run to read. */
    public synchronized List<String> texts(String blog) {
        return posts.values().stream().filter(p -> p.blog.equals(blog)).sorted(NEWEST)
            .map(p -> p.title != null && !p.title.isEmpty() ? p.title : p.body != null ? p.body : String.valueOf(p.caption))
            .collect(Collectors.toList());
    }
}
