/*
 * Wraps the word typed in the dialog as "[word|BodyLength]" and inserts it at the parent field's
 * cursor, moving the cursor past it.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

class RepeatWordConfirmListener implements DialogInterface.OnClickListener {

    RepeatWordConfirmListener(RepeatWordClickListener parent, EditText input) {
        this.parent = parent;
        this.input = input;
    }

    final RepeatWordClickListener parent;
    final EditText input;

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        // An empty word still yields "[|BodyLength]".
        String repeatText = "[" + input.getText().toString() + "|BodyLength]";

        int pos = this.parent.input.getSelectionStart();
        // When the field has no selection, the position is -1 and nothing is inserted.
        if (pos >= 0) {
            Editable text = this.parent.input.getText();
            text.insert(pos, repeatText);
            parent.input.setText(text.toString());
            // For "ha" at position 3, the 15-character token leaves the cursor at 18.
            parent.input.setSelection(pos + repeatText.length());
        }



    }

}
