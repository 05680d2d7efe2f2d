/*
 * Drives the Flickr OAuth login. On a fresh start with no stored authorized user, it launches
 * RequestTokenTask. The authorization page later returns through an intent with the app's callback
 * scheme, and onResume pulls the token and verifier from it. It then starts AccessTokenTask with
 * the request-token secret read back through loadOAuthToken. showAuthorizationResult receives that
 * task's result, saves the access token through LoginPrompt and closes the activity.
 * requestTokenStarted survives state saves so the exchange is started once per callback.
 */
package jp.velvitia.hamoooooon.flickr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jp.velvitia.hamoooooon.LoginPrompt;
import jp.velvitia.hamoooooon.flickr.tasks.AccessTokenTask;
import jp.velvitia.hamoooooon.flickr.tasks.RequestTokenTask;

public class FlickrjAndroidSampleActivity extends Activity {

	private final static Logger log = LoggerFactory.getLogger(FlickrjAndroidSampleActivity.class);
	
	// アクセストークン取得を開始したかどうかのフラグ。
	boolean requestTokenStarted = false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; a recreated activity restores its flag instead and does not
        // request a new token.
        if (savedInstanceState == null) {
            com.googlecode.flickrjandroid.oauth.OAuth authToken = loadOAuthToken();
            // A stored token without a user counts as not logged in, so authorization starts over.
            if (authToken == null || authToken.getUser() == null) {
                // 認証開始
                new RequestTokenTask(this).execute();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent (Intent intent) {
        // Replaces the held intent so that onResume, which runs next, reads the callback intent
        // delivered to the already running activity.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
         super.onSaveInstanceState(outState);
         // Saved so a recreated activity does not start a second access-token exchange for the
         // same callback.
         outState.putBoolean("StartRequestToken", this.requestTokenStarted);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
         super.onRestoreInstanceState(savedInstanceState);
         this.requestTokenStarted = savedInstanceState.getBoolean("StartRequestToken");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Null for an ordinary launch, which skips the callback branch.
        String scheme = intent.getScheme();
        com.googlecode.flickrjandroid.oauth.OAuth authToken = loadOAuthToken();

        // 認証結果の取得。
        if ("hamoooooon-flickr-android-oauth".equals(scheme) && (authToken == null || authToken.getUser() == null)) {

            // callback
            Uri uri = intent.getData();
            // Parameters are taken by position, as Flickr sends them: token first and verifier
            // second; any count other than two ends here without a message.
            String[] params = uri.getQuery().split("&");
            if (params == null || params.length != 2) {
                return;
            }
            // Keeps everything after the first '='; for example, oauth_verifier=abc gives abc. A
            // pair without '=' is kept whole, because indexOf returns -1.
            String oauthVerifier = params[1].substring(params[1].indexOf("=") + 1);
            String oauthToken = params[0].substring(params[0].indexOf("=") + 1);

            com.googlecode.flickrjandroid.oauth.OAuth requestAuthToken = loadOAuthToken();
            // Without the saved request-token secret the exchange cannot be made, so the callback
            // is ignored.
            if (requestAuthToken == null || requestAuthToken.getToken() == null || requestAuthToken.getToken().getOauthTokenSecret() == null) {
                return;
            }
            
            if (!this.requestTokenStarted){
                // アクセストークン取得開始
                new AccessTokenTask(this).execute(oauthVerifier, requestAuthToken.getToken().getOauthTokenSecret(), oauthToken);
                this.requestTokenStarted = true;
            }
        }
    }

    public void showAuthorizationResult(com.googlecode.flickrjandroid.oauth.OAuth authorization) {
        if (authorization == null) {
            Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
        } else {
            com.googlecode.flickrjandroid.people.User token = authorization.getUser();
            com.googlecode.flickrjandroid.oauth.OAuthToken accessToken = authorization.getToken();
            // Any missing user id, token or secret counts as a failure even when the task returned
            // an object.
            if (token == null || token.getId() == null ||
                    accessToken == null || accessToken.getOauthToken() == null || accessToken.getOauthTokenSecret() == null) {
                Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Authorization Succeed!!", Toast.LENGTH_LONG).show();
                saveOAuthToken(token.getUsername(),
                        token.getId(),
                        accessToken.getOauthToken(),
                        accessToken.getOauthTokenSecret(),
                        token.getBuddyIconUrl());
                // アクティビティを終了
                finish();
            }
        }
    }

    /**
     * Builds a new LoginPrompt over this activity on every call and delegates to it.
     */
    public com.googlecode.flickrjandroid.oauth.OAuth loadOAuthToken() {
    	return new LoginPrompt(this).loadOAuthToken();
    }

    public void saveOAuthToken(String userName, String userId, String token, String tokenSecret, String iconUrl) {
    	new LoginPrompt(this).saveOAuthToken(
    			userName, userId, token, tokenSecret, iconUrl);
    }
}
