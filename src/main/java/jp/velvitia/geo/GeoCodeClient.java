package jp.velvitia.geo;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.velvitia.gsonmodel.GeoCodeResult;

/**
 * Reverse geocoder: asks the geocoding service for the addresses at a point and reads its JSON
 * answer (status and results with formatted_address and address_components). The service address
 * is the system property jp.velvitia.geo.baseURL when set.
 */
public class GeoCodeClient {
    public static final String BASE_URL_PROPERTY = "jp.velvitia.geo.baseURL";
    static final String DEFAULT_BASE_URL = "https://maps.googleapis.com/maps/api/geocode/json";

    /**
     * Addresses at latitude, longitude, nearest first, in Japanese; a status other than OK comes
     * with no results. Throws when the service cannot be reached or gives no answer.
     */
    public GeoCodeResult reverseGeocode(String latitude, String longitude) throws IOException {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
                + "?latlng=" + URLEncoder.encode(latitude + "," + longitude, "UTF-8")
                + "&language=ja&sensor=true";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("geocode " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            GeoCodeResult result = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), GeoCodeResult.class);
            if (result == null) {
                throw new IOException("geocode: empty answer");
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
