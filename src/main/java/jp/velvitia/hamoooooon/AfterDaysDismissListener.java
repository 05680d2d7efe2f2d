/*
 * Dismiss handler that AfterDaysDialog installs only in replace mode: if the dialog closes before
 * OK has set confirmed, the host activity is finished.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class AfterDaysDismissListener implements DialogInterface.OnDismissListener {

	final AfterDaysDialog dialog;

	AfterDaysDismissListener(AfterDaysDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			if (this.dialog.confirmed == false) {
				this.dialog.activity.getActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
