/*
 * Deletes the activity's current direct message through the Twitter client, shows a notification,
 * and returns the message to the caller through the result intent with an IsDelete flag before
 * finishing the activity. Any exception is only logged and reported with a failure notification.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;

class DeleteDirectMessageRunnable implements Runnable {
    final DirectMessageActivity activity;

    DeleteDirectMessageRunnable(DirectMessageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            AppHelper.getInstance2().getTwitter(activity).destroyDirectMessage(activity.directMessage.getId());

            AppHelper.showNotification(activity, "Delete Dm ", 0);
            activity.resultIntent.putExtra("IsDelete", true);
            activity.resultIntent.putExtra("DeleteDM", activity.directMessage);
            activity.setResult(Activity.RESULT_OK, activity.resultIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail Dm ", 0);
        }
    }

}
