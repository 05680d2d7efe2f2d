/*
 * Handles the seek dialog's cancel button with an empty click body, so the dialog closes and
 * nothing is scrolled.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class TimelineSeekCancelListener implements DialogInterface.OnClickListener {

	final TimelineSeekMoveDialogFragment fragment;

	TimelineSeekCancelListener(TimelineSeekMoveDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 位置指定をキャンセル
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// キャンセルなのでそのまま閉じる
	}

}
