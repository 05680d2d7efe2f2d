package jp.velvitia.hamoooooon;

import android.app.AlertDialog;

/**
 * Shows a dialog when run; posted with a delay by showDelayed.
 */
class ShowDialogTask implements Runnable {
	final AlertDialog.Builder builder;

	ShowDialogTask(AlertDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void run() {
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
