/*
 * Finishes Twitter PIN sign-in: it trades the stored request token plus the typed PIN for an
 * access token, verifies it, saves the account and opens the user list. It needs the request token
 * RequestTokenTask stored on the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TwitterKeys;
import twitter4j.TwitterException;
import twitter4j.User;

class PinLoginTask implements Runnable {
  final InputPinActivity activity;
  final String pinCode;

  PinLoginTask(final InputPinActivity activity, final String pinCode) {
    this.activity = activity;
    this.pinCode = pinCode;
  }

  @Override
  public void run() {
    try {
      // Reuses the client made for the request token; one is built only if the activity no longer
      // holds it.
      if (null == activity.twitter) {
        activity.twitter = activity.createTwitter();
        activity.twitter.setOAuthConsumer(
            TwitterKeys.getConsumerKey(), TwitterKeys.getConsumerSecret());
      }
      final String normalized = StringUtils.normalize(pinCode);
      activity.accessToken = activity.twitter
          .getOAuthAccessToken(activity.requestToken, normalized);
      activity.twitter.setOAuthAccessToken(activity.accessToken);
      final User user = activity.twitter.verifyCredentials();
      activity.saveAccount(user, activity.accessToken);
      final Intent intent = new Intent();
      intent.setClassName("jp.velvitia.hamoooooon",
          "jp.velvitia.hamoooooon.HamtterUserListActivity");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
    } catch (final TwitterException e) {
      if (401 == e.getStatusCode()) {
        e.printStackTrace();
      } else {
        e.printStackTrace();
      }
      AppHelper.showNotification(activity,
          activity.getString(R.string.inputfail), Toast.LENGTH_SHORT);
    } catch (final Exception e) {
      AppHelper.showNotification(activity,
          activity.getString(R.string.inputfail_finish), Toast.LENGTH_LONG);
      activity.finish();
    } finally {
      try {
        // 701 is the progress dialog id
        activity.removeDialog(701);
      } catch (final Exception e) {
      }
    }
  }
}
