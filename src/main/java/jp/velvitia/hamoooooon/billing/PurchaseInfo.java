package jp.velvitia.hamoooooon.billing;

/**
 * One purchase as the market reported it in signed data.
 */
class PurchaseInfo
{
  public String notificationId;
  public PurchaseState purchaseState;
  public String productId;
  public String orderId;
  public long purchaseTime;
  public String developerPayload;
}
