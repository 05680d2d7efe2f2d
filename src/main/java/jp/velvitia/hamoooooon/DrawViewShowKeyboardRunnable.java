/*
 * Delayed task posted by DrawView.showKeyboard that opens the soft keyboard for a text field and,
 * when selectAll is set, moves the cursor to the end of its text.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DrawViewShowKeyboardRunnable implements Runnable
        {
final DrawView drawView;
final EditText input;
        final boolean selectAll;

        DrawViewShowKeyboardRunnable(DrawView drawView, EditText input, boolean selectAll)
        {
        this.drawView = drawView;
        this.input = input;
        this.selectAll = selectAll;
        }

@Override
public void run() {
        // Failures, such as a missing input service, are printed and ignored.
        try {
        InputMethodManager imm = (InputMethodManager)drawView.activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        if (
        selectAll)
        {
            String str = input.getText().toString();
            // The cursor goes after the last character, e.g. "abc" puts it at 3; empty text is
            // left alone.
            if (str.length() > 0) {
                input.setSelection(str.length());
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
