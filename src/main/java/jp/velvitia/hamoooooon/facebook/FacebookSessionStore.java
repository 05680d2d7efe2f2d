/*
 * Persists a Facebook session's access token and expiry in the private "facebook-session"
 * preferences file, loads them back into a session, and wipes them on logout. saveSession and
 * restoreSession use the same two keys, so the stored expiry goes back to setAccessExpires
 * unchanged.
 */
package jp.velvitia.hamoooooon.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PreferenceKey;

public class FacebookSessionStore {
  public static boolean saveSession(com.facebook.android.Facebook session, Context context) {
  	final SharedPreferences shared = context.getSharedPreferences(
  			"facebook-session", Context.MODE_PRIVATE);
  	final SharedPreferences.Editor editor = shared.edit();
  	editor.putString("access_token", session.getAccessToken());
  	editor.putLong("expires_in", session.getAccessExpires());
  	// commit writes synchronously and returns whether the write succeeded, and that boolean is the
  	// method's result.
  	return editor.commit();
  }

  public static boolean restoreSession(com.facebook.android.Facebook session, Context context) {
  	final SharedPreferences shared = context.getSharedPreferences(
  			"facebook-session", Context.MODE_PRIVATE);
  	// Missing values restore as a null token and zero expiry. The result is session.isSessionValid() after
  	// restoring.
  	session.setAccessToken(shared.getString("access_token", null));
  	session.setAccessExpires(shared.getLong("expires_in", 0));
  	return session.isSessionValid();
  }

  public static void clearSession(Context context) {
  	final SharedPreferences shared = context.getSharedPreferences(
  			"facebook-session", Context.MODE_PRIVATE);
  	final SharedPreferences.Editor editor = shared.edit();
  	editor.clear();
  	editor.commit();
  	// Logout also resets the application's Facebook id and the FacebookMeJson preference to empty
  	// strings.
  	HamoooooonApplication.getInstance().setFacebookId("");
  	PreferenceKey.FacebookMeJson.setStringValue("");
  }
}
