/*
 * Click handler for a highlight rule's background color button, where 0 means no color. Clearing
 * also resets the button text and paints the label with the data manager's default background.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightColorClickListener implements View.OnClickListener {
    final HighlightTweetCursorActivity activity;
    final HighlightRule highlight;
    final Button button;
    final TextView label;

    HighlightColorClickListener(HighlightTweetCursorActivity highlightTweetCursorActivity, HighlightRule highlightRule, Button button, TextView textView) {
        this.activity = highlightTweetCursorActivity;
        this.highlight = highlightRule;
        this.button = button;
        this.label = textView;
    }

    @Override
    public void onClick(View view) {
        // a set color is cleared on click; otherwise a color picker is shown
        if (this.highlight.backgroundColor != 0) {
            this.highlight.backgroundColor = 0;
            this.button.setText(this.activity.getString(R.string.highlight_set_color));
            this.label.setBackgroundColor(HamoooooonApplication.getInstance().getDataManager().defaultBackgroundColor);
            return;
        }
        // The picker gets this listener so its callback can reach the rule, button and label; the
        // trailing 0 is passed as given.
        new ColorPickerDialog(this.activity, new HighlightBgColorListener(this), 0).show();
    }
}
