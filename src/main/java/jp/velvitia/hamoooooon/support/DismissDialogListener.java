/*
 * Click handler that closes the dialog it was built with. Any exception from dismiss is printed
 * and goes no further, so the click never throws.
 */
package jp.velvitia.hamoooooon.support;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final TweetAnalyzer owner;
	final AlertDialog dialog;

	DismissDialogListener(final TweetAnalyzer owner,
			final AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {

		try {
			dialog.dismiss();

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
