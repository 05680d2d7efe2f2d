/*
 * Runs on a new thread started by the follow button of InstagramUserActivity, and reads the
 * activity's userId only when it runs.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

/**
 * Follows activity.userId on Instagram and reports success or failure with a long toast.
 */
class InstagramFollowUserTask implements Runnable {
  final InstagramUserActivity activity;

  InstagramFollowUserTask(final InstagramUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      HamoooooonApplication.getInstance().getInstagramAccount().updateRelationship(
          activity.userId, "follow");
      AppHelper.showNotification(activity.getActivity(), "Success follow",
          Toast.LENGTH_LONG);
    } catch (final Exception e) {
      // Any exception from the request ends here, so the user always gets either the success
      // notice or the failure notice.
      e.printStackTrace();
      AppHelper.showNotification(activity.getActivity(), "Fail",
          Toast.LENGTH_LONG);
    }
  }
}
