/*
 * Thread body started by SaveSearchSettingListener: it saves the common or the user setting file
 * with the typed query, shows a success or failure notification, and then removes dialog 7777,
 * which the listener showed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class SaveSettingFileRunnable implements Runnable {
	final String query;
	final SaveSearchSettingListener owner;
	SaveSettingFileRunnable(SaveSearchSettingListener saveSearchSettingListener, String query) {
		this.owner = saveSearchSettingListener;
		this.query = query;
	}

	@Override
	public void run() {
		try {
			// useLocalPath true picks the common file; false saves for the current account number.
			if (owner.useLocalPath) {
				StringUtils.saveCommonSettingFile(owner.activity, true, query);
			} else {
				StringUtils.saveUserSettingFile(owner.activity, AppHelper.getCurrentNumber(owner.activity), true, query);
			}
			AppHelper.showNotification(owner.activity, owner.activity.getString(R.string.success_save_file_setting), Toast.LENGTH_LONG);
		} catch (final Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(owner.activity, owner.activity.getString(R.string.fail_save_file_setting), Toast.LENGTH_LONG);
		} finally {
			// Removal runs in finally, so the dialog also goes away after a failed save; errors
			// from removing it are ignored.
			try {
				owner.activity.removeDialog(7777);
			} catch (final Exception e) {
			}
		}
	}
}
