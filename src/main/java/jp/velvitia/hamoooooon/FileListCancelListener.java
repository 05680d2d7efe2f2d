/*
 * Dialog button handler for the file list whose click does nothing; any closing comes from the
 * dialog itself.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FileListCancelListener implements DialogInterface.OnClickListener {
	final SettingFileListActivity activity;

	FileListCancelListener(SettingFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
