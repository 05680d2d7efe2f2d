/*
 * Builds BackupOptions from the parent's five check boxes, passes them with the activity to
 * ShareExporter.exportToUserList, and then removes dialog 701.
 */
package jp.velvitia.hamoooooon;

class ExportOptionsTask implements Runnable {

	final ExportOptionsDialogListener parent;
	
	ExportOptionsTask(final ExportOptionsDialogListener parent) {
		this.parent=parent;
	}
	
	public void run() {
		try {
			try {
				final BackupOptions options = new BackupOptions();
				options.firstChecked=parent.checkBox1.isChecked();
				options.secondChecked=parent.checkBox2.isChecked();
				options.thirdChecked=parent.checkBox3.isChecked();
				options.fourthChecked=parent.checkBox4.isChecked();
				options.fifthChecked=parent.checkBox5.isChecked();
				parent.exporter.exportToUserList(parent.activity.getActivity(),options);
			} catch (final Exception e) {
				// A failed export is only logged; unlike ExportTask, this task shows no
				// notification.
				e.printStackTrace();
			}
		} finally {
			// This runs whether the export succeeded or failed, and any error from the removal is
			// dropped.
			try { parent.activity.removeDialog(701); } catch (final Exception e2) {}
		}
	}

}
