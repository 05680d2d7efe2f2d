/*
 * Dialog button handler that asks the owning TwitterPostBaseActivity to send its app-finish
 * broadcast, whatever button index is passed in.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ActivityActionClickListener implements DialogInterface.OnClickListener {

    final TwitterPostBaseActivity activity;

    ActivityActionClickListener(TwitterPostBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A failure while broadcasting is only printed, so it does not leave the dialog callback.
        try {
            activity.sendAppFinishBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
