/*
 * Loads the chosen setting file into the current user number on a background thread. Unlike
 * FileImportTask, it starts no activity afterwards. On failure it shows a short notification, and
 * it tries to remove dialog 701 in every case.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

import java.io.File;

class FileLoadTask implements Runnable {
	final FileLoadClickListener listener;

	FileLoadTask(FileLoadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			try {
				File file = new File(listener.entry.getPath());
				StringUtils.loadSettingFile(listener.activity, file, AppHelper
						.getCurrentNumber(listener.activity));
			} catch (Exception e) {
				AppHelper.showNotification(listener.activity, "Fail",
						Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} finally {
			try {
				// Exceptions from removing the dialog are swallowed.
				listener.activity.removeDialog(701);
			} catch (Exception ex) {
			}
		}
	}
}
