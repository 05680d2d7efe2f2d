/*
 * Exchanges an authorization code for an access token on a background thread and reports the
 * outcome to the owner's handler. It posts the client credentials, redirect URI and code as a form
 * body, parses the JSON reply, stores the token on the owner and hands the token and user fields
 * to userCallback.saveAccount. Whatever happens, exactly one message goes to the handler, with
 * arg1 set to 1 so that an error shows the access-token failure text.
 */
package jp.velvitia.hamoooooon.instagram;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

class TokenExchangeThread extends Thread {
    final InstagramAuthClient owner;
    final String authCode;

    TokenExchangeThread(InstagramAuthClient owner, String code) {
        this.owner = owner;
        this.authCode = code;
    }

    @Override
    public void run() {
        int what = InstagramAuthClient.MSG_SUCCESS;

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL("https://api.instagram.com/oauth/access_token");
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStreamWriter writer = new OutputStreamWriter(
                    urlConnection.getOutputStream());
            try {
                writer.write("client_id=" + owner.clientId + 
                        "&client_secret=" + owner.clientSecret + 
                        "&grant_type=authorization_code" +
                        "&redirect_uri=" + InstagramAuthClient.REDIRECT_URI +
                        "&code=" + authCode);
                writer.flush();
            } finally {
                writer.close();
            }

            String response = owner.streamToString(urlConnection.getInputStream());

            JSONTokener tokener = new JSONTokener( response );
            JSONObject json = (JSONObject)tokener.nextValue();
            // The token is stored before the user fields are read, so a missing user field still
            // sends MSG_ERROR while owner.accessToken is already set.
            owner.accessToken = json.getString("access_token");
            String id = json.getJSONObject("user").getString("id");
            String user = json.getJSONObject("user").getString("username");
            String name = json.getJSONObject("user").getString("full_name");
            String profileImage = json.getJSONObject("user").getString("profile_picture");
            owner.userCallback.saveAccount( owner.accessToken, id, user, name, profileImage );

        } catch (Exception e) {
            what = InstagramAuthClient.MSG_ERROR;
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Sent after the connection is closed; the handler runs it on its own looper, where
        // MSG_SUCCESS continues with onAuthSuccess.
        owner.handler.sendMessage(
                owner.handler.obtainMessage( what, 1, 0));
    }
}
