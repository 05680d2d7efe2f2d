/*
 * Each post method turns a billing result into a Runnable on the given handler, so the dialog or
 * notification appears on that handler's thread rather than the caller's.
 */
package jp.velvitia.hamoooooon.billing;

import android.app.Activity;
import android.os.Handler;

import jp.velvitia.hamoooooon.AppHelper;

/**
 * Shows the billing service's answers on the activity's thread.
 */
class PurchaseObserver
{
  private final Activity activity;
  private final Handler handler;

  PurchaseObserver(Activity paramActivity, Handler paramHandler)
  {
    activity = paramActivity;
    handler = paramHandler;
  }

  void postBillingSupported(final boolean paramBoolean)
  {
    // Only a false answer is acted on; supported billing posts nothing.
    if (!paramBoolean)
      handler.post(new Runnable()
      {
        public void run()
        {
          activity.showDialog(2);
        }
      });
  }

  void postPurchaseStateChange(final PurchaseState paramPurchaseState, final String paramString)
  {
    handler.post(new Runnable()
    {
      public void run()
      {
        // The text is the product id, a colon and the state name, for example "premium:
        // PURCHASED".
        AppHelper.showNotification(activity, paramString + ": " + paramPurchaseState, 1);
      }
    });
  }

  void postRestoreTransactionsResponse(final ResponseCode paramResponseCode)
  {
    // RESULT_OK posts nothing; any other code shows dialog 1.
    if (paramResponseCode != ResponseCode.RESULT_OK)
      handler.post(new Runnable()
      {
        public void run()
        {
          activity.showDialog(1);
        }
      });
  }
}
