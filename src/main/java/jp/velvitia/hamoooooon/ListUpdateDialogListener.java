/*
 * On click, collects the list's new name, description and private flag from the edit dialog and
 * starts ListUpdateTask on a new thread with them. The task takes the activity, account index,
 * original list and optional callback from these fields.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.EditText;

import twitter4j.UserList;

final class ListUpdateDialogListener implements
		DialogInterface.OnClickListener {
	final Activity activity;
	final UserList userList;
	final EditText nameField;
	final EditText descriptionField;
	final CheckBox privateCheckBox;
	final UserCallback listener;
	final int accountIndex;

	ListUpdateDialogListener(EditText nameField,
			EditText descriptionField, CheckBox privateCheckBox,
			Activity activity, int accountIndex, UserList userList,
			UserCallback listener) {
		this.nameField = nameField;
		this.descriptionField = descriptionField;
		this.privateCheckBox = privateCheckBox;
		this.activity = activity;
		this.accountIndex = accountIndex;
		this.userList = userList;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The views are read here on the click thread before the worker starts, so the task never
		// touches them; both Editables are cast to SpannableStringBuilder.
		String name = ((SpannableStringBuilder) nameField.getText()).toString();
		String description = ((SpannableStringBuilder) descriptionField.getText()).toString();
		boolean isPrivate = privateCheckBox.isChecked();

		new Thread(new ListUpdateTask(this,name,isPrivate,description))
				.start();
	}
}
