/*
 * Runs BlueLineActivity.saveImage and, if it throws any Exception, logs it and shows a long "Fail
 * to Save file" notification.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class BlueLineSaveTask implements Runnable {

	final BlueLineActivity activity;
	
	BlueLineSaveTask(final BlueLineActivity activity) {
		this.activity=activity;
	}
	
	public void run() {
		try {
			activity.saveImage();
		} catch (final Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail to Save file", Toast.LENGTH_LONG);
		}
	}

}
