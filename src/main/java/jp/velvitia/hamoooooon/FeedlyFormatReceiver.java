/*
 * Listens for preference-change broadcasts and, when the changed key is feedly_feed_format, sets
 * the activity's pendingAccountRefresh flag instead of reloading at once; other keys and actions
 * are ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FeedlyFormatReceiver extends BroadcastReceiver {
    FeedlyFormatReceiver(MessageWrapperListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(intent.getAction().equals(HamoooooonApplication.ACTION_PREFERENCE_CHANGED)) {
                Bundle extras = intent.getExtras();
                String key = extras.getString("key");
                // The null check comes first because the key extra may be absent.
                if (key != null && key.equals("feedly_feed_format"))
                    activity.pendingAccountRefresh = true;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
