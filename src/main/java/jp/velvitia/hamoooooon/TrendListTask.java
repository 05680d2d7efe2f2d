/*
 * Loads trends for the given place type with the current account's Twitter client and opens
 * TrendListActivity with them as an extra; the progress dialog passed in is dismissed whether this
 * succeeds or fails.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.content.Intent;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Trends;
import twitter4j.Twitter;

final class TrendListTask implements Runnable {
  final TwitterPostBaseActivity activity;
  final int type;
  final ProgressDialog dialog;

  TrendListTask(final TwitterPostBaseActivity activity, final int type,
      final ProgressDialog dialog) {
    this.activity = activity;
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    try {
      final Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
      // On failure nothing opens and the error is only logged, so the user stays on the current
      // screen.
      final Trends trends = HamoooooonApplication.getInstance().loadPlaceTrends(
          twitter, type);
      final Intent intent = new Intent();
      intent.setClassName("jp.velvitia.hamoooooon",
          "jp.velvitia.hamoooooon.TrendListActivity");
      intent.putExtra("Trends", trends);
      activity.startActivity(intent);
    } catch (final Exception e) {
      e.printStackTrace();
    } finally {
      StringUtils.dismissSafely(activity, dialog);
    }
  }
}
