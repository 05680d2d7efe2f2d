/*
 * Talks to the platform market billing service. The public entry points wrap each call in a
 * BillingRequest subclass and run it. onServiceConnected stores the bound IMarketBillingService in
 * the static marketService and drains the static pendingRequests queue. Intents delivered to
 * onStart go through handleCommand. It verifies purchase-state changes with PurchaseVerifier,
 * reports each purchase to BillingManager and confirms the notification IDs, and it hands each
 * response code to the request stored under that ID in requestsById. The connection and both
 * request tables are static, so every instance shares them.
 */
package jp.velvitia.hamoooooon.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BillingService extends Service
  implements ServiceConnection
{
  /**
   * Null until onServiceConnected runs and again after onServiceDisconnected; the request classes
   * read it directly through BillingService.marketService.
   */
  static IMarketBillingService marketService;
  /**
   * FIFO of requests; processQueue peeks at the head and removes it only after it has run.
   */
  static LinkedList<BillingRequest> pendingRequests = new LinkedList();
  /**
   * Requests keyed by request ID; handleResponse removes the entry for an ID whenever a response
   * code for it arrives, whether or not a request was stored.
   */
  static HashMap<Long, BillingRequest> requestsById = new HashMap();

  private boolean confirmNotifications(int paramInt, String[] paramArrayOfString)
  {
    return new ConfirmNotificationsRequest(this, paramInt, paramArrayOfString).runRequest();
  }

  private boolean getPurchaseInformation(int paramInt, String[] paramArrayOfString)
  {
    return new GetPurchaseInformationRequest(this, paramInt, paramArrayOfString).runRequest();
  }

  /**
   * A null result from verifyPurchase drops the whole update. Otherwise each purchase is reported,
   * and all non-null notification IDs are confirmed in one request under the same start ID.
   */
  private void handlePurchaseStateChanged(int paramInt, String paramString1, String paramString2)
  {
    ArrayList<PurchaseInfo> localArrayList = PurchaseVerifier.verifyPurchase(paramString1, paramString2);
    if (localArrayList == null)
      return;
    ArrayList localArrayList1 = new ArrayList();
    for (PurchaseInfo localPurchaseInfo : localArrayList)
    {
      if (localPurchaseInfo.notificationId != null)
        localArrayList1.add(localPurchaseInfo.notificationId);
      BillingManager.onPurchaseStateChanged(this, localPurchaseInfo.purchaseState, localPurchaseInfo.productId, localPurchaseInfo.orderId, localPurchaseInfo.purchaseTime, localPurchaseInfo.developerPayload);
    }
    // An empty batch is skipped, so no confirmation is sent when every purchase lacked a
    // notification ID.
    if (!localArrayList1.isEmpty())
      confirmNotifications(paramInt, (String[])localArrayList1.toArray(new String[localArrayList1.size()]));
  }

  /**
   * Delivers the code only if a request is stored under the ID; an unknown ID, such as -1 from an
   * intent without request_id, is ignored. The entry is dropped either way, so each ID is answered
   * at most once.
   */
  private void handleResponse(long paramLong, ResponseCode paramResponseCode)
  {
    BillingRequest localBillingRequest = (BillingRequest)requestsById.get(Long.valueOf(paramLong));
    if (localBillingRequest != null)
      localBillingRequest.responseCodeReceived(paramResponseCode);
    requestsById.remove(Long.valueOf(paramLong));
  }

  // Runs queued requests while connected; binds to the market service when one cannot run yet
  private void processQueue()
  {
    // Highest start ID among requests that ran; it stays -1 if none ran or all carried -1.
    // Example: requests with start IDs 3 and then 5 both run and the queue empties, so stopSelf(5)
    // is called.
    int i = -1;
    while (true)
    {
      BillingRequest localBillingRequest = (BillingRequest)pendingRequests.peek();
      if (localBillingRequest == null)
      {
        if (i >= 0)
          stopSelf(i);
        return;
      }
      // A request that reports it did not run stays at the head, and the loop exits to bind;
      // onServiceConnected later calls processQueue again.
      if (!localBillingRequest.runIfConnected())
        break;
      pendingRequests.remove();
      if (i < localBillingRequest.getStartId())
        i = localBillingRequest.getStartId();
    }
    bindMarketService();
  }

  public void attachContext(Context paramContext)
  {
    attachBaseContext(paramContext);
  }

  /**
   * Returns true only when bindService accepts the request, with this service as the connection
   * callback. A refusal or a SecurityException is logged and yields false.
   */
  final boolean bindMarketService()
  {
    try
    {
      if (bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this, Context.BIND_AUTO_CREATE))
        return true;
      Log.e("BillingService", "Could not bind to service.");
    }
    catch (SecurityException localSecurityException)
    {
      Log.e("BillingService", "Security exception: " + localSecurityException);
    }
    return false;
  }

  public boolean checkBillingSupported()
  {
    return new CheckBillingSupportedRequest(this).runRequest();
  }

  /**
   * unbindService throws IllegalArgumentException when nothing is bound, so calling disconnect
   * without a prior bind does nothing.
   */
  public void disconnect()
  {
    try
    {
      unbindService(this);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
    }
  }

  /**
   * Dispatches on the intent action and ignores unknown actions. Any exception is printed instead
   * of propagating to onStart. The start ID is passed on to the requests created here.
   */
  public void handleCommand(Intent paramIntent, int paramInt)
  {
    try
    {
      String str = paramIntent.getAction();
      if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(str))
      {
        String[] arrayOfString3 = paramIntent.getStringArrayExtra("notification_id");
        confirmNotifications(paramInt, arrayOfString3);
      }
      else if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(str))
      {
        // The single ID is wrapped in a one-element array to fit the multi-ID request.
        String[] arrayOfString2 = new String[1];
        arrayOfString2[0] = paramIntent.getStringExtra("notification_id");
        getPurchaseInformation(paramInt, arrayOfString2);
      }
      else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(str))
      {
        String str2 = paramIntent.getStringExtra("inapp_signed_data");
        String str3 = paramIntent.getStringExtra("inapp_signature");
        handlePurchaseStateChanged(paramInt, str2, str3);
      }
      else if ("com.android.vending.billing.RESPONSE_CODE".equals(str))
      {
        // Missing extras default to -1 for the ID and to RESULT_ERROR's ordinal (6) for the code,
        // so fromOrdinal yields RESULT_ERROR.
        long l = paramIntent.getLongExtra("request_id", -1L);
        int i = paramIntent.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal());
        handleResponse(l, ResponseCode.fromOrdinal(i));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Returns null, so other components cannot bind to this service. It is driven through start
   * intents and direct method calls.
   */
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // Stored before processQueue, so the queued requests sent from there can use the connection.
    marketService = IMarketBillingService.Stub.asInterface(paramIBinder);
    processQueue();
  }

  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    Log.w("BillingService", "Billing service disconnected");
    marketService = null;
  }

  public void onStart(Intent paramIntent, int paramInt)
  {
    // A restarted service can receive a null intent, which is skipped.
    if (paramIntent != null)
      handleCommand(paramIntent, paramInt);
  }

  public boolean restoreTransactions()
  {
    return new RestoreTransactionsRequest(this).runRequest();
  }
}
