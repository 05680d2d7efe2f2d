/*
 * Dialog button handler that opens SettingLoadActivity, passing the current user number from
 * AppHelper and a POST_IMAGE flag set to true.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

class SettingLoadClickListener implements DialogInterface.OnClickListener {

    final TwitterPostBaseActivity activity;

    SettingLoadClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingLoadActivity");
        // The user number is read at click time, not when the listener is built.
        i.putExtra("UserNum", AppHelper.getCurrentNumber(activity));
        i.putExtra("POST_IMAGE", true);
        activity.startActivity(i);
    }
}
