/*
 * OK button handler for the text dialog that commits the typed text; with empty text nothing is
 * committed, so clearPreviewOnDismiss stays true and dismissal clears the preview.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

class TextOkListener implements DialogInterface.OnClickListener {
    final TextInputDialog dialog;
    final EditText input;

    TextOkListener(TextInputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String msg = input.getText().toString();
        if (msg.length() > 0) {
            dialog.commitText(msg);
        }
    }
}
