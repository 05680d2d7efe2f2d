/*
 * Runs StringUtils.runSettingAction on the settings activity when clicked. Any exception is
 * printed and dropped, and the click is always reported as handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

import jp.velvitia.hamoooooon.support.StringUtils;

class UtilityClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	UtilityClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        try
        {
            StringUtils.runSettingAction(activity);
            
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return true;
    }
}
