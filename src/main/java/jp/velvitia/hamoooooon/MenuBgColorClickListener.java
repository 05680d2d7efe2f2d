/*
 * On each click, opens a ColorPickerDialog over the adapter's activity; the chosen color goes to a
 * ColorSelectedListener that holds this listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class MenuBgColorClickListener implements View.OnClickListener {
    final ColorListAdapter parent;

    MenuBgColorClickListener(ColorListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(parent.activity, new ColorSelectedListener(this), AppHelper.getAccountCount(parent.activity)).show();
    }
}
