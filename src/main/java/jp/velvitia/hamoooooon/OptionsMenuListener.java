/*
 * Forwards a popup menu selection to the activity's onOptionsItemSelected, so the same handler
 * serves both menu kinds.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;

class OptionsMenuListener implements MenuItemListener {
    final TwitterPostBaseActivity activity;

    OptionsMenuListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(CheckableItem item) {
        activity.onOptionsItemSelected(item);
    }

}
