/*
 * Parses the hex text as a color, passes it to the dialog's listener and dismisses the dialog;
 * text that cannot be parsed is only logged.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.EditText;

class RgbOkClickListener implements View.OnClickListener {
    final ColorPickerDialog dialog;
    final EditText rgbText;

    RgbOkClickListener(ColorPickerDialog dialog, EditText rgbText) {
        this.dialog = dialog;
        this.rgbText = rgbText;
    }

    @Override
    public void onClick(View v) {
        try {
            // The cast keeps the low 32 bits, so "FF336699" gives opaque 0xFF336699 while "336699"
            // has alpha 0.
            long val = Long.parseLong(rgbText.getText().toString(), 16);
            dialog.listener.onValueSelected((int) val);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
