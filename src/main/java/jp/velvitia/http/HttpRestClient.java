/*
 * Base for REST clients on the Apache HttpClient. buildUrl makes the query strings for GET and
 * DELETE. Each send method builds a request, lets the subclass's prepareRequest adjust it, then
 * runs it on a new DefaultHttpClient per call. The caller receives the HttpResponse and reads its
 * entity.
 */
package jp.velvitia.http;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * モデルのスーパークラス
 *
 */
public abstract class HttpRestClient {

    /**
     * ベースURLにパラメータを付けたURLを返す
     */
    public static String buildUrl(final String baseUrl,
            Map<String, String> parameters) {
        // Keys go in as written and values are UTF-8 form-encoded in map iteration order, so {q="a
        // b"} gives base?q=a+b. A null value makes encode throw; the catch swallows it and leaves
        // "q=".
        StringBuilder builder = new StringBuilder(baseUrl);
        if (parameters != null && parameters.size() > 0) {
            // A '?' is added even if baseUrl already carries a query.
            builder.append("?");
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                String value = entry.getValue();
                try {
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                } catch (Exception e) {
                    // 来るはずないが
                    e.printStackTrace();
                }
                builder.append("&");
            }
            String tmp = builder.toString();
            // Drops the final '&', which exists because the map is non-empty.
            return tmp.substring(0, tmp.length() - 1);
        } else {
            return builder.toString();
        }
    }


    /**
     * Prepare Get, Post method intercepter
     */
    public abstract void prepareRequest(final HttpRequestBase request);

    /**
     * GET and DELETE differ only in the request class; both take parameters as a query string.
     */
    public HttpResponse sendGetOrDelete(final String requestUrl,
            Map<String, String> parameters, boolean isDeleteMethod) throws IOException {
        String geturl = buildUrl(requestUrl, parameters);

        Log.v("REST","geturl="+geturl);
        HttpRequestBase request;
        HttpResponse ret_response = null;
        if (!isDeleteMethod) {
            request = new HttpGet(geturl);
            prepareRequest(request);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            ret_response= httpClient.execute(request);
        } else {
            request = new HttpDelete(geturl);
            prepareRequest(request);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            ret_response= httpClient.execute(request);
        }
        return ret_response;
    }

    /**
     * POST Method実行
     */
    public HttpResponse sendPost(final String requestUrl,
            final HttpEntity entity, final String contentType) throws IOException {
        HttpPost request = new HttpPost(requestUrl);

        // A null entity sends no body, and a null contentType sets no header.
        if (entity != null) {
            request.setEntity(entity);
        }
        if (contentType != null) {
            // The header is set before prepareRequest, so a subclass may still replace it.
            request.setHeader("Content-Type", contentType);
        }
        prepareRequest(request);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        return httpClient.execute(request);
    }

    /**
     * PUT Method実行
     */
    public HttpResponse sendPut(final String requestUrl,
            final HttpEntity entity, final String contentType) throws IOException {
        HttpPut request = new HttpPut(requestUrl);

        if (entity != null) {
            request.setEntity(entity);
        }
        if (contentType != null) {
            request.setHeader("Content-Type", contentType);
        }
        // Same order as sendPost: entity and header first, prepareRequest last.
        prepareRequest(request);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        return httpClient.execute(request);
    }
}
