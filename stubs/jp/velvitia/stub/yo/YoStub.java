// Stand-in for Yo's API (http://api.justyo.co): POST /yoall/ with an api_token sends a Yo to all subscribers; this one counts the Yos it receives.
package jp.velvitia.stub.yo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Reached through jp.velvitia.stub.web.WebHosts; each Yo it takes is printed, so that a run can read it. */
public final class YoStub implements HttpHandler {
    private int yos;

    /** The Yos received so far. */
    public synchronized int yos() {
        return yos;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String token = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("api_token")) {
                token = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        int status;
        String body;
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/yoall/")) {
            status = 404;
            body = "{\"error\": \"Not found\"}";
        } else if (token == null || token.isEmpty()) {
            status = 400;
            body = "{\"error\": \"Missing api_token\"}";
        } else {
            int n;
            synchronized (this) {
                n = ++yos;
            }
            System.out.println("[yo stand-in] Yo #" + n + " sent to all subscribers");
            status = 200;
            body = "{\"success\": true}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
