// Stand-in for Favstar's user pages (http://favstar.fm/users/NAME and /recent): a user's tweets with their favourite and retweet counts as HTML, built from the Twitter stand-in's statuses.
package jp.velvitia.stub.favstar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.stub.twitter.TwitterStub;

/**
 * Reached through jp.velvitia.stub.web.WebHosts. /users/NAME lists the user's tweets that were favourited or
 * retweeted, most favourited first; /users/NAME/recent the same tweets, newest first. Each tweet is a line with its
 * id and text and a line with its counts, after the user's avatar and name.
 */
public final class FavstarStub implements HttpHandler {
    private static final Pattern PAGE = Pattern.compile("^/users/([A-Za-z0-9_]+)(/recent)?/?$");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher m = PAGE.matcher(exchange.getRequestURI().getPath());
        JsonElement timeline = m.matches() ? TwitterStub.publicTimeline(m.group(1)) : null;
        if (timeline == null) {
            reply(exchange, 404, "<html><head><title>Favstar</title></head><body>User not found</body></html>");
            return;
        }
        List<JsonObject> tweets = new ArrayList<>();
        for (JsonElement e : timeline.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("retweeted_status") && t.get("favorite_count").getAsInt() + t.get("retweet_count").getAsInt() > 0) {
                tweets.add(t);
            }
        }
        if (m.group(2) == null) {
            tweets.sort(Comparator.comparingInt((JsonObject t) -> -t.get("favorite_count").getAsInt())
                .thenComparingInt(t -> -t.get("retweet_count").getAsInt()));
        }
        StringBuilder html = new StringBuilder("<html><head><title>Favstar</title></head><body>\n");
        if (!tweets.isEmpty()) {
            JsonObject user = tweets.get(0).getAsJsonObject("user");
            JsonObject avatar = new JsonObject();
            avatar.addProperty("profile_image_url", user.get("profile_image_url").getAsString());
            html.append("<div class=\"fs-user\" data-user='").append(escape(avatar.toString())).append("'></div>\n");
            html.append("<a class=\"fs-username\" href=\"/users/").append(user.get("screen_name").getAsString())
                .append("\">@").append(user.get("screen_name").getAsString()).append("</a>\n");
        }
        for (JsonObject t : tweets) {
            html.append("<div class=\"fs-tweet\" data-tweet-id=\"").append(t.get("id_str").getAsString())
                .append("\"><p class=\"fs-tweet-text\">").append(escape(t.get("text").getAsString())).append("</p></div>\n");
            html.append("<div class=\"fs-stats\" data-stats='[{\"type\":\"favs\",\"total\":").append(t.get("favorite_count").getAsInt())
                .append("},{\"type\":\"retweets\",\"total\":").append(t.get("retweet_count").getAsInt()).append("}]'></div>\n");
        }
        reply(exchange, 200, html.append("</body></html>\n").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\n", " ");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
