/*
 * First step of PIN sign-in: builds a Twitter client with the app's consumer keys, obtains a
 * request token and stores both on the activity, then posts AuthorizePageOpener to the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TwitterKeys;

class RequestTokenTask implements Runnable {
  final InputPinActivity activity;

  RequestTokenTask(final InputPinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      activity.twitter = activity.createTwitter();
      activity.twitter.setOAuthConsumer(
          TwitterKeys.getConsumerKey(), TwitterKeys.getConsumerSecret());
      activity.requestToken = activity.twitter.getOAuthRequestToken();
      // requestToken is set before posting, because the opener reads it to build the page URL.
      activity.runOnUiThread(new AuthorizePageOpener(this));
    } catch (final Exception e) {
      e.printStackTrace();
      AppHelper.showNotification(activity,
          "Fail Twitter Site Access ", Toast.LENGTH_SHORT);
      if (null != activity.progressDialog) {
        StringUtils.dismissSafely(activity.getActivity(),
            activity.progressDialog);
      }
      activity.finish();
    }
  }
}
