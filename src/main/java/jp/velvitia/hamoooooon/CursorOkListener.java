/*
 * On the cursor dialog's OK button, adds the positioned text as a permanent drawing, which also
 * empties the redo stack, then redraws.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CursorOkListener implements DialogInterface.OnClickListener {
    final CursorDialog dialog;

    CursorOkListener(CursorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.drawView.addDrawing(dialog.textData);
        dialog.drawView.invalidate();
    }
}
