/*
 * Opens the listener's uri through the content resolver on a worker thread and passes the stream
 * and account to the activity's loader. Whatever the outcome, it then removes progress dialog 701
 * and closes the stream.
 */
package jp.velvitia.hamoooooon;

import java.io.InputStream;

class ImportStreamTask implements Runnable {
	final String account;
	final ImportDialogListener dialogListener;

	ImportStreamTask(ImportDialogListener dialogListener, String account2) {
		this.dialogListener=dialogListener;
		this.account=account2;
	}

	@Override
	public void run() {
		InputStream is = null;
		try {
			is = dialogListener.activity
					.getContentResolver().openInputStream(dialogListener.uri);
			dialogListener.activity.loadFromStream(is,account);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Removing the dialog has its own try, so a failure there cannot skip closing the
			// stream.
			try {
				dialogListener.activity.removeDialog(701);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex3) {
			}
		}

	}
}
