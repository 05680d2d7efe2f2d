package jp.velvitia.hamoooooon;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the "Stroke:" label of the stroke dialog in step with its seek bar; the width is applied by
 * BlueLineSeekBarListener when OK is pressed.
 */
class BlueLineStrokeListener implements SeekBar.OnSeekBarChangeListener {
	final BlueLineActivity activity;
	final TextView label;

	BlueLineStrokeListener(BlueLineActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		label.setText("Stroke:" + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
