/*
 * Sends a RESTORE_TRANSACTIONS request tagged with a fresh nonce from PurchaseVerifier, logs the
 * reply's code and returns its REQUEST_ID, or -1 if it is absent. The nonce is kept in a field, so
 * a RemoteException handler can remove it from PurchaseVerifier again. The later response code
 * goes to BillingManager instead of the inherited handling.
 */
package jp.velvitia.hamoooooon.billing;

import android.os.Bundle;
import android.os.RemoteException;

class RestoreTransactionsRequest extends BillingRequest
{
  long nonce;
  final BillingService service;

  public RestoreTransactionsRequest(BillingService paramBillingService)
  {
    super(paramBillingService, -1);
    service = paramBillingService;
  }

  protected void onRemoteException(RemoteException paramRemoteException)
  {
    super.onRemoteException(paramRemoteException);
    PurchaseVerifier.removeNonce(nonce);
  }

  protected void responseCodeReceived(ResponseCode paramResponseCode)
  {
    BillingManager.onRestoreTransactionsResponse(service, this, paramResponseCode);
  }

  protected long sendRequest()
    throws RemoteException
  {
    nonce = PurchaseVerifier.generateNonce();
    Bundle localBundle1 = makeRequestBundle("RESTORE_TRANSACTIONS");
    localBundle1.putLong("NONCE", nonce);
    Bundle localBundle2 = BillingService.marketService.sendBillingRequest(localBundle1);
    logResponseCode("restoreTransactions", localBundle2);
    return localBundle2.getLong("REQUEST_ID", BillingConstants.NO_REQUEST_ID);
  }
}
