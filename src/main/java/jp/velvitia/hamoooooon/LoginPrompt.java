package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.velvitia.hamoooooon.flickr.FlickrClient;

/**
 * The signed-in Flickr user, kept in the preference file "flickr": OAuth access token and secret,
 * user name, user id and buddy icon. loadOAuthToken() reads the token back, saveOAuthToken(...)
 * stores it, show() asks the user to sign in.
 */
public class LoginPrompt {
	final Context context;
	final SharedPreferences prefs;

	public LoginPrompt(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("flickr", Context.MODE_PRIVATE);
	}

	public void show() {
		AppHelper.showNotification(context, "Please sign in to Flickr.", Toast.LENGTH_LONG);
	}

	/**
	 * The stored OAuth token and its user, or null when none is stored; a request token alone has
	 * no user.
	 */
	public com.googlecode.flickrjandroid.oauth.OAuth loadOAuthToken() {
		String token = prefs.getString("oauth_token", null);
		String tokenSecret = prefs.getString("oauth_token_secret", null);
		if (token == null || tokenSecret == null) {
			return null;
		}
		com.googlecode.flickrjandroid.oauth.OAuth oauth = new com.googlecode.flickrjandroid.oauth.OAuth();
		oauth.setToken(new com.googlecode.flickrjandroid.oauth.OAuthToken(token, tokenSecret));
		if (prefs.getString("user_id", null) != null) {
			com.googlecode.flickrjandroid.people.User user = new com.googlecode.flickrjandroid.people.User();
			user.setId(prefs.getString("user_id", null));
			user.setUsername(prefs.getString("user_name", null));
			oauth.setUser(user);
		}
		return oauth;
	}

	public void saveOAuthToken(String userName, String userId, String token, String tokenSecret, String iconUrl) {
		prefs.edit()
				.putString("user_name", userName)
				.putString("user_id", userId)
				.putString("oauth_token", token)
				.putString("oauth_token_secret", tokenSecret)
				.putString("icon_url", iconUrl)
				.commit();
	}

	/**
	 * Signed in: an access token is stored with its user (a request token alone has no user).
	 */
	public boolean isAuthorized() {
		return prefs.getString("oauth_token", null) != null && prefs.getString("user_id", null) != null;
	}

	public String getUserName() {
		return prefs.getString("user_name", "");
	}

	public String getUserId() {
		return prefs.getString("user_id", "");
	}

	public String getIconUrl() {
		return prefs.getString("icon_url", "");
	}

	/**
	 * A Flickr client signed in with the stored token; null when no one is signed in.
	 */
	public com.googlecode.flickrjandroid.Flickr createClient() {
		if (!isAuthorized()) {
			return null;
		}
		return FlickrClient.getInstance().setAccessToken(prefs.getString("oauth_token", ""),
				prefs.getString("oauth_token_secret", ""));
	}
}
