/*
 * Asks the market service for the signed details of the given notifications. It tags the request
 * with a fresh nonce that PurchaseVerifier later checks the answer against.
 */
package jp.velvitia.hamoooooon.billing;

import android.os.Bundle;
import android.os.RemoteException;

class GetPurchaseInformationRequest extends BillingRequest
{
  final String[] notificationIds;
  long nonce;

  public GetPurchaseInformationRequest(BillingService paramBillingService, int paramInt, String[] paramArrayOfString)
  {
    super(paramBillingService, paramInt);
    notificationIds = paramArrayOfString;
  }

  protected void onRemoteException(RemoteException paramRemoteException)
  {
    super.onRemoteException(paramRemoteException);
    // A request that never reached the service will get no answer, so its nonce is dropped from
    // the known set.
    PurchaseVerifier.removeNonce(nonce);
  }

  protected long sendRequest()
    throws RemoteException
  {
    nonce = PurchaseVerifier.generateNonce();
    Bundle localBundle = makeRequestBundle("GET_PURCHASE_INFORMATION");
    localBundle.putLong("NONCE", nonce);
    localBundle.putStringArray("NOTIFY_IDS", notificationIds);
    Bundle localBundle1 = BillingService.marketService.sendBillingRequest(localBundle);
    logResponseCode("getPurchaseInformation", localBundle1);
    // With no REQUEST_ID in the answer, the NO_REQUEST_ID default comes back, and runIfConnected
    // keeps only ids of zero or more.
    return localBundle1.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
  }
}
