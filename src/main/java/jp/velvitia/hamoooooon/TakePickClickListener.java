package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.widget.Toast;

/**
 * Shows the take_pick notice first, then reloads the friend ids and then the follower ids, both
 * forced.
 */
class TakePickClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	TakePickClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppHelper.showNotification(activity, activity.getString(R.string.take_pick), Toast.LENGTH_SHORT);
        
        AppHelper.getInstance2().getFriendIds(activity, true);
        AppHelper.getInstance2().getFollowerIds(activity, true);
        
        return true;
    }
}
