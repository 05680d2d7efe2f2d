/*
 * Saves the exporter's data into the activity's cache through saveToCache, shows a short "Fail"
 * notification on any Exception, and removes dialog 701 in a finally block.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class ExportTask implements Runnable {

	final ExportDialogListener listener;
	
	ExportTask(final ExportDialogListener listener) {
		this.listener=listener;
	}
	
	public void run() {
		try {
			try {
				listener.exporter.saveToCache(listener.activity.getActivity());
			} catch (final Exception e) {
				AppHelper.showNotification(listener.activity.getActivity(), "Fail", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} finally {
			try { listener.activity.removeDialog(701); } catch (final Exception e2) {}
		}
	}
}
