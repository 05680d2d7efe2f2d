/*
 * On click, opens a colour picker starting from the current reply text colour.
 * TextColorPickListener then stores the chosen colour as the new reply text colour.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    TextColorClickListener(ColorListAdapter colorListAdapter) {
        adapter = colorListAdapter;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colordlg = new ColorPickerDialog(adapter.activity, new TextColorPickListener(this),
                AppHelper.getReplyTextColor(adapter.activity));
        colordlg.show();
    }
}
