/*
 * On click, opens a colour picker over the adapter's activity, starting from the reply text
 * colour. NameColorPickListener then saves the choice as the name colour.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class NameColorClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    NameColorClickListener(ColorListAdapter colorListAdapter) {
        adapter = colorListAdapter;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colordlg = new ColorPickerDialog(adapter.activity, new NameColorPickListener(this),
                AppHelper.getReplyTextColor(adapter.activity));
        colordlg.show();
    }
}
