/*
 * Opens the color settings screen when its preference is clicked. It names ColorSettingActivity by
 * explicit package and class name and returns true to mark the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class ColorSettingClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	ColorSettingClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.ColorSettingActivity");
        activity.startActivity(intent);
        return true;
    }
}
