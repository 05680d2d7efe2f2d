/*
 * Holds the sentinel request ID, -1, used when a billing reply carries no request ID.
 */
package jp.velvitia.hamoooooon.billing;

public class BillingConstants
{
  public static long NO_REQUEST_ID = -1L;
}
