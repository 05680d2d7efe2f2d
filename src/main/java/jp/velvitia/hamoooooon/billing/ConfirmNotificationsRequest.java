/*
 * Sends a CONFIRM_NOTIFICATIONS request carrying the given notification IDs under NOTIFY_IDS and
 * logs the reply's response code. It returns the reply's REQUEST_ID, or NO_REQUEST_ID (-1) when
 * the reply has none. The start ID from the intent that triggered the confirmation stays with the
 * request.
 */
package jp.velvitia.hamoooooon.billing;

import android.os.Bundle;
import android.os.RemoteException;

class ConfirmNotificationsRequest extends BillingRequest
{
  final String[] notificationIds;
  final BillingService service;

  public ConfirmNotificationsRequest(BillingService paramBillingService, int paramInt, String[] paramArrayOfString)
  {
    super(paramBillingService, paramInt);
    service = paramBillingService;
    notificationIds = paramArrayOfString;
  }

  protected long sendRequest()
    throws RemoteException
  {
    Bundle localBundle = makeRequestBundle("CONFIRM_NOTIFICATIONS");
    localBundle.putStringArray("NOTIFY_IDS", notificationIds);
    Bundle localBundle1 = BillingService.marketService.sendBillingRequest(localBundle);
    logResponseCode("confirmNotifications", localBundle1);
    return localBundle1.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
  }
}
