/*
 * Makes the Enter key submit the text dialog: the key-down is consumed, and on key-up a non-empty
 * text is committed and the dialog dismissed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

class TextKeyListener implements DialogInterface.OnKeyListener {
    final TextInputDialog dialog;
    final EditText input;

    TextKeyListener(TextInputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                String msg = input.getText().toString();
                // Empty text is consumed without closing the dialog, so Enter is never passed on
                // to the field in either case.
                if (msg.length() > 0) {
                    dialog.commitText(msg);
                    dialogInterface.dismiss();
                }
                return true;
            }
        }
        // Other keys, and Enter with any other action, return false and get normal handling.
        return false;
    }
}
