/*
 * Handles the seek dialog's OK button. It reads the date the fragment's seek bar currently selects
 * and asks the post activity to scroll its timeline to that date; failures are only printed.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class TimelineSeekConfirmListener implements DialogInterface.OnClickListener {

	final TimelineSeekMoveDialogFragment fragment;

	TimelineSeekConfirmListener(TimelineSeekMoveDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 指定位置に移動
	 * 
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			fragment.getPostActivity().scrollToDate(fragment.pickDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
