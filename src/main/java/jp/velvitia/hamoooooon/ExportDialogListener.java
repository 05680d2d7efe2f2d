/*
 * On a button click, shows dialog 701 and starts a new thread running ExportTask, which saves the
 * exporter's data to the cache and then removes that dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ExportDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	final ShareExporter exporter;
	
	ExportDialogListener(final BaseActivity activity,final ShareExporter exporter) {
		this.activity=activity;
		this.exporter=exporter;
	}
	
	public void onClick(final DialogInterface dialog, int which) {
		activity.showDialog(701);
		new Thread(new ExportTask(this)).start();
	}

}
