// Stand-in for Google+ sign-in (accounts.google.com OAuth 2.0, out-of-band code), the plus/v1 API (www.googleapis.com): people, their public activities, activity search and visible people, and their pictures (lh3.googleusercontent.com), reached through jp.velvitia.stub.web.WebHosts.
package jp.velvitia.stub.gplus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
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
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import javax.imageio.ImageIO;

/**
 * The seed (stubs/jp/velvitia/stub/gplus/seed.json, or the path in the system property gplus.stub.seed) holds the
 * people with the circles that they show, and their public activities. Sign-in: /o/oauth2/auth?...&amp;approve=NAME
 * answers the page whose title carries the code, as Google does for the out-of-band redirect. Access tokens live
 * tokenLifetime seconds (seed, or the system property gplus.stub.lifetime); pages hold Google's default counts
 * (activities 20, search 10, people 100) unless maxResults asks for another. Each person's image and each photo
 * attachment is a JPEG in the seed's colour on lh3.googleusercontent.com: a photo width by height, an image sz square.
 */
public final class GPlusStub implements HttpHandler {
    private static final String SEED = "stubs/jp/velvitia/stub/gplus/seed.json";

    /** Google's error reply: {error: {errors: [{domain, reason, message}], code, message}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String reason;

        ApiError(int status, String reason, String message) {
            super(message);
            this.status = status;
            this.reason = reason;
        }
    }

    static final class Person {
        String name;
        JsonObject seed;
        final List<String> visible = new ArrayList<>();
    }

    static final class Token {
        Person person;
        long expires;
    }

    private final Map<String, Person> people = new LinkedHashMap<>();
    private final Map<String, Person> byId = new HashMap<>();
    /** Activities, newest first. */
    private final List<JsonObject> activities = new ArrayList<>();
    /** The seed of each picture on lh3.googleusercontent.com by key (a person's id, a photo attachment's id). */
    private final Map<String, JsonObject> pictures = new HashMap<>();
    private final Map<String, Person> codes = new HashMap<>();
    private final Map<String, Token> access = new HashMap<>();
    private final Map<String, Person> refresh = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Seconds that an access token lives. */
    public volatile long lifetime;

