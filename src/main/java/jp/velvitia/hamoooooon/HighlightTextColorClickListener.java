/*
 * Makes a button toggle a highlight rule's text color. If a color is set, the click clears it to 0
 * and the preview shows the default text color. If no color is set, the click opens a color
 * picker, and the color picked there comes back through HighlightTextColorListener, which reads
 * this object's fields.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightTextColorClickListener implements
        View.OnClickListener {
    final HighlightTweetCursorActivity activity;
    final HighlightRule highlight;
    final Button colorButton;
    final TextView colorPreview;

    HighlightTextColorClickListener(
            HighlightTweetCursorActivity activity,
            HighlightRule highlight,
            Button colorButton,
            TextView colorPreview) {
        this.activity = activity;
        this.highlight = highlight;
        this.colorButton = colorButton;
        this.colorPreview = colorPreview;
    }

    @Override
    public void onClick(View v) {
        // Zero means the rule has no text color of its own, which is also how the list adapter
        // decides to use the default.
        if (highlight.foregroundColor != 0) {
            highlight.foregroundColor = 0;
            colorButton.setText(activity.getString(R.string.highlight_set_textcolor));
            colorPreview.setBackgroundColor(
                    HamoooooonApplication.getInstance().getDataManager().defaultTextColor);
        } else {
            ColorPickerDialog dialog = new ColorPickerDialog(
                    activity,
                    new HighlightTextColorListener(this),
                    Color.TRANSPARENT);

            dialog.show();
        }
    }
}
