/*
 * Rereads the data manager's configuration, shows a short notification if that fails, and finishes
 * the SettingLoadActivity whether or not the read succeeded.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class SettingRegisterTask implements Runnable {
	final SettingLoadActivity activity;

	SettingRegisterTask(SettingLoadActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication.getInstance().getDataManager().readConfig();
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail to regist",
					Toast.LENGTH_SHORT);
		}

		activity.finish();
	}
}
