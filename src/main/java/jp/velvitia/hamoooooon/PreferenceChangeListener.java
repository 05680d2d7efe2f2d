/*
 * Stores a picked int as the quote text color preference, written as a string, then reloads the
 * current account's preferences into the data manager and redraws the screen. The write must come
 * first so loadPrefs sees the new value.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;

class PreferenceChangeListener implements IntCallback {

	PreferenceChangeListener(OpenDialogClickListener owner) {
		this.owner = owner;
	}

	final OpenDialogClickListener owner;

	@Override
	public void onValueSelected(int value) {
		PreferenceKey.QUOTETEXTCOLOR.setString(owner.screen.getContext(),
				"" + value);
		int _cNumber = AppHelper.getCurrentNumber(owner.screen.getContext());
		SharedPreferences prefs = AppHelper.getUserPreferences(
				owner.screen.getContext(), _cNumber);
		HamoooooonApplication.getInstance().getDataManager()
				.loadPrefs(prefs);
		owner.screen.notifyDataSetChanged();
	}
}
