/*
 * Click handler that sets the retweet text color preference to "DEFAULT", reloads the current
 * user's preferences into the data manager, and refreshes the color list.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;
import android.view.View;

class ResetThemeClickListener implements View.OnClickListener {

	final ColorListAdapter adapter;

	ResetThemeClickListener(ColorListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		PreferenceKey.RETWEETTEXTCOLOR.setString(adapter.getContext(),
				"DEFAULT");
		// Preferences are reloaded after the write and before notifyDataSetChanged, so the redraw
		// uses freshly loaded values.
		int number = AppHelper.getCurrentNumber(adapter.getContext());
		SharedPreferences pref = AppHelper.getUserPreferences(adapter.getContext(),
				number);
		HamoooooonApplication.getInstance().getDataManager().loadPrefs(pref);
		adapter.notifyDataSetChanged();

	}

}
