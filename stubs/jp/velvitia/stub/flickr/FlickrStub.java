// Stand-in for Flickr (api.flickr.com, up.flickr.com, farm66.static.flickr.com, farm66.staticflickr.com, www.flickr.com): OAuth 1.0a with a plain authorize page, the REST methods that the program calls through flickrj-android, in Flickr's JSON form, the photo upload, in its XML form, the photo pages that name a photo's picture (og:image), and the pictures: each photo's sizes and original, the buddy icons.
package jp.velvitia.stub.flickr;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Registered in jp.velvitia.stub.web.WebHosts for api.flickr.com, up.flickr.com and the picture hosts. The seed data file is the path in
 * the system property flickr.stub.seed, by default stubs/jp/velvitia/stub/flickr/seed.json. Sign-in: the authorize
 * page /services/oauth/authorize?oauth_token=... lists the seeded users; with &amp;approve=NAME it signs in as NAME and
 * redirects to the callback that the request token named, with oauth_token and oauth_verifier. Each seeded user also
 * holds an access token already granted (write). Pictures, at the URLs that flickrj-android builds: a photo's sizes
 * /SERVER/ID_SECRET[_X].jpg and original /SERVER/ID_ORIGINALSECRET_o.FORMAT, a user's /SERVER/buddyicons/NSID.jpg and
 * the default /images/buddyicon.jpg; an uploaded photo's bytes, or the seeded photo's or user's plain colour. A photo's
 * page (www.flickr.com/photo.gne?id=ID redirects to /photos/USER/ID/) names its large size in og:image.
 */
public final class FlickrStub implements HttpHandler {

    public static final String SEED_PROPERTY = "flickr.stub.seed";
    static final String DEFAULT_SEED = "stubs/jp/velvitia/stub/flickr/seed.json";
    private static final Pattern TAG = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final List<String> WRITE = Arrays.asList("flickr.photos.addTags", "flickr.photos.removeTag",
        "flickr.favorites.add", "flickr.favorites.remove", "flickr.photos.comments.addComment");

