// Stand-in for Facebook's web hosts: the OAuth dialog page on www.facebook.com and the Graph API on graph.facebook.com (tokens, the request's parameters and files, pictures), reached through jp.velvitia.stub.web.WebHosts.
package jp.velvitia.stub.facebook;

import com.google.gson.JsonElement;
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
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in: /dialog/oauth?client_id=...&amp;redirect_uri=...&amp;scope=... lists the seeded users; with approve=NAME it
 * gives NAME a token and redirects to redirect_uri#access_token=...&amp;expires_in=... (0, never, when the scope asks
 * for offline_access). The system property facebook.stub.tokenSeconds makes each token expire that many seconds after
 * its sign-in (by default tokens never expire). The seed is stubs/jp/velvitia/stub/facebook/seed.json (or the path in
 * facebook.stub.seed).
 */
public final class FacebookStub implements HttpHandler {
    private static final Pattern PART = Pattern.compile("(?s)Content-Disposition: form-data; name=\"([^\"]*)\"(; filename=\"[^\"]*\")?.*?\r\n\r\n(.*)\r\n");

    private final FacebookGraph graph;
    /** Each access token: the user's id and the time it expires (0: never). */
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public FacebookStub() {
        File file = new File(System.getProperty("facebook.stub.seed", "stubs/jp/velvitia/stub/facebook/seed.json"));
        try (InputStream in = file.isFile() ? new FileInputStream(file) : FacebookStub.class.getResourceAsStream("seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            graph = new FacebookGraph(reader);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("facebook seed: " + file.getAbsolutePath(), e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                    Matcher m = PART.matcher(part);
                    if (!m.find()) continue;
                    byte[] data = m.group(3).getBytes(StandardCharsets.ISO_8859_1);
                    if (m.group(2) != null) files.put(m.group(1), data);
                    else params.put(m.group(1), new String(data, StandardCharsets.UTF_8));
                }
            } else {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            if (host.startsWith("www.") && path.equals("dialog/oauth")) {
                signIn(exchange, params);
            } else if (path.endsWith("/picture") && exchange.getRequestMethod().equals("GET")) {
                byte[] png = graph.picture(path.substring(0, path.length() - "/picture".length()));
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else {
                answer(exchange, path, params, files);
            }
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        JsonElement reply;
        int status = 200;
        try {
            String method = exchange.getRequestMethod();
            // The token is read only from the access_token parameter, while the Graph API also
            // takes it from an Authorization header.
            reply = graph.request(viewer(params.get("access_token")), method, path, params, files);
        } catch (FacebookGraph.GraphError e) {
            status = e.status;
            reply = e.json();
        }
        send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user whose token this is; Graph's OAuthException for a missing, unknown or expired token. */
    private String viewer(String token) {
        if (token == null) {
            throw new FacebookGraph.GraphError(400, "OAuthException", 104, "An access token is required to request this resource.");
        }
        Object[] owner;
        synchronized (tokens) {
            owner = tokens.get(token);
        }
        if (owner == null) {
            throw new FacebookGraph.GraphError(400, "OAuthException", 190, "Invalid OAuth access token.");
        }
        long expires = (Long) owner[1];
        if (expires != 0 && System.currentTimeMillis() > expires) {
            throw new FacebookGraph.GraphError(400, "OAuthException", 190, "Error validating access token: Session has expired.");
        }
        return (String) owner[0];
    }

    private void signIn(HttpExchange exchange, Map<String, String> params) throws IOException {
        String redirect = params.get("redirect_uri");
        String name = params.get("approve");
        // Any client_id and redirect_uri are accepted here, while Facebook's dialog refuses a
        // redirect_uri that is not registered for the app.
        if (redirect == null || params.get("client_id") == null) {
            send(exchange, 400, "text/html", page("Error", "<p>redirect_uri and client_id are required.</p>"));
            return;
        }
        if (name == null) {
            StringBuilder links = new StringBuilder("<p>Log in to use your Facebook account with " + params.get("client_id") + ".</p>");
            String self = "/dialog/oauth?" + exchange.getRequestURI().getRawQuery() + "&approve=";
            for (String user : graph.userNames()) {
                links.append("<p><a href=\"").append(self).append(user).append("\">").append(user).append("</a></p>");
            }
            send(exchange, 200, "text/html", page("Log in | Facebook", links.toString()));
            return;
        }
        String id = graph.userId(name);
        if (id == null) {
            send(exchange, 400, "text/html", page("Error", "<p>No user " + name + ".</p>"));
            return;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder("EAA");
        for (byte b : bytes) token.append(String.format("%02x", b));
        long lifetime = Long.getLong("facebook.stub.tokenSeconds", 0);
        synchronized (tokens) {
            tokens.put(token.toString(), new Object[] {id, lifetime == 0 ? 0L : System.currentTimeMillis() + lifetime * 1000});
        }
        boolean offline = ("," + params.getOrDefault("scope", "") + ",").contains(",offline_access,");
        // The token always goes back in the fragment, and state is never carried over. Facebook's
        // dialog gives a code in the query unless response_type asks for a token, and it returns
        // the state parameter in its redirect.
        exchange.getResponseHeaders().set("Location", redirect + "#access_token=" + token + "&expires_in=" + (offline ? 0 : lifetime));
        send(exchange, 302, "text/html", new byte[0]);
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=UTF-8"));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
