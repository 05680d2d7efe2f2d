package jp.velvitia.hamoooooon;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the "n:" label of the n-paste dialog in step with its seek bar.
 */
class SeekBarLabelUpdater implements SeekBar.OnSeekBarChangeListener {
	final TwitterPostBaseActivity activity;
	final TextView label;

	SeekBarLabelUpdater(TwitterPostBaseActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		label.setText("n:" + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
