/*
 * Opens NgWordListActivity with no extra when clicked. StreamTrackNgWordClickListener opens the
 * same activity with a type extra added.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class NgWordClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	NgWordClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.NgWordListActivity");
        activity.startActivity(intent);
        return true;
    }
}
