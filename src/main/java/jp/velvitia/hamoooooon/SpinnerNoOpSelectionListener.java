/*
 * Ignores spinner selection events; the chosen color is read only when the spinner's OK button is
 * pressed, in SpinnerOkClickListener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

class SpinnerNoOpSelectionListener implements AdapterView.OnItemSelectedListener {
    final ColorPickerDialog dialog;

    SpinnerNoOpSelectionListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
