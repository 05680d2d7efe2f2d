/*
 * OK handler for the via dialog that puts a quoted via filter term at the start of the parent's
 * target field.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.CheckBox;
import android.widget.EditText;

class ViaInsertListener implements DialogInterface.OnClickListener {

    final ViaInputClickListener parent;

    final EditText input;

    final CheckBox exclude;

    ViaInsertListener(ViaInputClickListener viaInputClickListener, EditText editText,
            CheckBox checkBox) {
        this.parent = viaInputClickListener;
        this.input = editText;
        this.exclude = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Empty input leaves the target untouched; otherwise abc becomes -via:"abc" plus a space
        // with the box ticked, or +via:"abc" without it.
        if (text.length() > 0) {
            Editable str = parent.editText.getText();
            if (exclude.isChecked()) {
                str.insert(0, "-via:\"" + text + "\" ");
            } else {
                str.insert(0, "+via:\"" + text + "\" ");
            }
            // The cursor moves to the end of the whole text, not just past the inserted term.
            parent.editText.setSelection(str.length());
        }
    }
}
