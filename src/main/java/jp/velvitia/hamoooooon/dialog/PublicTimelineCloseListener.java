/*
 * Handles the public timeline dialog's close button. When the fragment's finishAfter flag is set,
 * it also finishes the host activity; otherwise only the dialog closes.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class PublicTimelineCloseListener implements DialogInterface.OnClickListener {

	final PublicTimelineDialogFragment fragment;

	PublicTimelineCloseListener(PublicTimelineDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * 無言ＴＬダイアログで閉じるクリックした時
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (fragment.finishAfter) {
				fragment.getActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
