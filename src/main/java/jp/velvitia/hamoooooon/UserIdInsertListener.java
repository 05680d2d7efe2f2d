/*
 * OK handler for the user-id dialog that puts a user filter term at the start of the parent's
 * target field.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.CheckBox;
import android.widget.EditText;

class UserIdInsertListener implements DialogInterface.OnClickListener {

    final UserIdInputClickListener parent;

    final EditText input;

    final CheckBox exclude;

    UserIdInsertListener(UserIdInputClickListener userIdInputClickListener, EditText editText,
            CheckBox checkBox) {
        this.parent = userIdInputClickListener;
        this.input = editText;
        this.exclude = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Empty input leaves the target untouched; otherwise "abc" becomes "-user:abc " at the
        // start with the box ticked, or "+user:abc " without it.
        if (text.length() > 0) {
            Editable str = parent.editText.getText();
            if (exclude.isChecked()) {
                str.insert(0, "-user:" + text + " ");
            } else {
                str.insert(0, "+user:" + text + " ");
            }
            // The cursor moves to the end of the whole text, not just past the inserted term.
            parent.editText.setSelection(str.length());
        }
    }
}
