/*
 * Keeps one integer version per account id in a private preferences file, under keys such as
 * "Version_2" for account 2. getVersion returns -1 for an account with nothing stored.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;

public class DatabaseVersionStore {
	/**
	 * Opened once per instance, through the application singleton.
	 */
	SharedPreferences preferences = HamoooooonApplication.getInstance().getSharedPreferences("database_manager_prefs", Context.MODE_PRIVATE);
	
	String versionKey(int accountId) {
		return "Version_"+accountId;
	}
	public int getVersion(int accountId) {
		String key = versionKey(accountId);
		return preferences.getInt(key, -1);
	}
	
	public void setVersion(int accountId, int version) {
		SharedPreferences.Editor editor = preferences.edit();
		String key = versionKey(accountId);
		editor.putInt(key, version);
		// commit writes synchronously, so the value is saved before setVersion returns.
		editor.commit();
	}
	

}
