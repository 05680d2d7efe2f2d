// Stand-in for the legacy Facebook Android SDK's Util helpers (response parsing, alert).
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    private Util() {
    }

    /** Parses a Graph API response; "false", unparsable text and responses that carry an error throw FacebookError. */
    public static JSONObject parseJson(String response) {
        if (response.equals("false")) throw new FacebookError("request failed");
        if (response.equals("true")) response = "{\"value\" : true}";
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            throw new FacebookError(e.getMessage());
        }
        if (json.has("error")) {
            JSONObject error = json.optJSONObject("error");
            if (error == null) throw new FacebookError(json.optString("error"));
            throw new FacebookError(error.optString("message"), error.optString("type"), error.optInt("code"));
        }
        if (json.has("error_code") || json.has("error_msg")) {
            throw new FacebookError(json.optString("error_msg"), "", json.optInt("error_code"));
        }
        return json;
    }

    /** The same parsing, giving a Gson object (not in the SDK). */
    public static com.google.gson.JsonObject parseGson(String response) {
        return com.google.gson.JsonParser.parseString(parseJson(response).toString()).getAsJsonObject();
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
    }
}