    /** Flickr's error: a code and message in the reply's own form. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        String nsid;
        String username;
        String realname;
        String location;
        Color colour;
    }

    static final class Tag {
        String id;
        String author;
        String raw;
    }

    static final class Comment {
        String id;
        String author;
        String text;
        long created;
    }

    static final class Photo {
        String id;
        String owner;
        String secret;
        String originalSecret;
        /** The uploaded bytes, or a seeded photo's plain colour. */
        byte[] bytes;
        Color colour;
        String title;
        String description = "";
        boolean isPublic = true;
        long posted;
        final List<Tag> tags = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        /** Who faved it, and when (seconds). */
        final Map<String, Long> faves = new LinkedHashMap<>();
    }

    /** A request token (until its verifier is exchanged) or an access token. */
    static final class Token {
        String secret;
        String callback;
        String verifier;
        String nsid;
        String perms = "read";
        boolean access;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Photo> photos = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextPhoto;
    private int nextItem = 1;

    public FlickrStub() {
        try (Reader reader = seed()) {
            load(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reader seed() throws IOException {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        InputStream in = file.isFile() ? new FileInputStream(file) : FlickrStub.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.nsid = u.get("nsid").getAsString();
            user.username = u.get("username").getAsString();
            user.realname = u.get("realname").getAsString();
            user.location = u.get("location").getAsString();
            user.colour = Color.decode(u.get("colour").getAsString());
            users.put(user.nsid, user);
            Token token = new Token();
            token.secret = u.get("token_secret").getAsString();
            token.nsid = user.nsid;
            token.perms = "write";
            token.access = true;
            tokens.put(u.get("token").getAsString(), token);
        }
        for (JsonElement e : seed.getAsJsonArray("photos")) {
            JsonObject p = e.getAsJsonObject();
            Photo photo = new Photo();
            photo.id = p.get("id").getAsString();
            photo.owner = byName(p.get("owner").getAsString()).nsid;
            photo.secret = hex(5);
            photo.originalSecret = hex(5);
            photo.colour = Color.decode(p.get("colour").getAsString());
            photo.title = p.get("title").getAsString();
            photo.description = p.has("description") ? p.get("description").getAsString() : "";
            photo.isPublic = !p.has("private") || !p.get("private").getAsBoolean();
            photo.posted = now - 60 * p.get("minutes_ago").getAsLong();
            for (JsonElement t : list(p, "tags")) {
                addTag(photo, photo.owner, t.getAsString());
            }
            long faved = photo.posted;
            for (JsonElement f : list(p, "favorited_by")) {
                photo.faves.put(byName(f.getAsString()).nsid, ++faved);
            }
            for (JsonElement c : list(p, "comments")) {
                JsonObject o = c.getAsJsonObject();
                comment(photo, byName(o.get("author").getAsString()).nsid, o.get("text").getAsString(),
                    now - 60 * o.get("minutes_ago").getAsLong());
            }
            photos.put(photo.id, photo);
            nextPhoto = Math.max(nextPhoto, Long.parseLong(photo.id));
        }
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        throw new IllegalArgumentException("no seeded user " + username);
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private Comment comment(Photo photo, String author, String text, long created) {
        Comment c = new Comment();
        c.id = "72157" + (nextItem++);
        c.author = author;
        c.text = text;
        c.created = created;
        photo.comments.add(c);
        return c;
    }

    /** Flickr keeps the tag as typed (raw) and matches it in its clean form: lower case, letters and digits only. */
    static String clean(String raw) {
        return raw.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private void addTag(Photo photo, String author, String raw) {
        for (Tag t : photo.tags) {
            if (clean(t.raw).equals(clean(raw))) {
                return;
            }
        }
        if (photo.tags.size() >= 75) {
            throw new Fail(2, "Maximum number of tags reached");
        }
        Tag tag = new Tag();
        tag.id = photo.owner.replaceAll("\\D.*", "") + "-" + photo.id + "-" + (nextItem++);
        tag.author = author;
        tag.raw = raw;
        photo.tags.add(tag);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(exchange, p, files);
            String path = exchange.getRequestURI().getPath().replaceFirst("/$", "");
            synchronized (this) {
                switch (path) {
                    case "/services/oauth/request_token":
                        requestToken(exchange, p);
                        break;
                    case "/services/oauth/authorize":
                        authorize(exchange, p);
                        break;
                    case "/services/oauth/access_token":
                        accessToken(exchange, p);
                        break;
                    case "/services/rest":
                        rest(exchange, p);
                        break;
                    case "/services/upload":
                        upload(exchange, p, files);
                        break;
                    case "/photo.gne":
                        photoPageReply(exchange, photos.get(p.get("id")), true);
                        break;
                    default:
                        picture(exchange, path);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The query and a form or multipart body (files apart). */
    private static void parse(HttpExchange exchange, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        decodeForm(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
            return;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int start = indexOf(body, delimiter, 0), next; start >= 0; start = next) {
            int partStart = start + delimiter.length + 2;
            next = indexOf(body, delimiter, partStart);
            int headerEnd = next < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher m = name.matcher(headers);
            if (!m.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(m.group(1), content);
            } else {
                p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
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

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ------------------------------------------------------------------ OAuth 1.0a

    /** OAuth's problem report, as Flickr answers a refused OAuth step. */
    private static void problem(HttpExchange exchange, String problem) throws IOException {
        reply(exchange, 401, "text/plain;charset=utf-8", "oauth_problem=" + problem);
    }

    private void requestToken(HttpExchange exchange, Map<String, String> p) throws IOException {
        // Only the presence of a consumer key and a signature is checked. The key is never looked
        // up and the signature is never verified, unlike Flickr, which refuses a request whose
        // OAuth signature does not match.
        if (p.get("oauth_consumer_key") == null || p.get("oauth_signature") == null) {
            problem(exchange, "parameter_absent&oauth_parameters_absent=oauth_consumer_key%26oauth_signature");
            return;
        }
        Token token = new Token();
        token.secret = hex(8);
        token.callback = p.getOrDefault("oauth_callback", "oob");
        String key = "72157" + hex(8) + "-" + hex(8);
        tokens.put(key, token);
        reply(exchange, 200, "text/plain;charset=utf-8",
            "oauth_callback_confirmed=true&oauth_token=" + key + "&oauth_token_secret=" + token.secret);
    }

    private void authorize(HttpExchange exchange, Map<String, String> p) throws IOException {
        String key = p.get("oauth_token");
        Token token = tokens.get(key);
        if (token == null || token.access) {
            reply(exchange, 400, "text/html;charset=utf-8",
                "<html><head><title>Flickr</title></head><body>Oops! This token is no longer valid.</body></html>");
            return;
        }
        String name = p.get("approve");
        // Any seeded user can be approved by name through the approve argument, with no sign-in or
        // password, unlike Flickr, which asks the person to log in before they authorize an app.
        if (name == null) {
            StringBuilder page = new StringBuilder("<html><head><title>Flickr: authorize</title></head><body>"
                + "<h1>An app asks to " + p.getOrDefault("perms", "read") + " your Flickr account</h1><ul>");
            for (User u : users.values()) {
                page.append("<li><a href=\"?oauth_token=").append(key).append("&amp;perms=").append(p.getOrDefault("perms", "read"))
                    .append("&amp;approve=").append(u.username).append("\">OK, I'll authorize it as ").append(u.username)
                    .append("</a></li>");
            }
            reply(exchange, 200, "text/html;charset=utf-8", page.append("</ul></body></html>").toString());
            return;
        }
        token.nsid = byName(name).nsid;
        token.perms = p.getOrDefault("perms", "read");
        token.verifier = hex(8);
        // An oob callback is treated as a URL here, so the redirect goes to oob?oauth_token=...;
        // under OAuth 1.0a, Flickr instead shows the verifier for the person to copy into the app.
        String callback = token.callback + (token.callback.contains("?") ? "&" : "?") + "oauth_token=" + key
            + "&oauth_verifier=" + token.verifier;
        exchange.getResponseHeaders().set("Location", callback);
        reply(exchange, 302, "text/html;charset=utf-8", "");
    }

    private void accessToken(HttpExchange exchange, Map<String, String> p) throws IOException {
        Token request = tokens.get(p.get("oauth_token"));
        if (request == null || request.access) {
            problem(exchange, "token_rejected");
            return;
        }
        if (request.verifier == null || !request.verifier.equals(p.get("oauth_verifier"))) {
            problem(exchange, "verifier_invalid");
            return;
        }
        tokens.remove(p.get("oauth_token"));
        Token access = new Token();
        access.secret = hex(8);
        access.nsid = request.nsid;
        access.perms = request.perms;
        access.access = true;
        String key = "72157" + hex(8) + "-" + hex(8);
        tokens.put(key, access);
        User u = users.get(access.nsid);
        reply(exchange, 200, "text/plain;charset=utf-8", "fullname=" + enc(u.realname) + "&oauth_token=" + key
            + "&oauth_token_secret=" + access.secret + "&user_nsid=" + enc(u.nsid) + "&username=" + enc(u.username));
    }

    /** The user of the request's access token; null when the request carries none. */
    private String caller(Map<String, String> p) {
        // Any api_key or oauth_consumer_key that is present is accepted, and no request signature
        // is checked, unlike Flickr, which rejects unknown keys and bad signatures.
        if (p.get("oauth_consumer_key") == null && p.get("api_key") == null) {
            throw new Fail(100, "Invalid API Key (Key has invalid format)");
        }
        String key = p.get("oauth_token");
        if (key == null) {
            return null;
        }
        Token token = tokens.get(key);
        if (token == null || !token.access) {
            throw new Fail(98, "Invalid auth token");
        }
        return token.nsid;
    }

    // ------------------------------------------------------------------ REST

    private void rest(HttpExchange exchange, Map<String, String> p) throws IOException {
        JsonObject result;
        try {
            String caller = caller(p);
            String method = String.valueOf(p.get("method"));
            if (WRITE.contains(method) && (caller == null || "read".equals(token(p).perms))) {
                throw new Fail(99, "Insufficient permissions. Method requires write privileges; none granted.");
            }
            result = call(method, p, caller);
            result.addProperty("stat", "ok");
        } catch (Fail e) {
            result = new JsonObject();
            result.addProperty("stat", "fail");
            result.addProperty("code", e.code);
            result.addProperty("message", e.getMessage());
        }
        // The reply is always bare JSON, whatever the format and nojsoncallback arguments say.
        // Flickr answers in XML by default, and wraps JSON in jsonFlickrApi(...) unless
        // nojsoncallback=1 is given.
        reply(exchange, 200, "application/json;charset=utf-8", result.toString());
    }

    private Token token(Map<String, String> p) {
        return tokens.get(p.get("oauth_token"));
    }

    private JsonObject call(String method, Map<String, String> p, String caller) {
        JsonObject out = new JsonObject();
        switch (method) {
            case "flickr.people.getPublicPhotos": {
                User user = user(p.get("user_id"));
                out.add("photos", page(p, photos.values().stream().filter(ph -> ph.owner.equals(user.nsid) && ph.isPublic)
                    .sorted(Comparator.comparingLong((Photo ph) -> ph.posted).reversed()).collect(Collectors.toList()), null));
                return out;
            }
            case "flickr.favorites.getList": {
                User user = user(p.get("user_id") != null ? p.get("user_id") : caller);
                List<Photo> faved = photos.values().stream().filter(ph -> ph.faves.containsKey(user.nsid) && visible(ph, caller))
                    .sorted(Comparator.comparing((Photo ph) -> ph.faves.get(user.nsid)).reversed()).collect(Collectors.toList());
                out.add("photos", page(p, faved, user.nsid));
                return out;
            }
            case "flickr.photos.search":
                out.add("photos", page(p, search(p, caller), null));
                return out;
            case "flickr.photos.getInfo": {
                Photo photo = photo(p.get("photo_id"), caller);
                if (p.get("secret") != null && !p.get("secret").equals(photo.secret)) {
                    throw new Fail(1, "Photo not found");
                }
                out.add("photo", info(photo, caller));
                return out;
            }
            case "flickr.photos.comments.getList": {
                Photo photo = photo(p.get("photo_id"), caller);
                JsonObject comments = new JsonObject();
                comments.addProperty("photo_id", photo.id);
                JsonArray list = new JsonArray();
                for (Comment c : photo.comments) {
                    User author = users.get(c.author);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", photo.id + "-" + c.id);
                    o.addProperty("author", author.nsid);
                    o.addProperty("author_is_deleted", 0);
                    o.addProperty("authorname", author.username);
                    o.addProperty("iconserver", 65535);
                    o.addProperty("iconfarm", 66);
                    o.addProperty("datecreate", String.valueOf(c.created));
                    o.addProperty("permalink", photoPage(photo) + "#comment" + c.id);
                    o.addProperty("path_alias", "");
                    o.addProperty("realname", author.realname);
                    o.addProperty("_content", c.text);
                    list.add(o);
                }
                if (list.size() > 0) {
                    comments.add("comment", list);
                }
                out.add("comments", comments);
                return out;
            }
            case "flickr.photos.comments.addComment": {
                Photo photo = photo(p.get("photo_id"), caller);
                if (p.get("comment_text") == null || p.get("comment_text").trim().isEmpty()) {
                    throw new Fail(2, "Blank comment");
                }
                Comment c = comment(photo, caller, p.get("comment_text"), System.currentTimeMillis() / 1000);
                JsonObject o = new JsonObject();
                o.addProperty("id", photo.id + "-" + c.id);
                out.add("comment", o);
                return out;
            }
            case "flickr.photos.addTags": {
                Photo photo = photo(p.get("photo_id"), caller);
                if (!photo.owner.equals(caller)) {
                    throw new Fail(99, "Insufficient permissions");
                }
                Matcher m = TAG.matcher(String.valueOf(p.get("tags")));
                while (m.find()) {
                    String raw = m.group(1) != null ? m.group(1) : m.group(2);
                    if (!clean(raw).isEmpty()) {
                        addTag(photo, caller, raw);
                    }
                }
                return out;
            }
            case "flickr.photos.removeTag": {
                for (Photo photo : photos.values()) {
                    for (Tag t : photo.tags) {
                        if (t.id.equals(p.get("tag_id")) && visible(photo, caller)) {
                            if (!photo.owner.equals(caller) && !t.author.equals(caller)) {
                                throw new Fail(99, "Insufficient permissions");
                            }
                            photo.tags.remove(t);
                            return out;
                        }
                    }
                }
                throw new Fail(1, "Tag not found");
            }
            case "flickr.favorites.add": {
                Photo photo = photo(p.get("photo_id"), caller);
                if (photo.owner.equals(caller)) {
                    throw new Fail(2, "Photo is owned by you");
                }
                if (photo.faves.containsKey(caller)) {
                    throw new Fail(3, "Photo is already in favorites");
                }
                photo.faves.put(caller, System.currentTimeMillis() / 1000);
                return out;
            }
            case "flickr.favorites.remove": {
                Photo photo = photo(p.get("photo_id"), caller);
                if (photo.faves.remove(caller) == null) {
                    throw new Fail(2, "Photo is not in favorites");
                }
                return out;
            }
            default:
                throw new Fail(112, "Method \"" + method + "\" not found");
        }
    }

    private User user(String nsid) {
        User user = nsid == null ? null : users.get(nsid);
        if (user == null) {
            throw new Fail(1, "User not found");
        }
        return user;
    }

    private static boolean visible(Photo photo, String caller) {
        return photo.isPublic || photo.owner.equals(caller);
    }

    private Photo photo(String id, String caller) {
        Photo photo = id == null ? null : photos.get(id);
        if (photo == null || !visible(photo, caller)) {
            throw new Fail(1, "Photo not found");
        }
        return photo;
    }

    /** Free text in title, description and tags (every word), any of the tags, and the owner; newest first. */
    private List<Photo> search(Map<String, String> p, String caller) {
        String text = p.get("text");
        String tags = p.get("tags");
        String userId = p.get("user_id");
        if (text == null && tags == null && userId == null) {
            throw new Fail(3, "Parameterless searches have been disabled. Please use flickr.photos.getRecent instead.");
        }
        List<String> wanted = new ArrayList<>();
        for (String t : tags == null ? new String[0] : tags.split(",")) {
            if (!clean(t).isEmpty()) {
                wanted.add(clean(t));
            }
        }
        List<Photo> found = new ArrayList<>();
        for (Photo photo : photos.values()) {
            List<String> photoTags = photo.tags.stream().map(t -> clean(t.raw)).collect(Collectors.toList());
            String words = (photo.title + " " + photo.description + " " + String.join(" ", photoTags)).toLowerCase(Locale.ROOT);
            boolean match = visible(photo, caller) && (userId == null || photo.owner.equals(userId))
                && (wanted.isEmpty() || wanted.stream().anyMatch(photoTags::contains));
            for (String word : text == null ? new String[0] : text.toLowerCase(Locale.ROOT).split("\\s+")) {
                match &= words.contains(word);
            }
            if (match) {
                found.add(photo);
            }
        }
        found.sort(Comparator.comparingLong((Photo ph) -> ph.posted).reversed());
        return found;
    }

    /** One page of a photo list, as flickr.photos.search and its kin give it. */
    private JsonObject page(Map<String, String> p, List<Photo> all, String favedBy) {
        int perPage = Math.max(1, Math.min(500, Integer.parseInt(p.getOrDefault("per_page", "100"))));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("pages", (all.size() + perPage - 1) / perPage);
        out.addProperty("perpage", perPage);
        out.addProperty("total", all.size());
        JsonArray list = new JsonArray();
        for (Photo photo : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", photo.id);
            o.addProperty("owner", photo.owner);
            o.addProperty("secret", photo.secret);
            // server and farm are the same fixed values for every photo, where Flickr reports the
            // server that holds each photo.
            o.addProperty("server", "65535");
            o.addProperty("farm", 66);
            o.addProperty("title", photo.title);
            o.addProperty("ispublic", photo.isPublic ? 1 : 0);
            o.addProperty("isfriend", 0);
            o.addProperty("isfamily", 0);
            if (favedBy != null) {
                o.addProperty("date_faved", String.valueOf(photo.faves.get(favedBy)));
            }
            list.add(o);
        }
        out.add("photo", list);
        return out;
    }

    private String photoPage(Photo photo) {
        return "https://www.flickr.com/photos/" + users.get(photo.owner).username + "/" + photo.id + "/";
    }

    private static JsonObject content(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("_content", text);
        return o;
    }

    /** flickr.photos.getInfo's photo; isfavorite is the caller's own. */
    private JsonObject info(Photo photo, String caller) {
        User owner = users.get(photo.owner);
        JsonObject o = new JsonObject();
        o.addProperty("id", photo.id);
        o.addProperty("secret", photo.secret);
        o.addProperty("server", "65535");
        o.addProperty("farm", 66);
        o.addProperty("dateuploaded", String.valueOf(photo.posted));
        o.addProperty("isfavorite", caller != null && photo.faves.containsKey(caller) ? 1 : 0);
        o.addProperty("license", "0");
        o.addProperty("rotation", 0);
        o.addProperty("originalsecret", photo.originalSecret);
        // The original format is always given as jpg, even for an uploaded PNG or GIF, where
        // Flickr reports the uploaded file's own format.
        o.addProperty("originalformat", "jpg");
        JsonObject ownerObject = new JsonObject();
        ownerObject.addProperty("nsid", owner.nsid);
        ownerObject.addProperty("username", owner.username);
        ownerObject.addProperty("realname", owner.realname);
        ownerObject.addProperty("location", owner.location);
        ownerObject.addProperty("iconserver", "65535");
        ownerObject.addProperty("iconfarm", 66);
        o.add("owner", ownerObject);
        o.add("title", content(photo.title));
        o.add("description", content(photo.description));
        JsonObject visibility = new JsonObject();
        visibility.addProperty("ispublic", photo.isPublic ? 1 : 0);
        visibility.addProperty("isfriend", 0);
        visibility.addProperty("isfamily", 0);
        o.add("visibility", visibility);
        SimpleDateFormat taken = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        taken.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject dates = new JsonObject();
        dates.addProperty("posted", String.valueOf(photo.posted));
        // The taken date is only the posted time, formatted in UTC. Flickr takes it from the
        // photo's own metadata when the photo has some.
        dates.addProperty("taken", taken.format(new Date(photo.posted * 1000)));
        dates.addProperty("lastupdate", String.valueOf(photo.posted));
        o.add("dates", dates);
        // views is the count of faves plus comments, not a count of views as on Flickr.
        o.addProperty("views", String.valueOf(photo.faves.size() + photo.comments.size()));
        o.add("comments", content(String.valueOf(photo.comments.size())));
        JsonArray tags = new JsonArray();
        for (Tag t : photo.tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", t.id);
            tag.addProperty("author", t.author);
            tag.addProperty("authorname", users.get(t.author).username);
            tag.addProperty("raw", t.raw);
            tag.addProperty("_content", clean(t.raw));
            // machine_tag is always 0, and clean() strips colons and equals signs. So a machine
            // tag such as a:b=c is kept only as plain text, unlike Flickr, which recognises
            // namespace:predicate=value tags.
            tag.addProperty("machine_tag", 0);
            tags.add(tag);
        }
        JsonObject tagList = new JsonObject();
        tagList.add("tag", tags);
        o.add("tags", tagList);
        JsonObject url = content(photoPage(photo));
        url.addProperty("type", "photopage");
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject urlList = new JsonObject();
        urlList.add("url", urls);
        o.add("urls", urlList);
        o.addProperty("media", "photo");
        return o;
    }

    // ------------------------------------------------------------------ upload

    private void upload(HttpExchange exchange, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        String body;
        try {
            String caller = caller(p);
            if (caller == null || "read".equals(token(p).perms)) {
                throw new Fail(99, "Insufficient permissions");
            }
            if (!files.containsKey("photo") || files.get("photo").length == 0) {
                throw new Fail(2, "No photo specified");
            }
            Photo photo = new Photo();
            photo.id = String.valueOf(++nextPhoto);
            photo.owner = caller;
            photo.secret = hex(5);
            photo.originalSecret = hex(5);
            photo.bytes = files.get("photo");
            photo.title = p.getOrDefault("title", "");
            photo.description = p.getOrDefault("description", "");
            // Only title, description, tags and is_public are read. is_friend, is_family and the
            // other upload arguments are ignored, and the photo is stored at once, with no
            // asynchronous upload ticket.
            photo.isPublic = !"0".equals(p.get("is_public"));
            photo.posted = System.currentTimeMillis() / 1000;
            Matcher m = TAG.matcher(p.getOrDefault("tags", ""));
            while (m.find()) {
                addTag(photo, caller, m.group(1) != null ? m.group(1) : m.group(2));
            }
            photos.put(photo.id, photo);
            body = "<rsp stat=\"ok\">\n<photoid>" + photo.id + "</photoid>\n</rsp>";
        } catch (Fail e) {
            body = "<rsp stat=\"fail\">\n<err code=\"" + e.code + "\" msg=\"" + e.getMessage() + "\" />\n</rsp>";
        }
        reply(exchange, 200, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + body);
    }

    // ------------------------------------------------------------------ www.flickr.com and the farms: photo pages, pictures

    private static final Pattern PHOTO_FILE = Pattern.compile("/\\d+/(\\d+)_([0-9a-f]+)(_[a-z])?\\.\\w+");
    private static final Pattern BUDDY_ICON = Pattern.compile("/\\d+/buddyicons/(.+)\\.jpg");
    private static final Pattern PHOTO_PAGE = Pattern.compile("/photos/[^/]+/(\\d+)");

    /** www.flickr.com/photo.gne?id=ID redirects to the photo's page, whose og:image is its large size. */
    private void photoPageReply(HttpExchange exchange, Photo photo, boolean redirect) throws IOException {
        if (photo == null || !photo.isPublic) {
            reply(exchange, 404, "text/html;charset=utf-8", "<html><head><title>Flickr: Page Not Found</title></head></html>");
        } else if (redirect) {
            exchange.getResponseHeaders().set("Location", photoPage(photo));
            reply(exchange, 302, "text/html;charset=utf-8", "");
        } else {
            reply(exchange, 200, "text/html;charset=utf-8", "<html><head><title>" + photo.title + " | Flickr</title>"
                + "<meta property=\"og:image\" content=\"https://farm66.static.flickr.com/65535/" + photo.id + "_" + photo.secret
                + "_b.jpg\"></head><body><h1>" + photo.title + "</h1></body></html>");
        }
    }

    /** A photo's size or original (its secret or original secret checked), a buddy icon, a photo's page; else 404. */
    private void picture(HttpExchange exchange, String path) throws IOException {
        Matcher file = PHOTO_FILE.matcher(path);
        Matcher icon = BUDDY_ICON.matcher(path);
        Matcher page = PHOTO_PAGE.matcher(path);
        Photo photo = file.matches() ? photos.get(file.group(1)) : null;
        byte[] bytes;
        if (photo != null && file.group(2).equals("_o".equals(file.group(3)) ? photo.originalSecret : photo.secret)) {
            // An uploaded photo's bytes are served unchanged for every size suffix and for the
            // original, always labelled image/jpeg whatever they hold, whereas Flickr serves a
            // resized JPEG for each size.
            bytes = photo.bytes != null ? photo.bytes : solid(photo.colour);
        } else if (icon.matches() && users.containsKey(icon.group(1))) {
            bytes = solid(users.get(icon.group(1)).colour);
        } else if (path.equals("/images/buddyicon.jpg")) {
            bytes = solid(Color.LIGHT_GRAY);
        } else if (page.matches()) {
            photoPageReply(exchange, photos.get(page.group(1)), false);
            return;
        } else {
            reply(exchange, 404, "text/plain", "Not Found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain picture of one colour, as a JPEG. */
    private static byte[] solid(Color colour) throws IOException {
        // Every seeded photo and buddy icon is a 100 by 100 square of one colour, whatever size
        // the URL asks for.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 100 * 100; i++) image.setRGB(i % 100, i / 100, colour.getRGB());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }
}
