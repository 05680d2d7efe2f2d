/*
 * Forwards each click to the activity's openContextMenu with the clicked view, so the menu is
 * shown for that view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class MultiSelectMenuClickListener implements View.OnClickListener {
    final TwitterPostBaseActivity activity;

    MultiSelectMenuClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContextMenu(v);
    }
}
