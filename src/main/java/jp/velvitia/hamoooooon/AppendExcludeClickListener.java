/*
 * Appends a space and minus sign to the bound field's text on each click, then puts the cursor at
 * the end.
 */
package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class AppendExcludeClickListener implements android.view.View.OnClickListener {

    AppendExcludeClickListener(final EditText input) {
        this.input = input;
    }

    final EditText input;

    @Override
    public void onClick(View v) {
        Editable e = this.input.getText().append(" -");
        this.input.setText(e.toString());
        // e.length() includes the two appended characters, so the cursor lands just after the
        // minus.
        this.input.setSelection(e.length());
    }


}
