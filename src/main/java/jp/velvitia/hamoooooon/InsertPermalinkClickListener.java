/*
 * Inserts the "[PERMALINK]" token at the cursor position without moving the selection afterward.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class InsertPermalinkClickListener implements android.view.View.OnClickListener {

    InsertPermalinkClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {

        int pos = this.input.getSelectionStart();
        // getSelectionStart is -1 when the field has no selection, and then nothing is inserted.
        if (pos >= 0) {
            Editable text = this.input.getText();
            text.insert(pos, "[PERMALINK]");
            this.input.setText(text.toString());
        }
    }
}
