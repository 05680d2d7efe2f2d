/*
 * On a dialog button click, sets the drawing view's stroke width from the SeekBar's current
 * progress and logs any failure instead of throwing it.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.SeekBar;

class BlueLineSeekBarListener implements DialogInterface.OnClickListener {

	final BlueLineActivity activity;
	final SeekBar seekBar;
	
	BlueLineSeekBarListener(final BlueLineActivity activity,final SeekBar seekBar) {
		this.activity=activity;
		this.seekBar=seekBar;
	}
	
	public void onClick(final DialogInterface dialog,final int which) {
		try {
			// Progress is read when the button is clicked, not when the listener is built, so
			// later moves of the bar are included.
			activity.drawView.setStrokeWidth(seekBar.getProgress());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
