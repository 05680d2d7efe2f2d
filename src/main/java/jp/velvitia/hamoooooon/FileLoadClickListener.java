/*
 * Dialog button handler that shows dialog 701 and then starts a thread running FileLoadTask for
 * the chosen entry; that task removes the dialog when it is done.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FileLoadClickListener implements
		DialogInterface.OnClickListener {
	final SettingFileListActivity activity;

	final SettingFileEntry entry;

	FileLoadClickListener(SettingFileListActivity activity,
			SettingFileEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(701);

		new Thread(new FileLoadTask(this)).start();
	}
}
