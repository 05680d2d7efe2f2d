/*
 * Closes whichever menu is open for the activity: the account popup if there is one, otherwise the
 * activity's context menu.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuCloseListener implements View.OnClickListener {
    final TwitterPostBaseActivity activity;


    ContextMenuCloseListener(TwitterPostBaseActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            if (activity.accountHelper.getPopup() != null) {
                activity.accountHelper.dismissPopup();

            } else {
                activity.closeContextMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
