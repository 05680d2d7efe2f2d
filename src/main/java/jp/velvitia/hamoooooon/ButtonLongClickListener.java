/*
 * Long-press handler that shows the poll task's context menu, anchored on the activity's content
 * view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ButtonLongClickListener implements View.OnLongClickListener {

    final TwitterPostBaseActivity activity;

    ButtonLongClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            activity.getPollTask().showContextMenu(activity.getContentView());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when showing the menu failed, so the long press is always consumed.
        return true;
    }
}
