/*
 * Task posted by TextInputDialog.commitText that opens a CursorDialog for the new text on the same
 * DrawView and activity; creation errors are printed and dropped.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.TextData;

class ShowCursorDialogRunnable implements Runnable {
    final TextInputDialog dialog;
    final TextData data;

    ShowCursorDialogRunnable(TextInputDialog dialog, TextData data) {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            new CursorDialog(dialog.drawView, dialog.activity, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
