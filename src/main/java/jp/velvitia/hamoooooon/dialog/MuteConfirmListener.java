/*
 * Handles the mute dialog's OK button. It reads day, hour and minute counts from three text fields
 * and combines them into one duration in milliseconds. If that duration is positive, it asks the
 * fragment's post activity to mute the fragment's user for that long.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * ミュートダイアログで時間設定OKを選択した時の挙動
 * 
 * 
 */
class MuteConfirmListener implements DialogInterface.OnClickListener {
	final MuteFragment fragment;
	final EditText muteDaysEdit;
	final EditText muteHoursEdit;
	final EditText muteMinutesEdit;

	MuteConfirmListener(MuteFragment fragment_, EditText muteDaysEdit_,
			EditText muteHoursEdit_, EditText muteMinutesEdit_) {
		fragment = fragment_;
		muteDaysEdit = muteDaysEdit_;
		muteHoursEdit = muteHoursEdit_;
		muteMinutesEdit = muteMinutesEdit_;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick
	 * (android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each field falls back to zero when it is empty or not a number, so one bad field does
		// not block the others.
		long days = 0;
		try {
			days = Long.parseLong(muteDaysEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		long hours = 0;
		try {
			hours = Long.parseLong(muteHoursEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		long minutes = 0;
		try {
			minutes = Long.parseLong(muteMinutesEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, 1 day, 2 hours and 30 minutes gives 1800000 + 7200000 + 86400000 = 95400000
		// milliseconds.
		long muteTime = minutes * 60000 + hours * 60000 * 60 + days * 60000
				* 60 * 24;
		// All-zero or negative input mutes nothing and the dialog just closes.
		if (muteTime <= 0) {
			return;
		}
		// ミュート設定
		fragment.getPostActivity().muteUserAsync(fragment.userId,
				fragment.screenName, fragment.userName, muteTime, fragment.user);
	}

}
