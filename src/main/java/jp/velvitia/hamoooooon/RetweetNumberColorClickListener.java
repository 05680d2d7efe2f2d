/*
 * On click, opens a color picker over the adapter's activity, starting from
 * AppHelper.getReplyTextColor and reporting the choice to a RetweetNumberColorListener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class RetweetNumberColorClickListener implements View.OnClickListener {
	final ColorListAdapter owner;
	RetweetNumberColorClickListener(final ColorListAdapter owner) {
			this.owner = owner;
	}
	public void onClick(View v) {
	final ColorPickerDialog dialog = new ColorPickerDialog(
		owner.activity,
		new RetweetNumberColorListener(this),
		AppHelper.getReplyTextColor(
			owner.activity
		));
	dialog.show();
	}
}
