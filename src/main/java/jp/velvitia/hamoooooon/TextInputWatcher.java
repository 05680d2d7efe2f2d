package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.text.TextWatcher;

import jp.velvitia.hamoooooon.gsonmodel.TextData;

/**
 * Rebuilds the doodle pad's text preview from the typed text, the line colour and the slider size
 * on every edit, as TextSizeListener does on every slider change.
 */
class TextInputWatcher implements TextWatcher {
    final TextInputDialog dialog;

    TextInputWatcher(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.drawView.previewText = new TextData(dialog.point);
        dialog.drawView.previewText.setText(s.toString());
        dialog.drawView.previewText.setLineColor(dialog.drawView.lineColor);
        dialog.drawView.previewText.setTextSize(dialog.sizeBar.getProgress());
        dialog.drawView.invalidate();
    }
}
