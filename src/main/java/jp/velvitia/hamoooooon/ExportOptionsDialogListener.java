/*
 * On a button click, shows dialog 701 and starts ExportOptionsTask on a new thread. That task
 * reads the five check boxes into BackupOptions, imports the user list through the exporter and
 * then removes the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ExportOptionsDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	/**
	 * The task reads the boxes, not this listener; checkBox1 to checkBox5 map in order to
	 * firstChecked to fifthChecked.
	 */
	final CheckBox checkBox1;
	final CheckBox checkBox2;
	final CheckBox checkBox3;
	final CheckBox checkBox4;
	final CheckBox checkBox5;
	final ShareExporter exporter;
	
	ExportOptionsDialogListener(final BaseActivity activity,final CheckBox checkBox1,final CheckBox checkBox2,final CheckBox checkBox3,final CheckBox checkBox4,final CheckBox checkBox5,final ShareExporter exporter) {
		this.activity=activity;
		this.checkBox1=checkBox1;
		this.checkBox2=checkBox2;
		this.checkBox3=checkBox3;
		this.checkBox4=checkBox4;
		this.checkBox5=checkBox5;
		this.exporter=exporter;
	}
	
	public void onClick(final DialogInterface dialog,final int which) {
		activity.showDialog(701);
		new Thread(new ExportOptionsTask(this)).start();
	}

}
