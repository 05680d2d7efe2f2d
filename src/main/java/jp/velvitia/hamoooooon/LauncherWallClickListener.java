/*
 * Opens WallPaperListActivity with the Type extra set to launcherwall. The wallpaper preference
 * opens the same activity with the value wallpaper, so only this extra tells the two entries
 * apart.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class LauncherWallClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	LauncherWallClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.WallPaperListActivity");
        intent.putExtra("Type", "launcherwall");
        activity.startActivity(intent);
        
        return true;
    }
}
