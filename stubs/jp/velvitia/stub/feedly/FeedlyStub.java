// Stand-in for the Feedly cloud API (cloud.feedly.com/v3): the sign-in page, token grants, profile, categories, subscriptions, tags, streams, markers and the feed search, reached through jp.velvitia.stub.web.WebHosts.
package jp.velvitia.stub.feedly;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The seed (stubs/jp/velvitia/stub/feedly/seed.json, or the path in the system property feedly.stub.seed) holds the
 * users with their categories, subscriptions, tags and read entries, and the feeds with their entries, which also
 * make the feed search index. Sign-in: /v3/auth/auth?...&amp;approve=NAME redirects to the redirect_uri with a code.
 * Access tokens live tokenLifetime seconds (seed, or the system property feedly.stub.lifetime); an expired or unknown
 * token gets Feedly's 401.
 */
public final class FeedlyStub implements HttpHandler {
    private static final String SEED = "stubs/jp/velvitia/stub/feedly/seed.json";

    /** Feedly's error reply: {errorCode, errorId, errorMessage}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Entry {
        String id;
        String feedId;
        JsonObject seed;
        long published;
    }

    static final class Feed {
        String id;
        JsonObject seed;
        final List<Entry> entries = new ArrayList<>();
    }

    static final class User {
        String name;
        String id;
        JsonObject profile;
        /** Category id to label, tag id to label, feed id to subscription (title, category ids). */
        final Map<String, String> categories = new LinkedHashMap<>();
        final Map<String, String> tags = new LinkedHashMap<>();
        final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        final Map<String, Set<String>> tagged = new HashMap<>();
        final Set<String> read = new HashSet<>();
    }

    static final class Subscription {
        String title;
        final List<String> categories = new ArrayList<>();
    }

    static final class Token {
        User user;
        String refresh;
        long expires;
    }

    private final Map<String, Feed> feeds = new LinkedHashMap<>();
    private final Map<String, Entry> entries = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Codes to [user name, redirect_uri]; access and refresh tokens. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Token> access = new HashMap<>();
    private final Map<String, User> refresh = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Seconds that an access token lives. */
    public volatile long lifetime;

    public FeedlyStub() {
        JsonObject seed;
        try (Reader reader = seed()) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lifetime = Long.getLong("feedly.stub.lifetime", seed.get("tokenLifetime").getAsLong());
        long now = System.currentTimeMillis();
        for (JsonElement f : seed.getAsJsonArray("feeds")) {
            Feed feed = new Feed();
            feed.seed = f.getAsJsonObject();
            feed.id = feed.seed.get("id").getAsString();
            for (JsonElement e : feed.seed.getAsJsonArray("entries")) {
                Entry entry = new Entry();
                entry.seed = e.getAsJsonObject();
                entry.id = entry.seed.get("id").getAsString();
                entry.feedId = feed.id;
                entry.published = now - entry.seed.get("minutes_ago").getAsLong() * 60000L;
                feed.entries.add(entry);
                entries.put(entry.id, entry);
            }
            feeds.put(feed.id, feed);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User();
            user.name = o.get("name").getAsString();
            user.id = o.get("id").getAsString();
            user.profile = new JsonObject();
            for (String field : Arrays.asList("id", "email", "givenName", "familyName", "picture")) {
                user.profile.add(field, o.get(field));
            }
            for (JsonElement c : o.getAsJsonArray("categories")) {
                user.categories.put(category(user, c.getAsString()), c.getAsString());
            }
            for (JsonElement s : o.getAsJsonArray("subscriptions")) {
                Subscription sub = new Subscription();
                String feedId = s.getAsJsonObject().get("feed").getAsString();
                sub.title = feeds.get(feedId).seed.get("title").getAsString();
                for (JsonElement c : s.getAsJsonObject().getAsJsonArray("categories")) {
                    sub.categories.add(category(user, c.getAsString()));
                }
                user.subscriptions.put(feedId, sub);
            }
            for (JsonElement t : o.getAsJsonArray("tags")) {
                user.tags.put(tag(user, t.getAsString()), t.getAsString());
            }
            for (JsonElement r : o.getAsJsonArray("read")) {
                user.read.add(r.getAsString());
            }
            for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("tagged").entrySet()) {
                for (JsonElement id : t.getValue().getAsJsonArray()) {
                    user.tagged.computeIfAbsent(tag(user, t.getKey()), k -> new LinkedHashSet<>()).add(id.getAsString());
                }
            }
            users.put(user.name, user);
        }
    }

    private static Reader seed() throws IOException {
        File file = new File(System.getProperty("feedly.stub.seed", SEED));
        InputStream in = file.isFile() ? new FileInputStream(file) : FeedlyStub.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static String category(User user, String label) {
        return "user/" + user.id + "/category/" + label;
    }

    private static String tag(User user, String label) {
        return "user/" + user.id + "/tag/" + label;
    }

    /** Makes every access token issued so far expire now, as time would. */
    public synchronized void expireTokens() {
        for (Token token : access.values()) {
            token.expires = 0;
        }
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getRawPath().replaceFirst("^/v3/", "").split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
            }
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = exchange.getRequestMethod();
            JsonElement result;
            synchronized (this) {
                if (path[0].equals("auth") && path.length == 2 && path[1].equals("auth")) {
                    authPage(exchange, query);
                    return;
                } else if (path[0].equals("auth") && path.length == 2 && path[1].equals("token")) {
                    result = token(form(body));
                } else {
                    result = api(method, path, query, body, caller(exchange));
                }
            }
            reply(exchange, 200, "application/json;charset=UTF-8", result == null ? "" : result.toString());
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", e.status);
            error.addProperty("errorId", "stub." + Long.toHexString(random.nextLong()));
            error.addProperty("errorMessage", e.getMessage());
            reply(exchange, e.status, "application/json;charset=UTF-8", error.toString());
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 400);
            error.addProperty("errorMessage", String.valueOf(e));
            reply(exchange, 400, "application/json;charset=UTF-8", error.toString());
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(String form) {
        Map<String, String> into = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                into.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return into;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private String random() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ------------------------------------------------------------------ sign-in

    /** Without approve=, a page with a link per seeded user; with it, the redirect back with a code. */
    private void authPage(HttpExchange exchange, Map<String, String> q) throws IOException {
        String redirect = q.get("redirect_uri");
        // Any client_id and redirect_uri pass here, while Feedly accepts only a redirect_uri that
        // was registered for the client.
        if (!"code".equals(q.get("response_type")) || redirect == null || q.get("client_id") == null) {
            throw new ApiError(400, "invalid request: response_type=code, client_id and redirect_uri are required");
        }
        String name = q.get("approve");
        if (name == null) {
            StringBuilder page = new StringBuilder("<html><head><title>Sign in to Feedly</title></head><body><ul>");
            for (User user : users.values()) {
                page.append("<li><a href=\"/v3/auth/auth?").append(exchange.getRequestURI().getRawQuery()).append("&amp;approve=")
                    .append(user.name).append("\">").append(user.profile.get("givenName").getAsString()).append("</a></li>");
            }
            reply(exchange, 200, "text/html;charset=UTF-8", page.append("</ul></body></html>").toString());
            return;
        }
        if (!users.containsKey(name)) {
            throw new ApiError(404, "no such user: " + name);
        }
        String code = random();
        codes.put(code, new String[] {name, redirect});
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
            + (q.containsKey("state") ? "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8) : "");
        exchange.getResponseHeaders().set("Location", location);
        reply(exchange, 302, "text/html;charset=UTF-8", "");
    }

    /**
     * Neither client_id nor client_secret is checked here, while Feedly's token endpoint needs
     * both and refuses a wrong secret.
     */
    private JsonElement token(Map<String, String> f) {
        String grant = String.valueOf(f.get("grant_type"));
        User user;
        JsonObject answer = new JsonObject();
        switch (grant) {
            case "authorization_code": {
                String[] code = codes.remove(String.valueOf(f.get("code")));
                if (code == null || !code[1].equals(f.get("redirect_uri"))) {
                    throw new ApiError(400, "invalid code or redirect_uri");
                }
                user = users.get(code[0]);
                String refreshToken = user.id + ":feedly:" + random();
                refresh.put(refreshToken, user);
                answer.addProperty("refresh_token", refreshToken);
                answer.addProperty("state", "");
                answer.addProperty("access_token", issue(user, refreshToken));
                break;
            }
            case "refresh_token":
                user = refresh.get(String.valueOf(f.get("refresh_token")));
                if (user == null) {
                    throw new ApiError(401, "invalid refresh token");
                }
                answer.addProperty("access_token", issue(user, f.get("refresh_token")));
                break;
            case "revoke_token":
                user = refresh.remove(String.valueOf(f.get("refresh_token")));
                if (user == null) {
                    throw new ApiError(401, "invalid refresh token");
                }
                access.values().removeIf(t -> f.get("refresh_token").equals(t.refresh));
                answer.addProperty("id", user.id);
                answer.addProperty("expires_in", 0);
                answer.addProperty("token_type", "Bearer");
                return answer;
            default:
                throw new ApiError(400, "unsupported grant_type: " + grant);
        }
        answer.addProperty("id", user.id);
        answer.addProperty("expires_in", lifetime);
        answer.addProperty("token_type", "Bearer");
        // The plan is fixed at standard here, while Feedly reports the user's own plan.
        answer.addProperty("plan", "standard");
        return answer;
    }

    private String issue(User user, String refreshToken) {
        Token token = new Token();
        token.user = user;
        token.refresh = refreshToken;
        token.expires = System.currentTimeMillis() + lifetime * 1000L;
        String key = user.id + ":feedly:" + random();
        access.put(key, token);
        return key;
    }

    /** The user of the header's token ("OAuth" or "Bearer"); Feedly's 401 for none, an unknown or an expired one. */
    private User caller(HttpExchange exchange) {
        String header = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        Token token = access.get(header.replaceFirst("^(OAuth|Bearer) ", ""));
        if (token == null) {
            throw new ApiError(401, "token invalid");
        }
        if (System.currentTimeMillis() > token.expires) {
            throw new ApiError(401, "token expired");
        }
        return token.user;
    }

    // ------------------------------------------------------------------ API

    private JsonElement api(String method, String[] path, Map<String, String> q, String body, User user) {
        String route = method + " " + path[0] + (path.length > 1 ? "/" + path[1] : "");
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        switch (route) {
            case "GET profile":
                return user.profile;
            case "GET categories":
                return labelled(user.categories);
            case "GET subscriptions": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Subscription> s : user.subscriptions.entrySet()) {
                    list.add(subscription(user, s.getKey(), s.getValue()));
                }
                return list;
            }
            case "POST subscriptions":
                subscribe(user, in);
                return null;
            case "GET tags":
                return labelled(tags(user));
            case "GET markers/counts":
                return counts(user);
            case "POST markers":
                mark(user, in);
                return null;
            case "GET streams/contents":
                return stream(user, q, null);
            case "GET search/contents":
                return stream(user, q, q.getOrDefault("q", "").toLowerCase(Locale.ROOT));
            case "GET search/feeds":
                return searchFeeds(q);
            default:
                break;
        }
        if (path.length < 2) {
            throw new ApiError(404, "not found: " + method + " /v3/" + String.join("/", path));
        }
        String[] ids = path[1].split(",");
        switch (method + " " + path[0] + (path.length > 2 ? "/{}/{}" : "/{}")) {
            case "POST categories/{}":
                known(user.categories, ids[0], "category");
                user.categories.put(ids[0], in.get("label").getAsString());
                return null;
            case "DELETE categories/{}":
                known(user.categories, ids[0], "category");
                user.categories.remove(ids[0]);
                for (Subscription s : user.subscriptions.values()) {
                    s.categories.remove(ids[0]);
                }
                return null;
            case "DELETE subscriptions/{}":
                if (user.subscriptions.remove(ids[0]) == null) {
                    throw new ApiError(404, "subscription not found: " + ids[0]);
                }
                return null;
            case "GET feeds/{}":
                return feed(ids[0]);
            case "PUT tags/{}": {
                String entryId = in.get("entryId").getAsString();
                entry(entryId);
                for (String id : ids) {
                    owned(user, id, "tag");
                    user.tagged.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(entryId);
                    if (!id.endsWith("/tag/global.saved")) {
                        user.tags.putIfAbsent(id, id.substring(id.lastIndexOf('/') + 1));
                    }
                }
                return null;
            }
            case "POST tags/{}":
                owned(user, ids[0], "tag");
                user.tags.put(ids[0], in.get("label").getAsString());
                return null;
            case "DELETE tags/{}":
                for (String id : ids) {
                    known(tags(user), id, "tag");
                    user.tags.remove(id);
                    user.tagged.remove(id);
                }
                return null;
            case "DELETE tags/{}/{}":
                for (String id : ids) {
                    known(tags(user), id, "tag");
                    for (String entryId : path[2].split(",")) {
                        user.tagged.getOrDefault(id, new HashSet<>()).remove(entryId);
                    }
                }
                return null;
            default:
                throw new ApiError(404, "not found: " + method + " /v3/" + String.join("/", path));
        }
    }

    private static void known(Map<String, String> map, String id, String what) {
        if (!map.containsKey(id)) {
            throw new ApiError(404, what + " not found: " + id);
        }
    }

    private static void owned(User user, String id, String what) {
        if (!id.startsWith("user/" + user.id + "/" + what + "/")) {
            throw new ApiError(403, "not the user's " + what + ": " + id);
        }
    }

    /** The user's tags with global.saved first, as Feedly lists them. */
    private static Map<String, String> tags(User user) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put(tag(user, "global.saved"), null);
        all.putAll(user.tags);
        return all;
    }

    private static JsonArray labelled(Map<String, String> map) {
        JsonArray list = new JsonArray();
        map.forEach((id, label) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            if (label != null) {
                o.addProperty("label", label);
            }
            list.add(o);
        });
        return list;
    }

    private Feed known(String feedId) {
        Feed feed = feeds.get(feedId);
        if (feed == null) {
            throw new ApiError(404, "feed not found: " + feedId);
        }
        return feed;
    }

    private Entry entry(String id) {
        Entry entry = entries.get(id);
        if (entry == null) {
            throw new ApiError(404, "entry not found: " + id);
        }
        return entry;
    }

    private JsonObject feed(String feedId) {
        Feed feed = known(feedId);
        JsonObject o = new JsonObject();
        o.addProperty("id", feed.id);
        o.addProperty("feedId", feed.id);
        for (String field : Arrays.asList("title", "website", "subscribers", "velocity", "topics")) {
            o.add(field, feed.seed.get(field));
        }
        o.addProperty("updated", feed.entries.stream().mapToLong(e -> e.published).max().orElse(0));
        o.addProperty("state", "alive");
        return o;
    }

    private JsonObject subscription(User user, String feedId, Subscription s) {
        JsonObject o = feed(feedId);
        o.remove("feedId");
        o.addProperty("title", s.title);
        Map<String, String> categories = new LinkedHashMap<>();
        for (String id : s.categories) {
            categories.put(id, user.categories.get(id));
        }
        o.add("categories", labelled(categories));
        return o;
    }

    /** POST /v3/subscriptions: adds the feed or replaces its title and categories; new categories are made. */
    private void subscribe(User user, JsonObject in) {
        String feedId = in.get("id").getAsString();
        known(feedId);
        Subscription s = new Subscription();
        s.title = in.has("title") && !in.get("title").isJsonNull() ? in.get("title").getAsString()
            : feeds.get(feedId).seed.get("title").getAsString();
        if (in.has("categories") && in.get("categories").isJsonArray()) {
            for (JsonElement c : in.getAsJsonArray("categories")) {
                String id = c.getAsJsonObject().get("id").getAsString();
                owned(user, id, "category");
                JsonElement label = c.getAsJsonObject().get("label");
                user.categories.putIfAbsent(id, label != null && !label.isJsonNull() ? label.getAsString()
                    : id.substring(id.lastIndexOf('/') + 1));
                s.categories.add(id);
            }
        }
        user.subscriptions.put(feedId, s);
    }

    /**
     * Only type entries with markAsRead or keepUnread is handled, and anything else gets 400.
     * Feedly also marks feeds, categories and tags as read, and it has markAsSaved and
     * markAsUnsaved for entries.
     */
    private void mark(User user, JsonObject in) {
        if (!"entries".equals(in.get("type").getAsString())) {
            throw new ApiError(400, "unsupported type: " + in.get("type"));
        }
        for (JsonElement e : in.getAsJsonArray("entryIds")) {
            String id = entry(e.getAsString()).id;
            switch (in.get("action").getAsString()) {
                case "markAsRead":
                    user.read.add(id);
                    break;
                case "keepUnread":
                    user.read.remove(id);
                    break;
                default:
                    throw new ApiError(400, "unsupported action: " + in.get("action"));
            }
        }
    }

    /** The entries of a stream id (global.all, a category, a tag or a feed), newest first. */
    private List<Entry> streamEntries(User user, String streamId) {
        List<Entry> list = new ArrayList<>();
        if (streamId.startsWith("feed/")) {
            list.addAll(known(streamId).entries);
        } else if (streamId.equals(category(user, "global.all"))) {
            for (String feedId : user.subscriptions.keySet()) {
                list.addAll(feeds.get(feedId).entries);
            }
        } else if (user.categories.containsKey(streamId)) {
            user.subscriptions.forEach((feedId, s) -> {
                if (s.categories.contains(streamId)) {
                    list.addAll(feeds.get(feedId).entries);
                }
            });
        } else if (tags(user).containsKey(streamId)) {
            for (String id : user.tagged.getOrDefault(streamId, new HashSet<>())) {
                list.add(entries.get(id));
            }
        } else {
            throw new ApiError(404, "stream not found: " + streamId);
        }
        list.sort(Comparator.comparingLong((Entry e) -> -e.published));
        return list;
    }

    /** A page of a stream (count, ranked, unreadOnly, newerThan, continuation), or of its entries that hold the query. */
    private JsonObject stream(User user, Map<String, String> q, String search) {
        String streamId = q.get("streamId");
        if (streamId == null) {
            throw new ApiError(400, "streamId is required");
        }
        List<Entry> list = streamEntries(user, streamId);
        if ("oldest".equals(q.get("ranked"))) {
            list.sort(Comparator.comparingLong((Entry e) -> e.published));
        }
        long newerThan = Long.parseLong(q.getOrDefault("newerThan", "0"));
        boolean unreadOnly = Boolean.parseBoolean(q.get("unreadOnly"));
        list.removeIf(e -> e.published <= newerThan || unreadOnly && user.read.contains(e.id)
            || search != null && !(e.seed.get("title").getAsString() + " " + e.seed.get("summary").getAsString())
                .toLowerCase(Locale.ROOT).contains(search));
        int start = 0;
        if (q.containsKey("continuation")) {
            start = list.indexOf(entries.get(q.get("continuation")));
            if (start < 0) {
                throw new ApiError(400, "invalid continuation: " + q.get("continuation"));
            }
        }
        // Any count is taken here, with no upper bound, while Feedly limits it to 1000.
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        JsonObject page = new JsonObject();
        page.addProperty("id", streamId);
        page.addProperty("updated", list.isEmpty() ? 0 : list.get(0).published);
        JsonArray items = new JsonArray();
        for (Entry e : list.subList(start, Math.min(list.size(), start + count))) {
            items.add(entry(user, e));
        }
        if (start + count < list.size()) {
            // The continuation is the id of the next page's first entry, and one that is not in
            // the filtered list gives 400. Feedly's continuation is an opaque string.
            page.addProperty("continuation", list.get(start + count).id);
        }
        page.add("items", items);
        return page;
    }

    private JsonObject entry(User user, Entry e) {
        Feed feed = feeds.get(e.feedId);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.add("title", e.seed.get("title"));
        o.add("author", e.seed.get("author"));
        // Crawled is always the publish time here, while Feedly gives the time its crawler fetched
        // the entry.
        o.addProperty("crawled", e.published);
        o.addProperty("published", e.published);
        o.addProperty("unread", !user.read.contains(e.id));
        JsonObject origin = new JsonObject();
        origin.addProperty("streamId", feed.id);
        origin.add("title", feed.seed.get("title"));
        origin.add("htmlUrl", feed.seed.get("website"));
        o.add("origin", origin);
        JsonObject summary = new JsonObject();
        summary.add("content", e.seed.get("summary"));
        // Direction is always ltr here, while Feedly gives rtl for right-to-left content.
        summary.addProperty("direction", "ltr");
        o.add("summary", summary);
        if (e.seed.has("visual")) {
            o.add("visual", e.seed.get("visual"));
        }
        JsonObject link = new JsonObject();
        link.add("href", e.seed.get("link"));
        link.addProperty("type", "text/html");
        JsonArray alternate = new JsonArray();
        alternate.add(link);
        o.add("alternate", alternate);
        o.add("keywords", feed.seed.get("topics"));
        Subscription s = user.subscriptions.get(e.feedId);
        if (s != null) {
            Map<String, String> categories = new LinkedHashMap<>();
            s.categories.forEach(id -> categories.put(id, user.categories.get(id)));
            o.add("categories", labelled(categories));
        }
        Map<String, String> tags = new LinkedHashMap<>();
        tags(user).forEach((id, label) -> {
            if (user.tagged.getOrDefault(id, new HashSet<>()).contains(e.id)) {
                tags.put(id, label);
            }
        });
        if (!tags.isEmpty()) {
            o.add("tags", labelled(tags));
        }
        return o;
    }

    /** Unread counts of global.all, each category and each subscribed feed. */
    private JsonObject counts(User user) {
        JsonArray list = new JsonArray();
        List<String> streams = new ArrayList<>();
        streams.add(category(user, "global.all"));
        streams.addAll(user.categories.keySet());
        streams.addAll(user.subscriptions.keySet());
        for (String id : streams) {
            List<Entry> stream = streamEntries(user, id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("count", stream.stream().filter(e -> !user.read.contains(e.id)).count());
            o.addProperty("updated", stream.isEmpty() ? 0 : stream.get(0).published);
            list.add(o);
        }
        JsonObject counts = new JsonObject();
        counts.add("unreadcounts", list);
        counts.addProperty("max", 1000);
        return counts;
    }

    /** The feeds whose title, site or topics hold the query, most subscribers first. */
    private JsonObject searchFeeds(Map<String, String> q) {
        String query = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            throw new ApiError(400, "q is required");
        }
        List<Feed> found = new ArrayList<>();
        for (Feed feed : feeds.values()) {
            String text = feed.seed.get("title") + " " + feed.seed.get("website") + " " + feed.seed.get("topics");
            if (text.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(feed);
            }
        }
        found.sort(Comparator.comparingLong((Feed f) -> -f.seed.get("subscribers").getAsLong()));
        JsonArray results = new JsonArray();
        for (Feed feed : found.subList(0, Math.min(found.size(), Integer.parseInt(q.getOrDefault("n", "20"))))) {
            JsonObject o = feed(feed.id);
            o.remove("id");
            results.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("related", new JsonArray());
        answer.addProperty("hint", q.get("q"));
        return answer;
    }
}
