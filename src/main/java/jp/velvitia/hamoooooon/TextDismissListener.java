/*
 * Clears the DrawView's text preview when the text input dialog closes, unless commitText has
 * already run and turned the flag off to keep the preview for the cursor dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class TextDismissListener implements DialogInterface.OnDismissListener {
    final TextInputDialog dialog;

    TextDismissListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.clearPreviewOnDismiss) {
            dialog.drawView.previewText = null;
            dialog.drawView.invalidate();
        }
    }
}
