/*
 * Removes the current account's subscription to a user list, fetches the list again and passes it
 * to the activity's onTaskResult, then shows a toast; any failure is only printed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

final class UnsubscribeRunnable implements Runnable {
    final BaseActivity activity;
    final twitter4j.UserList userList;
    UnsubscribeRunnable(BaseActivity act, twitter4j.UserList list) { activity = act; userList = list; }
    public void run() {
        try {
            twitter4j.Twitter tw2 = AppHelper.getInstance2().getTwitter(activity);
            tw2.destroyUserListSubscription(userList.getId());
            twitter4j.UserList list = tw2.showUserList(userList.getId());
            activity.onTaskResult(list);
            AppHelper.showNotification(activity, activity.getString(R.string.toast_unsubscription), Toast.LENGTH_LONG);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Dialog 701 is removed whether or not the calls above succeeded; errors from removing
            // it are ignored.
            try {
                activity.removeDialog(701);
            }
            catch (Exception e) {}
        }
    }
}
