/*
 * Inserts the "[BODY]" token at the cursor and moves the cursor just past it.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class InsertBodyPlaceholderClickListener implements android.view.View.OnClickListener {

    InsertBodyPlaceholderClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        int pos = this.input.getSelectionStart();
        // getSelectionStart is -1 when the field has no selection, and then nothing is inserted.
        if (pos >= 0) {
            Editable text = this.input.getText();
            text.insert(pos, "[BODY]");
            this.input.setText(text.toString());

            // Inserting at 10 moves the cursor to 16, since the token is 6 characters long.
            this.input.setSelection(pos + "[BODY]".length());


        }

    }


}
