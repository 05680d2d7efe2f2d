/*
 * Starts an ACTION_VIEW intent for the stored URI whichever button is pressed, letting the system
 * choose the app that opens it; if none can, startActivity throws ActivityNotFoundException.
 */
package jp.velvitia.hamoooooon.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the help page from the billing dialogs.
 */
class LearnMoreListener implements DialogInterface.OnClickListener
{
  private final Activity activity;
  private final Uri uri;

  LearnMoreListener(Activity paramActivity, Uri paramUri)
  {
    activity = paramActivity;
    uri = paramUri;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }
}
