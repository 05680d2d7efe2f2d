/*
 * Talks to the TweetMarker last-read API. fetchLastRead sends a GET naming the user and
 * collections and returns the body text. saveLastRead POSTs a JSON map of collection to last id,
 * proving the Twitter user through OAuth Echo headers built by buildOAuthHeader. List collections
 * use the "lists." key made by listKey.
 */
package jp.velvitia.tweetmarker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.auth.OAuthAuthorization;

public class TweetMarkerClient {
  /**
   * listKey(42) gives "lists.42".
   */
  public static String listKey(long listId) {
    return "lists." + listId;
  }

  /**
   * True only for a non-null string starting with "lists.": "lists.42" passes, "xlists.42" does
   * not.
   */
  public static boolean isListKey(String id) {
    return id != null && id.indexOf("lists.") == 0;
  }

  /**
   * Signs a GET of the given URL with the oauth object's credentials and joins the signed
   * parameters with commas after a fixed realm.
   */
  protected static String buildOAuthHeader(OAuthAuthorization oauth,
      String verifyCredentialsUrl) {
    String authzHeader =
        "OAuth realm=\"http://api.twitter.com/\","
            + OAuthAuthorization.encodeParameters(
                oauth.generateOAuthSignatureHttpParams("GET", verifyCredentialsUrl), ",", true);
    return authzHeader;
  }

  /**
   * @param username
   *          Twitterなので、スクリーンネームですね。
   * @param collections
   *          表記は文字列ですが、実体はID(long)
   * @throws IOException
   */
  public static String fetchLastRead(String apiKey, String username,
      List<String> collections) throws IOException {
    // 汎用化できそうな処理
    Map<String, String> map = new HashMap<String, String>();
    // Neither pair is URL-encoded, unlike in HttpRestClient.buildUrl, and HashMap fixes no order
    // between them.
    map.put("api_key", apiKey);
    map.put("username", username);

    StringBuilder builder = new StringBuilder("https://api.tweetmarker.net/v2/lastread");
    builder.append("?");
    for (Map.Entry<String, String> entry : map.entrySet()) {
      builder.append(entry.getKey());
      builder.append("=");
      builder.append(entry.getValue());
      builder.append("&");
    }

    // Each collection repeats the key: ["timeline", "lists.42"] appends
    // collection=timeline&collection=lists.42&.
    for (String collection : collections) {
      builder.append("collection");
      builder.append("=");
      builder.append(collection);
      builder.append("&");
    }
    String requestUrl = builder.toString();
    // The map always adds at least one '&', so this trim is valid even for an empty collection
    // list.
    requestUrl = requestUrl.substring(0, requestUrl.length() - 1);

    HttpGet request = new HttpGet(requestUrl);
    org.apache.http.HttpResponse response;
    response = new DefaultHttpClient().execute(request);
    // The body is returned whatever the HTTP status; parsing and error checks are left to the
    // caller.
    String result = EntityUtils.toString(response.getEntity(), "UTF-8");
    return result;
  }

  /**
   * @param username
   *          Twitterなので、スクリーンネームだとおもった
   * @param collectionPairs
   *          keyがコレクション、valueがそこにおける最後に読んだID。
   */
  public static void saveLastRead(String apiKey, OAuthAuthorization oauth,
      String username, Map<String, String> collectionPairs) throws IOException, JSONException {
    // verify_credentials への署名をヘッダで渡して認証してもらう
    String verifyCredentialsUrl =
        "https://api.twitter.com/1.1/account/verify_credentials.json";
    String authzHeader = buildOAuthHeader(oauth, verifyCredentialsUrl);

    String apiUrl =
        String.format("https://api.tweetmarker.net/v2/lastread?api_key=%s&username=%s",
            apiKey, username);
    // Body shape: {"timeline": {"id": "123"}} for the pair timeline and 123.
    JSONObject params = new JSONObject();
    for (String key : collectionPairs.keySet()) {
      String value = collectionPairs.get(key);

      JSONObject entity = new JSONObject();
      entity.put("id", value);

      params.put(key, entity);
    }

    BasicHttpResponse response_get;
    HttpPost method = new HttpPost(apiUrl);
    StringEntity entity = new StringEntity(params.toString(), "UTF-8");
    entity.setContentType("application/json");
    // With OAuth Echo the service checks the user by sending this signed verify_credentials
    // request to Twitter.
    method.addHeader("X-Auth-Service-Provider", verifyCredentialsUrl);
    method.addHeader("X-Verify-Credentials-Authorization", authzHeader);

    method.setEntity(entity);
    DefaultHttpClient client = new DefaultHttpClient();
    try {
      response_get = (BasicHttpResponse) client.execute(method);
      int status = response_get.getStatusLine().getStatusCode();
      // The entity is consumed before the status check so the connection is released on both
      // paths; non-2xx statuses such as 301 then throw, and finally shuts the connection manager
      // either way.
      if (response_get.getEntity() != null) {
        response_get.getEntity().consumeContent();
      }
      if (status < 200 || status >= 300) {
        throw new IOException("lastread save failed with HTTP status " + status);
      }
    } finally {
      client.getConnectionManager().shutdown();
    }
  }
}
