/*
 * Asks the market service whether billing is supported and reports the answer to BillingManager
 * immediately, by comparing the reply's RESPONSE_CODE with RESULT_OK's ordinal (0). It uses start
 * ID -1 and returns NO_REQUEST_ID, since the result is read straight from the reply bundle.
 */
package jp.velvitia.hamoooooon.billing;

import android.os.Bundle;
import android.os.RemoteException;

class CheckBillingSupportedRequest extends BillingRequest
{
  final BillingService service;

  public CheckBillingSupportedRequest(BillingService paramBillingService)
  {
    super(paramBillingService, -1);
    service = paramBillingService;
  }

  protected long sendRequest()
    throws RemoteException
  {
    Bundle localBundle = makeRequestBundle("CHECK_BILLING_SUPPORTED");
    BillingManager.onBillingSupported(BillingService.marketService.sendBillingRequest(localBundle).getInt("RESPONSE_CODE") == ResponseCode.RESULT_OK.ordinal());
    return BillingConstants.NO_REQUEST_ID;
  }
}
