/*
 * Clears the DrawView's text preview and redraws it whenever the cursor dialog is dismissed,
 * including after OK.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CursorDismissListener implements DialogInterface.OnDismissListener {
    final CursorDialog dialog;

    CursorDismissListener(CursorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.drawView.previewText = null;
        dialog.drawView.invalidate();
    }
}
