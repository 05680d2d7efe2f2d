/*
 * Inserts the "[BATTSTATE]" token at the cursor and moves the cursor just past it.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class InsertBattStateClickListener implements android.view.View.OnClickListener {

    InsertBattStateClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        int pos = this.input.getSelectionStart();
        // getSelectionStart is -1 when the field has no selection, and then nothing is inserted.
        if (pos >= 0) {
            Editable text = this.input.getText();
            // With a range selected, the token goes before it and the selected text is kept.
            text.insert(pos, "[BATTSTATE]");
            this.input.setText(text.toString());

            // Inserting at 4 moves the cursor to 15, since the token is 11 characters long.
            this.input.setSelection(pos + "[BATTSTATE]".length());
        }

    }


}