    public GPlusStub() {
        JsonObject seed;
        try (Reader reader = seed()) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lifetime = Long.getLong("gplus.stub.lifetime", seed.get("tokenLifetime").getAsLong());
        for (JsonElement p : seed.getAsJsonArray("people")) {
            Person person = new Person();
            person.seed = p.getAsJsonObject();
            person.name = person.seed.get("name").getAsString();
            for (JsonElement v : person.seed.getAsJsonArray("visible")) {
                person.visible.add(v.getAsString());
            }
            people.put(person.name, person);
            byId.put(person.seed.get("id").getAsString(), person);
            pictures.put(person.seed.get("id").getAsString(), person.seed);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        for (JsonElement a : seed.getAsJsonArray("activities")) {
            activities.add(activity(a.getAsJsonObject(), format.format(new Date(now - a.getAsJsonObject().get("minutes_ago").getAsLong() * 60000L))));
        }
        activities.sort((x, y) -> y.get("published").getAsString().compareTo(x.get("published").getAsString()));
    }

    private static Reader seed() throws IOException {
        File file = new File(System.getProperty("gplus.stub.seed", SEED));
        InputStream in = file.isFile() ? new FileInputStream(file) : GPlusStub.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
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
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (String.valueOf(exchange.getRequestHeaders().getFirst("Host")).startsWith("lh3.")) {
                    picture(exchange, path.substring(1).replaceFirst("/photo\\.jpg$", ""), query);
                } else if (path.equals("/o/oauth2/auth")) {
                    authPage(exchange, query);
                } else if (path.equals("/o/oauth2/token") && exchange.getRequestMethod().equals("POST")) {
                    token(exchange, form(body));
                } else if (path.startsWith("/plus/v1/") && exchange.getRequestMethod().equals("GET")) {
                    reply(exchange, 200, "application/json; charset=UTF-8", api(path.substring(9).split("/"), query).toString());
                } else {
                    throw new ApiError(404, "notFound", "Not Found");
                }
            }
        } catch (ApiError e) {
            JsonObject item = new JsonObject();
            item.addProperty("domain", "global");
            item.addProperty("reason", e.reason);
            item.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(item);
            JsonObject error = new JsonObject();
            error.add("errors", errors);
            error.addProperty("code", e.status);
            error.addProperty("message", e.getMessage());
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            reply(exchange, e.status, "application/json; charset=UTF-8", answer.toString());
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
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String random() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ------------------------------------------------------------------ lh3.googleusercontent.com: pictures

    /** KEY/photo.jpg: the seed's colour, sz square when asked, else the photo's width by height. */
    private void picture(HttpExchange exchange, String key, Map<String, String> q) throws IOException {
        JsonObject seed = pictures.get(key);
        if (seed == null) {
            throw new ApiError(404, "notFound", "Not Found");
        }
        int width = q.containsKey("sz") ? Integer.parseInt(q.get("sz")) : seed.has("width") ? seed.get("width").getAsInt() : 50;
        int height = q.containsKey("sz") || !seed.has("height") ? width : seed.get("height").getAsInt();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(seed.get("colour").getAsString()));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", jpeg);
        reply(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    // ------------------------------------------------------------------ sign-in

    /**
     * Without approve=, a page with a link per seeded person; with it, the page that Google shows for the out-of-band
     * redirect, whose title carries the code.
     */
    private void authPage(HttpExchange exchange, Map<String, String> q) throws IOException {
        // Only the presence of client_id, redirect_uri and scope is checked here, so any values
        // pass, whereas Google rejects a client_id that names no registered client.
        if (!"code".equals(q.get("response_type")) || q.get("client_id") == null || q.get("redirect_uri") == null
                || q.get("scope") == null) {
            reply(exchange, 400, "text/html; charset=UTF-8", "<html><head><title>400. That's an error.</title></head>"
                + "<body>Error: invalid_request. Required parameter is missing.</body></html>");
            return;
        }
        // approve=NAME stands in for Google's account chooser and consent screen: the named seeded
        // person is signed in with no password and no consent step.
        String name = q.get("approve");
        StringBuilder page = new StringBuilder("<html><head><title>");
        if (name == null) {
            page.append("Sign in - Google Accounts</title></head><body><ul>");
            for (Person person : people.values()) {
                page.append("<li><a href=\"/o/oauth2/auth?").append(exchange.getRequestURI().getRawQuery().replace("&", "&amp;"))
                    .append("&amp;approve=").append(person.name).append("\">").append(person.seed.get("displayName").getAsString())
                    .append("</a></li>");
            }
            page.append("</ul></body></html>");
        } else {
            Person person = people.get(name);
            if (person == null) {
                throw new ApiError(404, "notFound", "no such person: " + name);
            }
            String code = "4/" + random();
            codes.put(code, person);
            page.append("Success code=").append(code).append("</title></head><body>Please copy this code, switch to your")
                .append(" application and paste it there:<br><textarea>").append(code).append("</textarea></body></html>");
        }
        reply(exchange, 200, "text/html; charset=UTF-8", page.toString());
    }

    private void token(HttpExchange exchange, Map<String, String> f) throws IOException {
        Person person;
        JsonObject answer = new JsonObject();
        // client_id and client_secret are never read, so any client can redeem a code or a refresh
        // token, whereas Google answers invalid_client when they do not match a registered client.
        switch (String.valueOf(f.get("grant_type"))) {
            case "authorization_code":
                // A code is redeemed only with the out-of-band redirect_uri and is not compared
                // with the redirect_uri sent to /o/oauth2/auth, whereas Google requires the two to
                // match.
                person = "urn:ietf:wg:oauth:2.0:oob".equals(f.get("redirect_uri")) ? codes.remove(String.valueOf(f.get("code"))) : null;
                if (person != null) {
                    String refreshToken = "1/" + random();
                    refresh.put(refreshToken, person);
                    answer.addProperty("refresh_token", refreshToken);
                }
                break;
            case "refresh_token":
                person = refresh.get(String.valueOf(f.get("refresh_token")));
                break;
            default:
                tokenError(exchange, "unsupported_grant_type", "Invalid grant_type: " + f.get("grant_type"));
                return;
        }
        if (person == null) {
            tokenError(exchange, "invalid_grant", "Bad Request");
            return;
        }
        Token token = new Token();
        token.person = person;
        token.expires = System.currentTimeMillis() + lifetime * 1000L;
        String key = "ya29." + random();
        access.put(key, token);
        answer.addProperty("access_token", key);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", lifetime);
        reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static void tokenError(HttpExchange exchange, String error, String description) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        reply(exchange, 400, "application/json; charset=utf-8", answer.toString());
    }

    // ------------------------------------------------------------------ plus/v1

    /** people/{id}, people/{id}/activities/public, people/{id}/people/visible and activities?query=. */
    private JsonObject api(String[] path, Map<String, String> q) {
        // The access token is read only from the access_token query parameter, so an
        // Authorization: Bearer header, which Google's APIs also accept, is ignored here and the
        // call fails with 401.
        Token token = access.get(q.get("access_token"));
        if (token == null || System.currentTimeMillis() > token.expires) {
            throw new ApiError(401, "authError", "Invalid Credentials");
        }
        if (path.length == 1 && path[0].equals("activities")) {
            // Matching is a case-insensitive substring test on the title and the first
            // attachment's displayName, much simpler than Google's full-text search; orderBy is
            // ignored and results stay newest first.
            String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            if (query.isEmpty()) {
                throw new ApiError(400, "required", "Required parameter: query");
            }
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject a : activities) {
                JsonElement attachments = a.getAsJsonObject("object").get("attachments");
                String text = a.get("title").getAsString() + (attachments == null ? ""
                    : " " + attachments.getAsJsonArray().get(0).getAsJsonObject().get("displayName").getAsString());
                if (text.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(a);
                }
            }
            return page("plus#activityFeed", "Google+ Activities Search Results", found, q, 10, 20);
        }
        if (path.length < 2 || !path[0].equals("people")) {
            throw new ApiError(404, "notFound", "Not Found");
        }
        Person person = path[1].equals("me") ? token.person : byId.get(path[1]);
        if (person == null) {
            throw new ApiError(404, "notFound", "Not Found");
        }
        String id = person.seed.get("id").getAsString();
        if (path.length == 2) {
            JsonObject p = person(person);
            p.add("gender", person.seed.get("gender"));
            p.addProperty("isPlusUser", true);
            p.addProperty("circledByCount", people.values().stream().filter(o -> o.visible.contains(person.name)).count());
            return p;
        }
        if (path.length == 4 && path[2].equals("activities") && path[3].equals("public")) {
            List<JsonElement> own = new ArrayList<>();
            for (JsonObject a : activities) {
                if (a.getAsJsonObject("actor").get("id").getAsString().equals(id)) {
                    own.add(a);
                }
            }
            JsonObject list = page("plus#activityFeed", "Google+ List of Activities for Collection PUBLIC", own, q, 20, 100);
            list.addProperty("updated", own.isEmpty() ? "" : own.get(0).getAsJsonObject().get("updated").getAsString());
            return list;
        }
        if (path.length == 4 && path[2].equals("people") && path[3].equals("visible")) {
            List<JsonElement> circle = new ArrayList<>();
            for (String name : person.visible) {
                circle.add(person(people.get(name)));
            }
            return page("plus#peopleFeed", "Google+ List of Visible People", circle, q, 100, 100);
        }
        throw new ApiError(400, "invalidParameter", "Invalid value for collection: " + String.join("/", path));
    }

    /** A page of items from the offset that pageToken carries, with the next page's token while more are left. */
    private static JsonObject page(String kind, String title, List<JsonElement> items, Map<String, String> q, int count, int most) {
        int start = 0;
        if (q.containsKey("pageToken")) {
            try {
                start = Integer.parseInt(new String(Base64.getUrlDecoder().decode(q.get("pageToken")), StandardCharsets.UTF_8).replaceFirst("^offset:", ""));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "invalid", "Invalid value for: pageToken");
            }
        }
        if (q.containsKey("maxResults")) {
            count = Integer.parseInt(q.get("maxResults"));
            if (count < 1 || count > most) {
                throw new ApiError(400, "invalid", "Invalid value '" + count + "'. Values must be within the range: [1, " + most + "]");
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("kind", kind);
        list.addProperty("etag", "\"" + Integer.toHexString(items.hashCode()) + "\"");
        list.addProperty("title", title);
        if (start + count < items.size()) {
            list.addProperty("nextPageToken", Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("offset:" + (start + count)).getBytes(StandardCharsets.UTF_8)));
        }
        if (kind.equals("plus#peopleFeed")) {
            list.addProperty("totalItems", items.size());
        }
        JsonArray array = new JsonArray();
        items.subList(Math.min(start, items.size()), Math.min(items.size(), start + count)).forEach(array::add);
        list.add("items", array);
        return list;
    }

    private static JsonObject person(Person person) {
        JsonObject p = new JsonObject();
        String id = person.seed.get("id").getAsString();
        p.addProperty("kind", "plus#person");
        p.addProperty("objectType", "person");
        p.addProperty("id", id);
        p.add("displayName", person.seed.get("displayName"));
        p.addProperty("nickname", person.name);
        p.addProperty("url", "https://plus.google.com/" + id);
        JsonObject image = new JsonObject();
        image.addProperty("url", "https://lh3.googleusercontent.com/" + id + "/photo.jpg?sz=50");
        p.add("image", image);
        return p;
    }

    private JsonObject activity(JsonObject seed, String published) {
        Person actor = people.get(seed.get("actor").getAsString());
        String url = "https://plus.google.com/" + actor.seed.get("id").getAsString() + "/posts/" + seed.get("id").getAsString();
        JsonObject object = new JsonObject();
        object.addProperty("objectType", "note");
        object.add("content", seed.get("content"));
        object.addProperty("url", url);
        for (String count : new String[] {"replies", "plusoners", "resharers"}) {
            JsonObject total = new JsonObject();
            total.add("totalItems", seed.get(count));
            total.addProperty("selfLink", "https://www.googleapis.com/plus/v1/activities/" + seed.get("id").getAsString() + "/people/" + count);
            object.add(count, total);
        }
        if (seed.has("attachment")) {
            JsonObject a = seed.getAsJsonObject("attachment");
            JsonObject attachment = new JsonObject();
            attachment.add("objectType", a.get("objectType"));
            attachment.add("displayName", a.get("displayName"));
            attachment.add("url", a.get("url"));
            if (a.has("colour")) {
                attachment.addProperty("id", seed.get("id").getAsString() + ".1");
                pictures.put(seed.get("id").getAsString() + ".1", a);
                JsonObject image = new JsonObject();
                image.addProperty("url", "https://lh3.googleusercontent.com/" + seed.get("id").getAsString() + ".1/photo.jpg");
                image.addProperty("type", "image/jpeg");
                image.add("width", a.get("width"));
                image.add("height", a.get("height"));
                attachment.add("image", image);
                attachment.add("fullImage", image);
            }
            JsonArray attachments = new JsonArray();
            attachments.add(attachment);
            object.add("attachments", attachments);
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("kind", "plus#activity");
        activity.add("title", seed.get("content"));
        activity.addProperty("published", published);
        activity.addProperty("updated", published);
        activity.add("id", seed.get("id"));
        activity.addProperty("url", url);
        activity.add("actor", person(actor));
        activity.addProperty("verb", "post");
        activity.add("object", object);
        JsonObject access = new JsonObject();
        access.addProperty("kind", "plus#acl");
        access.addProperty("description", "Public");
        activity.add("access", access);
        return activity;
    }
}
