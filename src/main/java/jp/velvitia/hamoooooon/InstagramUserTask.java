/*
 * Fetches an Instagram user by the activity's userId, stores it on the activity, then hands
 * display to InstagramUserDisplayTask through runOnUiThread.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;
import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.InstagramClient;

class InstagramUserTask implements Runnable {
  final InstagramUserActivity activity;

  InstagramUserTask(final InstagramUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      final InstagramClient ita = HamoooooonApplication.getInstance().getInstagramAccount();
      activity.user = ita.getUser(activity.userId);
      // A null user throws here and takes the failure path with its notice.
      Log.v("IU", "instagram user = " + activity.user.getUsername());
      activity.getActivity().runOnUiThread(new InstagramUserDisplayTask(this));
    } catch (final Exception e) {
      AppHelper.showNotification(activity.getActivity(),
          activity.getString(R.string.fail_fb_comment), Toast.LENGTH_SHORT);
      e.printStackTrace();
    } finally {
      // Runs on success and failure alike, so the progress dialog is removed either way; an error
      // while removing it is ignored.
      try {
        // 701 is the progress dialog id
        activity.removeDialog(701);
      } catch (final Exception e) {
      }
    }
  }
}
