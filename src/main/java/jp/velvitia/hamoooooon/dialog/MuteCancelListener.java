/*
 * Handles the mute dialog's close button. Its click body is empty, so the dialog simply closes and
 * no mute is set.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

/**
 * ミュートダイアログでダイアログ閉じるを選択した時に挙動
 * 
 * 
 */
class MuteCancelListener implements DialogInterface.OnClickListener {
	final MuteFragment fragment;

	MuteCancelListener(MuteFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick
	 * (android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// そのまま閉じる
	}

}
