/*
 * Previews the typed hex color by painting the preview button's background with it, without
 * choosing it; text that cannot be parsed is only logged.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class RgbPreviewClickListener implements View.OnClickListener {
    final ColorPickerDialog dialog;
    final EditText rgbText;
    final Button previewButton;

    RgbPreviewClickListener(ColorPickerDialog dialog, EditText rgbText, Button previewButton) {
        this.dialog = dialog;
        this.rgbText = rgbText;
        this.previewButton = previewButton;
    }

    @Override
    public void onClick(View v) {
        try {
            long val = Long.parseLong(rgbText.getText().toString(), 16);
            // Six digits leave alpha at 0, so such a preview is fully transparent.
            previewButton.setBackgroundColor((int) val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
