/*
 * Dialog button handler for the file list whose click does nothing; any closing comes from the
 * dialog itself.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FileListNoOpListener implements DialogInterface.OnClickListener {
	final SettingFileListActivity activity;

	FileListNoOpListener(SettingFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
