/*
 * Saves the search settings on a worker thread. It writes the settings file for the activity's
 * user number with the entered search text, then shows a long success or failure notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class SaveSettingRunnable implements Runnable{
	final SearchSettingSaveListener saveActivity;
	final String searchText;
	SaveSettingRunnable(SearchSettingSaveListener saveActivity, String searchText){
		this.saveActivity = saveActivity;
		this.searchText = searchText;
	}
	@Override
    public void run() {
        try {
            StringUtils.saveSettingFile(saveActivity.activity, saveActivity.activity.userNum, true, searchText);
            AppHelper.showNotification(saveActivity.activity, 
                    saveActivity.activity.getString(R.string.success_save_file_setting),
                    Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(saveActivity.activity,
                    saveActivity.activity.getString(R.string.fail_save_file_setting),
                    Toast.LENGTH_LONG);
        }finally{
            try {
                // Dialog 7777 is the one SearchSettingSaveListener shows before starting this
                // thread. It is removed whether or not the save threw, and any error from the
                // removal itself is ignored.
                saveActivity.activity.removeDialog(7777);
            } catch (Exception e) {
            }
        }
    }
}
