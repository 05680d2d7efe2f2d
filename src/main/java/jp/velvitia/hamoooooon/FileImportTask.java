/*
 * Runs off the UI thread to import the chosen setting file. It then starts the user list activity
 * for the current user number, with FLAG_ACTIVITY_CLEAR_TOP set. On failure it shows a short
 * notification, and it tries to remove dialog 701, which FileImportClickListener opened, in every
 * case.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

import java.io.File;

class FileImportTask implements Runnable {
	final FileImportClickListener listener;
	
	FileImportTask(FileImportClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			try {
				File file = new File(listener.entry.getPath());
				StringUtils.importSettingFile(listener.activity, file);
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.HamtterUserListActivity");
				intent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("UserId", AppHelper
						.getCurrentNumber(listener.activity));
				listener.activity.startActivity(intent);
			} catch (Exception e) {
				AppHelper.showNotification(listener.activity, "Fail",
						Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} finally {
			try {
				// Errors from removing the dialog are ignored so they do not replace the result of
				// the import.
				listener.activity.removeDialog(701);
			} catch (Exception ex) {
			}
		}
	}
}
