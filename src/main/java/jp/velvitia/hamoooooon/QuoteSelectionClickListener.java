/*
 * Replaces the selected text in the field with a single double-quote character.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.EditText;

final class QuoteSelectionClickListener implements android.view.View.OnClickListener {

    QuoteSelectionClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        try {
            int start = this.input.getSelectionStart();
            int end = this.input.getSelectionEnd();
            // min and max order the ends for a backward selection; with no selection both are -1,
            // replace throws, and the catch prints it.
            this.input.getText().replace(Math.min(start, end), Math.max(start, end), "\"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
