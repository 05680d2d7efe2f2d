/*
 * Each click opens a new ColorPickerDialog preset to the current reply text color. The chosen
 * color is reported to a ColorChangeListener built around this listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class OpenMenuClickListener implements View.OnClickListener {
	final ColorListAdapter parent;

	OpenMenuClickListener(ColorListAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		ColorPickerDialog dialog = new ColorPickerDialog(parent.activity,
				new ColorChangeListener(this),
				AppHelper.getReplyTextColor(parent.activity));
		dialog.show();
	}

}
