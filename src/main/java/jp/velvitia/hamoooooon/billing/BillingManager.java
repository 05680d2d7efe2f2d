/*
 * Every method holds the class lock. The class-wide observer set receives each billing result in
 * turn, and register and unregister change which observers are told. Registering the same observer
 * again adds nothing, because the set drops duplicates. For a purchase change, the application's
 * purchased flag for the product is written before any observer hears of it.
 */
package jp.velvitia.hamoooooon.billing;

import android.content.Context;

import java.util.HashSet;

import jp.velvitia.hamoooooon.HamoooooonApplication;

/**
 * Hands the market service's answers on to the registered observers, and records verified purchases.
 */
class BillingManager
{
  private static final HashSet<PurchaseObserver> observers = new HashSet<PurchaseObserver>();

  static synchronized void register(PurchaseObserver paramPurchaseObserver)
  {
    observers.add(paramPurchaseObserver);
  }

  static synchronized void unregister(PurchaseObserver paramPurchaseObserver)
  {
    observers.remove(paramPurchaseObserver);
  }

  static synchronized void onBillingSupported(boolean paramBoolean)
  {
    for (PurchaseObserver observer : observers)
      observer.postBillingSupported(paramBoolean);
  }

  /**
   * Only called with purchases whose signature verified; a purchase is kept, a refund or cancel drops it.
   */
  static synchronized void onPurchaseStateChanged(Context paramContext, PurchaseState paramPurchaseState, String paramString1, String paramString2, long paramLong, String paramString3)
  {
    HamoooooonApplication app = (HamoooooonApplication) paramContext.getApplicationContext();
    // Any state other than PURCHASED stores false for that product id. The context's application
    // must be a HamoooooonApplication, or the cast above throws.
    app.setPurchased(paramString1, paramPurchaseState == PurchaseState.PURCHASED);
    for (PurchaseObserver observer : observers)
      observer.postPurchaseStateChange(paramPurchaseState, paramString1);
  }

  /**
   * The service and request arguments are not read; observers get only the response code.
   */
  static synchronized void onRestoreTransactionsResponse(BillingService paramBillingService, RestoreTransactionsRequest paramRestoreTransactionsRequest, ResponseCode paramResponseCode)
  {
    for (PurchaseObserver observer : observers)
      observer.postRestoreTransactionsResponse(paramResponseCode);
  }
}
