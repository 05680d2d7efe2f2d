/*
 * Finishes the activity when its dialog is dismissed without confirmation.
 * SearchOptionsClickListener sets betweenWordsDialogShown before the dismiss, and that keeps the
 * activity open.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FinishOnUnconfirmedDismissListener implements DialogInterface.OnDismissListener {

	final TwitterPostBaseActivity activity;

	FinishOnUnconfirmedDismissListener(
			TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		try {
			if (!activity.betweenWordsDialogShown)
				activity.getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
