/*
 * Inserts the "[ID]" token at the cursor position, the token CustomTextConfirmListener requires in
 * Quote mode.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class InsertIdClickListener implements View.OnClickListener {

    InsertIdClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {

        int pos = this.input.getSelectionStart();
        // getSelectionStart is -1 when the field has no selection, and then nothing is inserted.
        if (pos >= 0) {
            Editable text = this.input.getText();
            text.insert(pos, "[ID]");
            this.input.setText(text.toString());
        }
    }

}
