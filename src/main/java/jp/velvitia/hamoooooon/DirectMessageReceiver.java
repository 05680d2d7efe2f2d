package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the direct-message store's update broadcast and re-reads the thread list.
 */
class DirectMessageReceiver extends BroadcastReceiver {
    final DirectMessageStoreThreadListActivity activity;

    DirectMessageReceiver(DirectMessageStoreThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadCursor();
    }
}
