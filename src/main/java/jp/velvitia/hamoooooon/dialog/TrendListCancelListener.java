/*
 * Handles the trend dialog's close button. The click body is empty, so the dialog simply closes
 * with no further action.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class TrendListCancelListener implements DialogInterface.OnClickListener {

	final TrendListDialogFragment fragment;

	TrendListCancelListener(TrendListDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 閉じるを選択した時
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 閉じるの場合はなにもしない
	}

}
