/*
 * OK handler for the user id dialog. When the typed text is not empty, it shows the parent's
 * layout, hides its button and puts the text in the result view. Empty input leaves all three
 * unchanged.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class UserIdInputConfirmListener implements DialogInterface.OnClickListener {

	final ShowUserInputDialogListener parent;
	final EditText input;

    UserIdInputConfirmListener(ShowUserInputDialogListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
    }

@Override
public void onClick(DialogInterface dialog, int whichButton) {
	try {
		String text = this.input.getText().toString();
		if (text.length() > 0) {
			parent.layout.setVisibility(View.VISIBLE);
			parent.button.setVisibility(View.GONE);
			parent.resultText.setText(text);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
