/*
 * Opens a dialog asking for a Twitter user id on the word list screen, reusing the search input
 * layout with its check box hidden. It attaches UserIdInputConfirmListener to OK and gives it this
 * listener, so that on confirm it can reach the same layout, button and result text held here.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShowUserInputDialogListener implements View.OnClickListener {

	final NgWordListActivity activity;
	final LinearLayout layout;
	final Button button;
	final TextView resultText;

	ShowUserInputDialogListener(NgWordListActivity activity, LinearLayout l, Button btn, TextView text) {
		this.activity = activity;
		this.layout = l;
		this.button = btn;
		this.resultText = text;
	}
	
@Override
public void onClick(View view) {
	try {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(R.string.input_twitter_userid_title);

		View dialogView = this.activity.getLayoutInflater().inflate(R.layout.search_input_twitter_id, null);
		EditText editText = (EditText)dialogView.findViewById(R.id.EditSearchText);
		CheckBox checkBox = (CheckBox)dialogView.findViewById(R.id.check_box);
		// The check box is hidden because only the text field is read on confirm.
		checkBox.setVisibility(View.GONE);
		builder.setView(dialogView);

		// The confirm listener keeps this object as its parent, so its onClick changes the layout,
		// button and result text passed to this constructor.
		UserIdInputConfirmListener listener = new UserIdInputConfirmListener(this, editText);
		builder.setPositiveButton("OK", listener);
		// Only a positive button is set, so closing the dialog any other way leaves the layout,
		// button and text as they were.
		final AlertDialog alert = builder.create();
		alert.show();
	} catch (Exception e) {
		e.printStackTrace();
	}

}
}
