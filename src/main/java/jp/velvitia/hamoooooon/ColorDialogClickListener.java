/*
 * Click handler that opens a color picker starting at the current reply text color. The chosen
 * value comes back through MenuTextColorCallback, which reaches the adapter through this listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ColorDialogClickListener implements View.OnClickListener {
	final ColorListAdapter owner;
	
	ColorDialogClickListener(ColorListAdapter owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		new ColorPickerDialog(owner.activity, new MenuTextColorCallback(this), AppHelper.getReplyTextColor(owner.activity))
		.show();
	}
}
