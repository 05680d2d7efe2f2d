/*
 * Passes a color picked on the wheel to the dialog's listener and then dismisses the dialog, so
 * one pick closes it.
 */
package jp.velvitia.hamoooooon;

class ColorPickerCallbackForwarder implements IntCallback {
    final ColorPickerDialog dialog;

    ColorPickerCallbackForwarder(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueSelected(int color) {
        dialog.listener.onValueSelected(color);
        dialog.dismiss();
    }
}
