/*
 * Hides the given layout, shows the given button and clears the result text. This is the reverse
 * of what UserIdInputConfirmListener does to the layout, button and text it holds. Exceptions are
 * printed and ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ResetInputListener implements View.OnClickListener {

	final NgWordListActivity activity;
	final LinearLayout layout;
	final Button button;
	final TextView resultText;

	ResetInputListener(NgWordListActivity activity, LinearLayout l, Button btn, TextView text) {
		this.activity = activity;
		this.layout = l;
		this.button = btn;
		this.resultText = text;
	}
	
	@Override
	public void onClick(View v) {
		try {
			layout.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			resultText.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
