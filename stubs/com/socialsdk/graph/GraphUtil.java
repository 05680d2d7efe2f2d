// Stand-in for the graph SDK's JSON helper.
package com.socialsdk.graph;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphUtil {
    private GraphUtil() {
    }

    /** Parses a graph response; one that carries an "error" object is thrown as GraphException. */
    public static JSONObject parseJson(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error")) {
                throw new GraphException(json.getJSONObject("error").optString("message"));
            }
            return json;
        } catch (JSONException e) {
            throw new GraphException(e.getMessage());
        }
    }
}
