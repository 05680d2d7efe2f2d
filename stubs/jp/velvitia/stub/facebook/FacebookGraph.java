// Stand-in for the Facebook Graph API's data: the seeded users, pages and places, posts, comments, likes, albums, photos, videos and notifications, the Graph paths and FQL queries that the program sends, and what it posts.
package jp.velvitia.stub.facebook;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers Graph API and FQL requests from an in-memory map of objects seeded from JSON, with likes
 * kept in a separate map and uploaded bytes kept by id. Each request turns "me" into the viewer,
 * then dispatches on the method and the edge. Every change runs under the instance lock, and new
 * ids come from one shared counter.
 */
final class FacebookGraph {
    static final String GRAPH = "https://graph.facebook.com/";
    private static final Pattern SELECT = Pattern.compile("(?is)\\s*select\\s+(.+?)\\s+from\\s+(\\w+)\\s*(?:where\\s+(.+?))?\\s*(?:order\\s+by\\s+(\\w+)\\s*)?");
    private static final Pattern CONDITION = Pattern.compile("(?is)\\s*(\\w+)\\s*(=|>|<|in)\\s*('(?:[^']|'')*'|me\\(\\)|\\d+|\\(\\s*select\\s+(\\w+)\\s+from\\s+#(\\w+)\\s*\\))\\s*");

    /** Graph's error: the HTTP status and the error object's type, code and message. */
    static final class GraphError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;
        final int code;

        GraphError(int status, String type, int code, String message) {
            super(message);
            this.status = status;
            this.type = type;
            this.code = code;
        }

