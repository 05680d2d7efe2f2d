/*
 * Closes the given PreferenceBaseActivity on any broadcast it receives. The intent is not
 * inspected, so registration decides what triggers it.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreferenceFinishReceiver extends BroadcastReceiver {
    final PreferenceBaseActivity activity;

    PreferenceFinishReceiver(PreferenceBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
