// Stand-in for the reverse-geocoding service that jp.velvitia.geo.GeoCodeClient asks: a loopback HTTP server that answers ?latlng= with the nearest places of its place list (places.json, read from the project directory).
package jp.velvitia.stub.geo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GET /maps/api/geocode/json?latlng=LAT,LNG gives status OK and the places within 30 km, nearest
 * first, each with formatted_address and address_components; ZERO_RESULTS when none is that close,
 * INVALID_REQUEST (HTTP 400) when latlng is missing or not two numbers.
 */
public final class GeoCodeStub {
    static final double RANGE_KM = 30;

    private final HttpServer server;
    private final JsonArray places;

    private GeoCodeStub() throws IOException {
        File file = new File("stubs/jp/velvitia/stub/geo/places.json");
        try (InputStreamReader in = new InputStreamReader(file.isFile() ? new FileInputStream(file)
                : GeoCodeStub.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(in).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/maps/api/geocode/json", this::handle);
    }

    /** Starts the stand-in on a free loopback port. */
    public static GeoCodeStub start() throws IOException {
        GeoCodeStub stub = new GeoCodeStub();
        stub.server.start();
        return stub;
    }

    /** Points GeoCodeClient at this server through its setting. */
    public void pointClient() {
        System.setProperty("jp.velvitia.geo.baseURL",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        int code = 200;
        // Only latlng is read from the query, and other parameters such as key or language are
        // ignored, whereas the real Geocoding API needs an API key and answers REQUEST_DENIED
        // without one.
        double[] point = parse(exchange.getRequestURI().getRawQuery());
        if (point == null) {
            code = 400;
            answer.addProperty("status", "INVALID_REQUEST");
        } else {
            List<JsonObject> near = new ArrayList<>();
            for (int i = 0; i < places.size(); i++) {
                JsonObject place = places.get(i).getAsJsonObject();
                double km = distanceKm(point[0], point[1], place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (km <= RANGE_KM) {
                    // Each result carries only address_components, formatted_address and types,
                    // while the real service's results also hold geometry and place_id.
                    JsonObject item = new JsonObject();
                    item.add("address_components", place.get("address_components"));
                    item.addProperty("formatted_address", place.get("formatted_address").getAsString());
                    item.add("types", place.get("types"));
                    item.addProperty("km", km);
                    near.add(item);
                }
            }
            near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
            for (JsonObject item : near) {
                item.remove("km");
                results.add(item);
            }
            answer.addProperty("status", near.isEmpty() ? "ZERO_RESULTS" : "OK");
        }
        answer.add("results", results);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double[] parse(String query) throws IOException {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("latlng=")) {
                String[] parts = URLDecoder.decode(pair.substring(7), "UTF-8").split(",");
                try {
                    return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) } : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
