/*
 * Opens MuteUserListActivity when the preference is clicked, naming it by explicit package and
 * class name, and returns true so the click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class MuteUserClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	MuteUserClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.MuteUserListActivity");
        activity.startActivity(intent);
        return true;
    }
}
