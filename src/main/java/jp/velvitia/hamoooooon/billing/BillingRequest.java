package jp.velvitia.hamoooooon.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the market billing service. It runs at once while the service is bound; otherwise it
 * waits in BillingService's queue until the binding is made.
 */
abstract class BillingRequest
{
  private final BillingService service;
  private final int startId;
  protected long requestId;

  public BillingRequest(BillingService paramBillingService, int paramInt)
  {
    service = paramBillingService;
    startId = paramInt;
  }

  public int getStartId()
  {
    return startId;
  }

  /**
   * Runs the request, or queues it and binds to the market service. False when the service can't be
   * bound, that is when billing is not available here.
   */
  public boolean runRequest()
  {
    if (runIfConnected())
      return true;
    if (service.bindMarketService())
    {
      BillingService.pendingRequests.add(this);
      return true;
    }
    return false;
  }

  /**
   * Sends the request if the service is bound; an answer that awaits a later response is kept by its id.
   */
  public boolean runIfConnected()
  {
    if (BillingService.marketService == null)
      return false;
    try
    {
      requestId = sendRequest();
      if (requestId >= 0)
        BillingService.requestsById.put(Long.valueOf(requestId), this);
      return true;
    }
    catch (RemoteException localRemoteException)
    {
      onRemoteException(localRemoteException);
      return false;
    }
  }

  protected void onRemoteException(RemoteException paramRemoteException)
  {
    Log.w("BillingService", "remote billing service crashed");
    BillingService.marketService = null;
  }

  protected void responseCodeReceived(ResponseCode paramResponseCode)
  {
  }

  protected abstract long sendRequest()
    throws RemoteException;

  protected Bundle makeRequestBundle(String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("BILLING_REQUEST", paramString);
    localBundle.putInt("API_VERSION", 1);
    localBundle.putString("PACKAGE_NAME", service.getPackageName());
    return localBundle;
  }

  protected void logResponseCode(String paramString, Bundle paramBundle)
  {
    Log.i("BillingService", paramString + " received " + ResponseCode.fromOrdinal(paramBundle.getInt("RESPONSE_CODE")));
  }
}
