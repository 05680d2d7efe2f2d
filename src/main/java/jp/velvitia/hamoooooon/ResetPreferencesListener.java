/*
 * Resets the quote text color to DEFAULT, reloads the current account's preferences into the
 * shared data manager, and redraws the color list.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;
import android.view.View;

class ResetPreferencesListener implements View.OnClickListener {


	final ColorListAdapter adapter;


	ResetPreferencesListener(final ColorListAdapter adapter) {
		this.adapter = adapter;
	}


	public void onClick(View view) {
		PreferenceKey.QUOTETEXTCOLOR.setString(adapter.getContext(), "DEFAULT");
		// The preferences are read back after the write so the data manager holds the reset value
		// before the adapter redraws.
		int currentNumber = AppHelper.getCurrentNumber(adapter.getContext());
		SharedPreferences pref = AppHelper.getUserPreferences(adapter.getContext(), currentNumber);
		HamoooooonApplication.getInstance().getDataManager().loadPrefs(pref);
		adapter.notifyDataSetChanged();
	}


}
