/*
 * Button handler bound to one MessageWrapperListActivity, given at construction, which it asks to
 * refresh its list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class MessageListRefreshClickListener implements View.OnClickListener {
    MessageListRefreshClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reloads the list on any click.
        activity.refreshList();
    }

    /**
     * Assigned in the constructor even though it is declared below it.
     */
    final MessageWrapperListActivity activity;
}
