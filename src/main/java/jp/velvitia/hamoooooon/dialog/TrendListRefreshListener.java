/*
 * Handles the trend dialog's region button by asking the fragment to open its location picker. Any
 * failure is printed and otherwise ignored.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class TrendListRefreshListener implements DialogInterface.OnClickListener {

	final TrendListDialogFragment fragment;

	TrendListRefreshListener(TrendListDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 地域選択をクリックした時
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			fragment.openLocationPicker();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
