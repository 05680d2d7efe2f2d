/*
 * Billing response codes ordered by ordinal, which is the integer form used in replies and
 * intents. fromOrdinal maps any out-of-range value, such as 7 or -1, to index 6, RESULT_ERROR.
 */
package jp.velvitia.hamoooooon.billing;

public enum ResponseCode
{
  RESULT_OK,
  RESULT_USER_CANCELED,
  RESULT_SERVICE_UNAVAILABLE,
  RESULT_BILLING_UNAVAILABLE,
  RESULT_ITEM_UNAVAILABLE,
  RESULT_DEVELOPER_ERROR,
  RESULT_ERROR;

  public static ResponseCode fromOrdinal(int paramInt)
  {
    ResponseCode[] arrayOfResponseCode = values();
    if ((paramInt < 0) || (paramInt >= arrayOfResponseCode.length))
      paramInt = 6;
    return arrayOfResponseCode[paramInt];
  }
}
