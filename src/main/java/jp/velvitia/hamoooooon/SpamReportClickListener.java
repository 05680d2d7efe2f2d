/*
 * Confirm handler that starts a spam report for one user.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

final class SpamReportClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    final String screenName;

    final long userId;

    SpamReportClickListener(Activity hostActivity, String name, long id)
    {
        activity = hostActivity;
        screenName = name;
        userId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new task is built on each click, because an AsyncTask instance can run only once.
        UserActionTask uat = new UserActionTask(activity);
        // Arguments in order: action name, screen name, and the user ID as a decimal string.
        uat.execute(new String[] {
                "spam", screenName, userId + ""
        });
    }
}
