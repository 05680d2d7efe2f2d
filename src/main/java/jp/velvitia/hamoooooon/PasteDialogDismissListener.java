/*
 * Finishes the activity when the paste dialog is dismissed, unless ReplaceTextClickListener set
 * npasteDialogShown on confirmation. So dismissing without confirming closes the screen.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class PasteDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final TwitterPostBaseActivity activity;

	PasteDialogDismissListener(
			TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		try {
			if (!activity.npasteDialogShown)
				activity.getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
