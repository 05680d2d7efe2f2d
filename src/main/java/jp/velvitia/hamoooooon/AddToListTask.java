/*
 * Background job that adds one user to one list through the twitter4j client and reports the
 * outcome with a short notification, which shows failure when any step throws.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class AddToListTask implements Runnable {
    final ProfileActivity activity;
    final long userId;
    final long listId;

    AddToListTask(ProfileActivity activity, long userId, long listId) {
        this.activity = activity;
        this.userId = userId;
        this.listId = listId;
    }

    public void run() {
        try {
            twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
            // The call takes an array of ids, so a one-element array adds just this user.
            twitter.createUserListMembers(listId, new long[] { userId });
            AppHelper.showNotification(activity, activity.getString(R.string.add_list_success), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, activity.getString(R.string.add_list_fail), Toast.LENGTH_SHORT);
        }
    }
}
