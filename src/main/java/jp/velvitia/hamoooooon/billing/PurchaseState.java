/*
 * Purchase states ordered by ordinal; fromOrdinal maps any out-of-range value, e.g. 3 or -1, to
 * index 1, CANCELED.
 */
package jp.velvitia.hamoooooon.billing;

public enum PurchaseState
{
  PURCHASED,
  CANCELED,
  REFUNDED;

  public static PurchaseState fromOrdinal(int paramInt)
  {
    PurchaseState[] arrayOfPurchaseState = values();
    if ((paramInt < 0) || (paramInt >= arrayOfPurchaseState.length))
      paramInt = 1;
    return arrayOfPurchaseState[paramInt];
  }
}