        JsonObject json() {
            JsonObject error = new JsonObject();
            error.addProperty("message", getMessage());
            error.addProperty("type", type);
            error.addProperty("code", code);
            JsonObject reply = new JsonObject();
            reply.add("error", error);
            return reply;
        }
    }

    /** Every object by id: users, pages, posts, comments, albums, photos and videos, each with its "kind". */
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    /** Who likes each object. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long next = 900000;

    FacebookGraph(Reader seed) {
        JsonObject data = JsonParser.parseReader(seed).getAsJsonObject();
        for (String kind : new String[] {"user", "page", "post", "comment", "album", "photo", "video"}) {
            for (JsonElement e : data.getAsJsonArray(kind + "s")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("kind", kind);
                objects.put(id(o), o);
                // A user's likes are the pages that the user likes; another object's, the users who like it.
                if (o.has("likes")) {
                    for (JsonElement e2 : o.remove("likes").getAsJsonArray()) {
                        if (kind.equals("user")) like(e2.getAsString(), id(o));
                        else like(id(o), e2.getAsString());
                    }
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) notifications.add(e.getAsJsonObject());
    }

    /** The seeded users' user names. */
    synchronized List<String> userNames() {
        return all("user", o -> true).stream().map(o -> o.get("username").getAsString()).collect(Collectors.toList());
    }

    /** The id of the user with that user name, or null. */
    synchronized String userId(String username) {
        List<JsonObject> found = all("user", o -> o.get("username").getAsString().equals(username));
        return found.isEmpty() ? null : id(found.get(0));
    }

    /** One request of the user viewer (a user id). */
    synchronized JsonElement request(String viewer, String method, String path, Map<String, String> params, Map<String, byte[]> files) {
        String[] parts = path.split("/");
        String id = parts[0].equals("me") ? viewer : parts[0];
        String edge = path.contains("/") ? path.substring(path.indexOf('/') + 1) : "";
        if (path.equals("fql") && method.equals("GET")) {
            return fql(viewer, params.get("q"));
        }
        if (path.equals("search") && method.equals("GET")) {
            return search(params);
        }
        JsonObject target = objects.get(id);
        if (target == null || path.isEmpty()) {
            throw new GraphError(400, "GraphMethodException", 100, "Unsupported " + method.toLowerCase(Locale.ROOT) + " request.");
        }
        String kind = target.get("kind").getAsString();
        switch (method + " " + edge) {
            case "GET ":
                return render(target, viewer);
            case "DELETE ":
                return delete(target, viewer);
            case "GET home":
                return page(posts(o -> id.equals(from(o)) || friends(id).contains(from(o))), params, viewer);
            case "GET feed":
                return page(posts(o -> id.equals(from(o)) || id.equals(string(o, "to"))), params, viewer);
            case "GET posts":
                return page(posts(o -> id.equals(from(o))), params, viewer);
            case "GET friends":
                return page(friends(id).stream().map(objects::get).collect(Collectors.toList()), params, viewer);
            case "GET albums":
                return page(all("album", o -> id.equals(from(o))), params, viewer);
            case "GET photos":
            case "GET photos/uploaded":
                return page(all("photo", o -> id.equals(kind.equals("album") ? string(o, "album") : from(o))), params, viewer);
            case "GET videos/uploaded":
                return page(all("video", o -> id.equals(from(o))), params, viewer);
            case "GET likes":
                if (kind.equals("user")) {
                    return page(all("page", o -> likes(id(o)).contains(id)), params, viewer);
                }
                JsonObject reply = page(likes(id).stream().map(objects::get).collect(Collectors.toList()), params, viewer);
                reply.add("summary", object("total_count", likes(id).size()));
                return reply;
            case "POST likes":
                like(id, viewer);
                return new JsonPrimitive(true);
            case "DELETE likes":
                likes(id).remove(viewer);
                return new JsonPrimitive(true);
            case "POST comments":
                return object("id", id(add(kind.equals("comment") ? string(target, "post") : id, kind.equals("comment") ? id : "0", viewer, params)));
            case "POST feed":
                // POST feed always creates a status on the viewer's own wall and ignores the id in
                // the path, whereas Graph posts to the feed of the object the path names. Every
                // parameter other than message and picture is dropped.
                return object("id", id(post(viewer, params.get("message"), "status", null, params.get("picture"))));
            case "POST photos":
            case "POST videos":
                return upload(viewer, edge, params, files);
            default:
                throw new GraphError(400, "OAuthException", 2500, "Unknown path components: /" + edge);
        }
    }

    /**
     * Unless an upload stored bytes for the id, this returns a generated 100 by 100 PNG of one
     * colour, its hue taken from the low 8 bits of the id's hash, where Graph serves the object's
     * real image. An id not in the map gives null.
     */
    byte[] picture(String id) {
        synchronized (this) {
            if (pictures.containsKey(id)) return pictures.get(id);
            if (!objects.containsKey(id)) return null;
        }
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonElement delete(JsonObject target, String viewer) {
        String owner = target.get("kind").getAsString().equals("comment") ? from(objects.get(string(target, "post"))) : null;
        if (!viewer.equals(from(target)) && !viewer.equals(owner)) {
            throw new GraphError(403, "OAuthException", 200, "(#200) Permissions error");
        }
        objects.remove(id(target));
        objects.values().removeIf(o -> id(target).equals(string(o, "post")) || id(target).equals(string(o, "parent")));
        return new JsonPrimitive(true);
    }

    private JsonElement upload(String viewer, String edge, Map<String, String> params, Map<String, byte[]> files) {
        if (files.isEmpty()) {
            throw new GraphError(400, "OAuthException", 324, "(#324) Requires upload file");
        }
        String kind = edge.equals("photos") ? "photo" : "video";
        JsonObject media = object("id", String.valueOf(next++), "kind", kind, "from", viewer, "created_time", now());
        media.addProperty(kind.equals("photo") ? "name" : "description", params.get(kind.equals("photo") ? "message" : "description"));
        objects.put(id(media), media);
        pictures.put(id(media), files.values().iterator().next());
        JsonObject post = post(viewer, string(media, kind.equals("photo") ? "name" : "description"), kind, id(media), GRAPH + id(media) + "/picture");
        return object("id", id(media), "post_id", id(post));
    }

    private JsonObject post(String viewer, String message, String type, String objectId, String picture) {
        if (message == null && objectId == null) {
            throw new GraphError(400, "OAuthException", 100, "(#100) Missing message or attachment");
        }
        JsonObject post = object("id", viewer + "_" + next++, "kind", "post", "from", viewer, "type", type, "message", message,
            "object_id", objectId, "picture", picture, "created_time", now());
        objects.put(id(post), post);
        return post;
    }

    private JsonObject add(String postId, String parent, String viewer, Map<String, String> params) {
        if (params.get("message") == null) {
            throw new GraphError(400, "OAuthException", 100, "(#100) Missing message or attachment");
        }
        JsonObject comment = object("id", postId + "_" + next++, "kind", "comment", "post", postId, "parent", parent,
            "from", viewer, "message", params.get("message"), "created_time", now());
        objects.put(id(comment), comment);
        return comment;
    }

    private JsonObject search(Map<String, String> params) {
        String q = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String type = params.getOrDefault("type", "");
        Predicate<JsonObject> match = o -> (string(o, "name") + " " + string(o, "message") + " " + string(o, "category")
            + " " + (o.has("location") ? string(o.getAsJsonObject("location"), "city") : "")).toLowerCase(Locale.ROOT).contains(q);
        switch (type) {
            case "user":
            case "page":
                return page(all(type, match), params, null);
            case "place":
                return page(all("page", match.and(o -> o.has("location"))), params, null);
            case "post":
                return page(posts(match), params, null);
            default:
                throw new GraphError(400, "OAuthException", 100, "(#100) Unsupported type: " + type);
        }
    }

    private JsonObject fql(String viewer, String q) {
        if (q == null) {
            throw new GraphError(400, "OAuthException", 601, "(#601) Parser error: unexpected end of query.");
        }
        boolean multi = q.trim().startsWith("{");
        Map<String, String> queries = new LinkedHashMap<>();
        if (multi) {
            JsonParser.parseString(q).getAsJsonObject().entrySet().forEach(e -> queries.put(e.getKey(), e.getValue().getAsString()));
        } else {
            queries.put("", q);
        }
        Map<String, List<JsonObject>> results = new HashMap<>();
        JsonArray data = new JsonArray();
        for (String name : queries.keySet()) {
            List<JsonObject> rows = query(viewer, name, queries, results);
            JsonArray set = new JsonArray();
            rows.forEach(set::add);
            data.add(multi ? object("name", name, "fql_result_set", set) : set);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", multi ? data : data.get(0));
        return reply;
    }

    /** One FQL query: SELECT columns FROM table [WHERE conditions joined by AND / OR] [ORDER BY column]. */
    private List<JsonObject> query(String viewer, String name, Map<String, String> queries, Map<String, List<JsonObject>> results) {
        if (results.containsKey(name)) return results.get(name);
        String text = queries.get(name);
        Matcher m = SELECT.matcher(text);
        if (!m.matches()) {
            throw new GraphError(400, "OAuthException", 601, "(#601) Parser error: " + text);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(viewer, m.group(2).toLowerCase(Locale.ROOT))) {
            if (m.group(3) == null || where(viewer, row, m.group(3), queries, results)) rows.add(row);
        }
        if (m.group(4) != null) rows.sort(Comparator.comparing(r -> r.get(m.group(4)).getAsLong()));
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject out = new JsonObject();
            for (String column : m.group(1).split(",")) out.add(column.trim(), row.get(column.trim()));
            selected.add(out);
        }
        results.put(name, selected);
        return selected;
    }

    private boolean where(String viewer, JsonObject row, String where, Map<String, String> queries, Map<String, List<JsonObject>> results) {
        for (String any : where.split("(?i)\\s+or\\s+")) {
            boolean all = true;
            for (String condition : any.split("(?i)\\s+and\\s+")) {
                Matcher c = CONDITION.matcher(condition);
                if (!c.matches()) {
                    throw new GraphError(400, "OAuthException", 601, "(#601) Parser error: " + condition);
                }
                String value = row.has(c.group(1)) && !row.get(c.group(1)).isJsonNull() ? row.get(c.group(1)).getAsString() : null;
                String operand = c.group(3);
                if (c.group(5) != null) {
                    Set<String> in = new LinkedHashSet<>();
                    for (JsonObject r : query(viewer, c.group(5), queries, results)) in.add(r.get(c.group(4)).getAsString());
                    all &= in.contains(value);
                    continue;
                }
                operand = operand.equals("me()") ? viewer : operand.replaceAll("^'|'$", "").replace("''", "'");
                int compare = value == null ? -1 : value.compareTo(operand);
                all &= c.group(2).equals("=") ? compare == 0 : c.group(2).equals(">") ? compare > 0 : compare < 0;
            }
            if (all) return true;
        }
        return false;
    }

    /** An FQL table's rows, with FQL's column names. */
    private List<JsonObject> table(String viewer, String table) {
        List<JsonObject> rows = new ArrayList<>();
        // Only these four tables exist here, each with a fixed set of columns, and any other name
        // fails as a parser error; FQL itself has many more tables.
        switch (table) {
            case "user":
                all("user", o -> true).forEach(o -> rows.add(object("uid", Long.parseLong(id(o)), "name", string(o, "name"))));
                return rows;
            case "page":
                all("page", o -> true).forEach(o -> rows.add(object("page_id", Long.parseLong(id(o)), "name", string(o, "name"))));
                return rows;
            case "notification":
                for (JsonObject n : notifications) {
                    // Every row gets the same fixed app_id, and title_html and body_html carry the
                    // same plain text as title_text and body_text. Graph instead gives each
                    // notification the id of the app that sent it, and HTML markup in the html
                    // columns.
                    rows.add(object("notification_id", string(n, "id"), "app_id", 19507961798L, "recipient_id", Long.parseLong(string(n, "to")),
                        "sender_id", Long.parseLong(string(n, "from")), "title_text", string(n, "title"),
                        "title_html", string(n, "title"),
                        "body_text", string(n, "body"), "body_html", string(n, "body"), "href", "https://www.facebook.com/" + string(n, "object"),
                        "icon_url", GRAPH + string(n, "from") + "/picture", "object_id", string(n, "object"),
                        "object_type", objects.containsKey(string(n, "object")) ? string(objects.get(string(n, "object")), "kind") : "stream",
                        "created_time", seconds(n), "updated_time", seconds(n), "is_hidden", 0, "is_unread", n.get("unread").getAsBoolean() ? 1 : 0));
                }
                return rows;
            case "comment":
                for (JsonObject c : all("comment", o -> true)) {
                    String post = objects.containsKey(string(c, "post")) ? from(objects.get(string(c, "post"))) : null;
                    rows.add(object("id", id(c), "parent_id", string(c, "parent"), "post_id", string(c, "post"),
                        "post_id_cursor", String.format("%012d", seconds(c)) + id(c), "fromid", Long.parseLong(from(c)), "text", string(c, "message"),
                        "time", seconds(c), "likes", likes(id(c)).size(), "user_likes", likes(id(c)).contains(viewer),
                        "comment_count", all("comment", o -> id(c).equals(string(o, "parent"))).size(), "can_like", true,
                        "can_comment", string(c, "parent").equals("0"), "can_remove", viewer.equals(from(c)) || viewer.equals(post)));
                }
                return rows;
            default:
                throw new GraphError(400, "OAuthException", 601, "(#601) Parser error: unknown table " + table);
        }
    }

    /** The object as Graph gives it, with its author, likes and comments. */
    private JsonObject render(JsonObject o, String viewer) {
        JsonObject out = o.deepCopy();
        String kind = string(out, "kind");
        out.remove("kind");
        String id = id(o);
        if (out.has("from")) out.add("from", ref(from(o)));
        if (out.has("to")) out.add("to", list(List.of(ref(string(o, "to")))));
        if (out.has("place")) out.add("place", objects.get(string(o, "place")).deepCopy());
        out.addProperty("link", "https://www.facebook.com/" + id);
        switch (kind) {
            case "user":
                out.remove("friends");
                return out;
            case "page":
                out.addProperty("likes", likes(id).size());
                return out;
            case "album":
                List<JsonObject> photos = all("photo", p -> id.equals(string(p, "album")));
                out.addProperty("count", photos.size());
                if (!photos.isEmpty()) out.addProperty("cover_photo", GRAPH + id(photos.get(0)) + "/picture");
                out.addProperty("updated_time", string(o, "created_time"));
                return out;
            case "photo":
            case "video":
                String image = GRAPH + id + "/picture";
                out.addProperty("picture", image);
                out.addProperty("source", image);
                if (kind.equals("photo")) {
                    // Each photo and video reports a single 100 by 100 image whatever was
                    // uploaded, because the stored bytes are never read for their size.
                    out.add("images", list(List.of(object("source", image, "width", 100, "height", 100))));
                    if (o.has("album")) out.add("album", ref(string(o, "album")));
                } else {
                    out.addProperty("embed_html", "<iframe src=\"" + image + "\"></iframe>");
                    out.add("format", list(List.of(object("picture", image, "width", 100, "height", 100))));
                }
                break;
            case "comment":
                String post = out.remove("post").getAsString();
                out.remove("parent");
                out.addProperty("like_count", likes(id).size());
                out.addProperty("user_likes", likes(id).contains(viewer));
                out.addProperty("can_remove", viewer != null && (viewer.equals(from(o)) || viewer.equals(from(objects.get(post)))));
                return out;
            default:
                break;
        }
        out.addProperty("updated_time", string(o, "created_time"));
        JsonObject liked = list(likes(id).stream().map(this::ref).collect(Collectors.toList()));
        liked.add("summary", object("total_count", likes(id).size()));
        out.add("likes", liked);
        List<JsonObject> comments = all("comment", c -> id.equals(string(c, "post")) && string(c, "parent").equals("0"));
        JsonObject said = list(comments.stream().map(c -> render(c, viewer)).collect(Collectors.toList()));
        said.add("summary", object("total_count", comments.size()));
        out.add("comments", said);
        return out;
    }

    /** One page of the list (offset or after, and limit), newest first, with the cursor of the next page. */
    private JsonObject page(List<JsonObject> items, Map<String, String> params, String viewer) {
        // The after cursor is just the decimal offset of the next page, so "after" and "offset"
        // are interchangeable here. Graph's cursors are opaque strings, and this stub gives no
        // before cursor and no previous or next links.
        int from = Integer.parseInt(params.getOrDefault("after", params.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(params.getOrDefault("limit", "25"));
        List<JsonObject> shown = items.subList(Math.min(from, items.size()), Math.min(from + limit, items.size()));
        JsonObject reply = list(shown.stream().map(o -> render(o, viewer)).collect(Collectors.toList()));
        if (from + limit < items.size()) {
            reply.add("paging", object("cursors", object("after", String.valueOf(from + limit))));
        }
        return reply;
    }

    private List<JsonObject> posts(Predicate<JsonObject> which) {
        List<JsonObject> found = all("post", which);
        found.sort(Comparator.comparing((JsonObject o) -> seconds(o)).reversed());
        return found;
    }

    private List<JsonObject> all(String kind, Predicate<JsonObject> which) {
        return objects.values().stream().filter(o -> string(o, "kind").equals(kind) && which.test(o)).collect(Collectors.toList());
    }

    private Set<String> friends(String user) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject o = objects.get(user);
        if (o != null && o.has("friends")) o.getAsJsonArray("friends").forEach(f -> ids.add(f.getAsString()));
        return ids;
    }

    private Set<String> likes(String id) {
        return likes.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private void like(String id, String user) {
        likes(id).add(user);
    }

    private JsonObject ref(String id) {
        JsonObject o = objects.get(id);
        return object("id", id, "name", o == null ? null : string(o, "name"));
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static long seconds(JsonObject o) {
        try {
            return format().parse(string(o, "created_time")).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return format().format(new Date());
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String id(JsonObject o) {
        return string(o, "id");
    }

    private static String from(JsonObject o) {
        return string(o, "from");
    }

    private static String string(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** An object of the given names and values (nulls left out). */
    private static JsonObject object(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        Gson gson = new Gson();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value != null) o.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return o;
    }
}
