/*
 * Runnable that dismisses its dialog, logging any exception from the dismiss call instead of
 * throwing it.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Dialog;

final class DialogDismisser implements Runnable {
	final Dialog dialog;

	DialogDismisser(Dialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
