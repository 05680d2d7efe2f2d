/*
 * Resets the reply text colour to "DEFAULT" on click, then has the owning colour list adapter
 * redraw its rows so the reset shows.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DefaultReplyColorClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    DefaultReplyColorClickListener(ColorListAdapter colorListAdapter) {
        adapter = colorListAdapter;
    }

    @Override
    public void onClick(View v) {
        // Stores "DEFAULT" in place of a color number.
        AppHelper.setReplyTextColor(adapter.activity, "DEFAULT");
        // No change listener or broadcast follows here, unlike the body-colour reset; only this
        // list is redrawn.
        adapter.notifyDataSetChanged();
    }
}
