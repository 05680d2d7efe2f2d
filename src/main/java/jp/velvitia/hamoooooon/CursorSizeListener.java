package jp.velvitia.hamoooooon;

import android.widget.SeekBar;

/**
 * Resizes the text being placed on the doodle pad as the cursor dialog's slider moves; the preview
 * is redrawn at once.
 */
class CursorSizeListener implements SeekBar.OnSeekBarChangeListener {
    final CursorDialog dialog;

    CursorSizeListener(CursorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.textData.setTextSize(progress);
        dialog.drawView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
