/*
 * Dialog button handler that redirects the given intent, with its extras, to PhotoSend2Activity,
 * starts it and closes the current activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoSendClickListener implements DialogInterface.OnClickListener {
  final IntentFilterImageActivity activity;
  final Intent intent;

  PhotoSendClickListener(final IntentFilterImageActivity activity,
      Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The intent is changed in place, so the caller's object now targets this class too.
    intent.setClassName("jp.velvitia.hamoooooon",
        "jp.velvitia.hamoooooon.PhotoSend2Activity");
    activity.startActivity(intent);
    activity.finish();
  }
}
