/*
 * Keeps the seek dialog's labels in step with its seek bar. On each progress change, it asks the
 * fragment for the date the bar now points to. It writes that date to the time text with the
 * fragment's date format and sets the dialog title from formatDate.
 */
package jp.velvitia.hamoooooon.dialog;

import android.app.Dialog;
import android.widget.SeekBar;

import java.util.Date;

class TimelineSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final TimelineSeekMoveDialogFragment fragment;
	final Dialog dialog;

	TimelineSeekBarListener(TimelineSeekMoveDialogFragment fragment_,
			Dialog dialog_) {
		fragment = fragment_;
		dialog = dialog_;
	}

	/*
	 * 位置指定中
	 * (non-Javadoc)
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {
			Date date = fragment.pickDate();
			fragment.timeText.setText(fragment.dateFormat.format(date));
			dialog.setTitle(fragment.formatDate(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Touch start and stop need no work, since every progress change already refreshes both
	 * labels.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// 位置指定開始時
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 位置指定終了時
	}

}
