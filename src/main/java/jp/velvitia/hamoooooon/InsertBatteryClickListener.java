/*
 * Inserts the "[BATTERY]" token at the cursor and moves the cursor just past it.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class InsertBatteryClickListener implements android.view.View.OnClickListener {

    InsertBatteryClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        int pos = this.input.getSelectionStart();
        // getSelectionStart is -1 when the field has no selection, and then nothing is inserted.
        if (pos >= 0) {
            Editable text = this.input.getText();
            text.insert(pos, "[BATTERY]");
            this.input.setText(text.toString());

            // Inserting at 4 moves the cursor to 13, since the token is 9 characters long.
            this.input.setSelection(pos + "[BATTERY]".length());
        }
    }

}
