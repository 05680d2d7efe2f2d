package jp.velvitia.hamoooooon;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the "Alpha:" label of the wallpaper alpha dialog in step with its seek bar.
 */
class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final WallPaperListActivity activity;
	final TextView label;

	AlphaSeekListener(WallPaperListActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		label.setText("Alpha:" + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
