/*
 * On click, resets the user text colour preference to the literal "DEFAULT" and refreshes the
 * adapter so its rows redraw with the new setting.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DefaultTextColorClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    DefaultTextColorClickListener(ColorListAdapter colorListAdapter) {
        adapter = colorListAdapter;
    }

    @Override
    public void onClick(View v) {
        HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.USERTEXTCOLOR, "DEFAULT");
        adapter.notifyDataSetChanged();
    }
}
