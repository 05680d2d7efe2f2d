/*
 * Opens a colour picker whose choice is handled by DateColorSelectedListener, starting from the
 * colour AppHelper.getReplyTextColor returns.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DateColorPickerClickListener implements View.OnClickListener {
	final ColorListAdapter adapter;
	DateColorPickerClickListener(ColorListAdapter adapter){
		this.adapter=adapter;
	}

    //日付の色選択。
	public void onClick(View v) {
        new ColorPickerDialog(adapter.activity, new DateColorSelectedListener(this),
        		AppHelper.getReplyTextColor(adapter.activity)).show();
    }
}
