/*
 * Opens WallPaperListActivity with the Type extra set to wallpaper. LauncherWallClickListener
 * opens the same activity with launcherwall instead.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class WallpaperClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	WallpaperClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
                "jp.velvitia.hamoooooon.WallPaperListActivity");
        intent.putExtra("Type", "wallpaper");
        activity.startActivity(intent);
        
        return true;
    }
}
