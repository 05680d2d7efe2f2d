/*
 * Dialog button handler that reads a list name, a description and the checkbox state from its
 * form, then starts a thread running CreateUserListTask with them. The fields are read here on the
 * calling thread, before the thread starts. The stored account number, activity and callback are
 * read back by that task.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.EditText;

final class CreateListClickListener implements
		android.content.DialogInterface.OnClickListener {

	CreateListClickListener(final EditText nameEditText,
			final EditText descriptionEditText,
			final CheckBox publicCheckBox1, final int li,
			final Activity activity1, UserCallback listcreatedcallback) {
		nameField = nameEditText;
		descriptionField = descriptionEditText;
		publicCheckBox = publicCheckBox1;
		listId = li;
		activity = activity1;
		callback = listcreatedcallback;
	}

	public void onClick(final DialogInterface dialoginterface, final int i) {
		// The cast requires each edit box to hold a SpannableStringBuilder; any other text type
		// throws ClassCastException here.
		final String s = ((SpannableStringBuilder) nameField.getText()).toString();
		final String s1 = ((SpannableStringBuilder) descriptionField.getText()).toString();
		final boolean mMode = publicCheckBox.isChecked();
		new Thread(new CreateUserListTask(this, s, mMode, s1)).start();
	}

	final EditText nameField;
	final EditText descriptionField;
	final CheckBox publicCheckBox;
	/**
	 * A negative value makes the task use the default Twitter client and skip the list cache. Zero
	 * or more is passed on as an account number.
	 */
	final int listId;
	final Activity activity;
	final UserCallback callback;
}
