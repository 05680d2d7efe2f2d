/*
 * Appends " OR " to the bound field's text on each click and places the cursor after it.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class AppendOrClickListener implements android.view.View.OnClickListener {

    AppendOrClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        Editable e = input.getText().append(" OR ");
        input.setText(e.toString());
        // For "cat", the text becomes "cat OR " and the cursor sits at index 7.
        input.setSelection(e.length());
    }


}
