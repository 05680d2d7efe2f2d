/*
 * Stores the signed-in Instagram account's id, name, access token, username and profile picture
 * URL in a private preferences file and reads them back. Writes go through one editor created at
 * construction. saveAccount and clearAccount each commit synchronously and then call the
 * application singleton's loadInstagramAccount, so the reload sees the new values.
 */
package jp.velvitia.hamoooooon.instagram;

import android.content.Context;
import android.content.SharedPreferences;

import jp.velvitia.hamoooooon.HamoooooonApplication;

public class AccountPreferences {

    private SharedPreferences prefs;
    /**
     * Created once and reused by both write methods; every write ends with commit, so nothing is
     * left pending.
     */
    private SharedPreferences.Editor editor;

    public AccountPreferences(Context context) {
        super();
        prefs = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    public void saveAccount(String accessToken, String id, String username, String name, String profilePicture) {
        editor.putString("id", id);
        editor.putString("name", name);
        editor.putString("access_token", accessToken);
        editor.putString("username", username);
        editor.putString("profile_picture", profilePicture);
        editor.commit();
        HamoooooonApplication.getInstance().loadInstagramAccount();
    }

    public void clearAccount() {
        // Putting null removes the key, so after clearing each getter returns its default.
        editor.putString("id", null);
        editor.putString("name", null);
        editor.putString("access_token", null);
        editor.putString("username", null);
        editor.putString("profile_picture", null);
        editor.commit();
        HamoooooonApplication.getInstance().loadInstagramAccount();
    }

    public String getUsername() {
        return prefs.getString("username", null);
    }
    /**
     * Unlike the other getters, this one defaults to an empty string rather than null.
     */
    public String getProfilePicture() {
        return prefs.getString("profile_picture", "");
    }
    public String getId() {
        return prefs.getString("id", null);
    }
    public String getName() {
        return prefs.getString("name", null);
    }
    public String getAccessToken() {
        return prefs.getString("access_token", null);
    }
}
