/*
 * Wraps an Apache HTTP response as its status code plus the body parsed as JSON with Gson.
 * FeedlyClient builds one per call and checks isAuthError and isError to decide whether to throw.
 */
package jp.velvitia.feedly;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class ApiResponse {
	JsonElement json;
    int statusCode = 0;
    public ApiResponse(HttpResponse res) throws IOException {
        String entityString;
        statusCode = res.getStatusLine().getStatusCode();
		// The status is stored before the body is read and parsed; an error body that is not JSON leaves json null.
		entityString = EntityUtils.toString(res.getEntity(), "UTF-8");
		try {
			json = new JsonParser().parse(entityString);
		} catch (JsonParseException e) {
			// A body that is not JSON on a success status still propagates as Gson's
			// JsonParseException.
			if (!isError()) {
				throw e;
			}
		}
    }

    public JsonElement getJson() {
    	return json;
    }

    public boolean isAuthError() {
        return (statusCode == 401 || statusCode == 403);
    }
    
    public boolean isError() {
        return statusCode >= 400;
    }
    
    /**
     * When json is null the exception is caught, its trace printed, and null returned.
     */
    @Override
    public String toString() {
        String json_string = null;
        try {
            json_string =  json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json_string;
    }
}
