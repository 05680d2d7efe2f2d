/*
 * Broadcast receiver for the message-updated action that takes the serialized PostItem from the
 * MESSAGE extra and passes it to the activity's doRetweetOrFavorite; other actions are ignored,
 * and failures such as missing extras or a wrong type are printed.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageUpdatedReceiver extends BroadcastReceiver {
    MessageUpdatedReceiver(MessageWrapperListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(intent.getAction().equals(HamoooooonApplication.ACTION_MESSAGE_UPDATED)) {
                PostItem message = (PostItem)intent.getExtras().getSerializable("MESSAGE");
                activity.doRetweetOrFavorite(message);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
