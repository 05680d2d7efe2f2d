/*
 * View click handler that opens a color picker on the owning adapter's activity, starting at the
 * current data color and reporting picks through a SettingChangeListener tied to this listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.view.View.OnClickListener;

class ShowDialogClickListener implements OnClickListener {

	final ColorListAdapter	owner;

	ShowDialogClickListener(final ColorListAdapter argv) {
		owner = argv;
	}

	@Override
	public void onClick(final View v) {
		final ColorPickerDialog picker = new ColorPickerDialog(owner.activity, new SettingChangeListener(this), AppHelper.getDataColor(owner.activity));
		picker.show();
	}

}
