package jp.velvitia.hamoooooon.instagram;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Signs in to Instagram: shows the authorize page in an AuthDialog, exchanges the returned code
 * for a token on a TokenExchangeThread and stores the account in AccountPreferences. The result
 * reaches the AuthListener through AuthHandler.
 */
public class InstagramAuthClient {
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_ERROR = 1;
    static final int MSG_FINISHED = 2;
    public static String REDIRECT_URI = "hamoooooon://instagram";

    final String clientId;
    final String clientSecret;
    String accessToken;
    final AccountPreferences userCallback;
    final AuthDialog dialog;
    final Handler handler = new AuthHandler(this);
    AuthListener authListener;

    public InstagramAuthClient(Context context, String clientId, String clientSecret, String callbackUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        REDIRECT_URI = callbackUrl;
        userCallback = new AccountPreferences(context);
        accessToken = userCallback.getAccessToken();
        String authUrl = "https://api.instagram.com/oauth/authorize/?client_id=" + clientId
                + "&redirect_uri=" + callbackUrl + "&response_type=code";
        dialog = new AuthDialog((Activity) context, authUrl, new InstagramAuthBridge(this));
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public String getUserName() {
        return userCallback.getUsername();
    }

    public void authorize() {
        dialog.show();
    }

    public void disconnect() {
        userCallback.clearAccount();
        accessToken = null;
    }

    void handleToken(String code) {
        new TokenExchangeThread(this, code).start();
    }

    /**
     * The token and user are stored; the dialog closes and the listener hears of it.
     */
    void onAuthSuccess() {
        handler.sendMessage(handler.obtainMessage(MSG_FINISHED, 0, 0));
    }

    String streamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
