/*
 * Dialog button handler that restarts the Twitter user choice on the image-sharing activity, so
 * the pick can be tried again.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FilterRetryClickListener implements DialogInterface.OnClickListener {
  final IntentFilterImageActivity activity;

  FilterRetryClickListener(final IntentFilterImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    activity.chooseTwitterUser();
  }
}
