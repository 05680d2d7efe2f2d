/*
 * Updates the size label and rebuilds the DrawView's text preview each time the slider moves, so
 * the current text is shown at the chosen size.
 */
package jp.velvitia.hamoooooon;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.velvitia.hamoooooon.gsonmodel.TextData;

class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
    final TextInputDialog dialog;
    final TextView label;
    final EditText input;

    TextSizeListener(TextInputDialog dialog, TextView label, EditText input) {
        this.dialog = dialog;
        this.label = label;
        this.input = input;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        label.setText("TextSize:" + i);

        // A new TextData is built each time from the dialog's point, the current input text and
        // the view's line color; e.g. moving the slider to 200 previews that text at size 200.
        dialog.drawView.previewText = new TextData(dialog.point);
        dialog.drawView.previewText.setText(input.getText().toString());
        dialog.drawView.previewText.setLineColor(dialog.drawView.lineColor);
        dialog.drawView.previewText.setTextSize(i);
        dialog.drawView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
