/*
 * Passes the color at the spinner's current position to the dialog's listener and dismisses the
 * dialog.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.Spinner;

class SpinnerOkClickListener implements View.OnClickListener {
    final ColorPickerDialog dialog;
    final Spinner spinner;

    SpinnerOkClickListener(ColorPickerDialog dialog, Spinner spinner) {
        this.dialog = dialog;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        try {
            // With nothing selected this is -1, so getItem throws and the failure is only logged.
            int pos = spinner.getSelectedItemPosition();
            Integer color = dialog.adapter.getItem(pos);
            dialog.listener.onValueSelected(color);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
