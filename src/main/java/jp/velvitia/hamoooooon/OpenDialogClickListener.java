/*
 * On click, opens a ColorPickerDialog for the adapter's activity, seeded with the stored data
 * color, with changes reported to a PreferenceChangeListener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener {

	final ColorListAdapter screen;

	OpenDialogClickListener(ColorListAdapter screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View view) {
		ColorPickerDialog dialog = new ColorPickerDialog(screen.activity, new PreferenceChangeListener(this),
				AppHelper.getDataColor(screen.activity));
		dialog.show();
	}
}
