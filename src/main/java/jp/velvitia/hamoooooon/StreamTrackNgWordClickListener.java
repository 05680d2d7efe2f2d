/*
 * Opens NgWordListActivity with the type extra set to StreamTrack. NgWordClickListener opens the
 * same activity without that extra, so the extra selects which word list is shown.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class StreamTrackNgWordClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	StreamTrackNgWordClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.NgWordListActivity");
        intent.putExtra("type", "StreamTrack");
        activity.startActivity(intent);
        return true;
    }
}
