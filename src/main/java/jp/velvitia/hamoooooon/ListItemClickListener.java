/*
 * Opens a color picker for one user color row, starting at that entry's colorId and reporting the
 * choice through an IndexChangeListener bound to this listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.database.UserColor;

class ListItemClickListener implements View.OnClickListener {

	final ColorListAdapter owner;
	final UserColor color;

	ListItemClickListener(ColorListAdapter owner, UserColor color) {
		this.owner = owner;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		new ColorPickerDialog(this.owner.activity,
				new IndexChangeListener(this), color.colorId).show();

	}

}
