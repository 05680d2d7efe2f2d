/*
 * Opens TweetDbItemListActivity when the preference is clicked, naming it by explicit package and
 * class name, and returns true so the click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class TweetDbItemClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	TweetDbItemClickListener(SettingActivity activity){
		this.activity = activity;
	}

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.TweetDbItemListActivity");
        activity.startActivity(intent);
        return true;
    }

}
