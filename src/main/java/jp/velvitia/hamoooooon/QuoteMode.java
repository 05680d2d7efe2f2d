/*
 * Names the two quoting styles a caller can choose: Quote and RTC.
 */
package jp.velvitia.hamoooooon;

public enum QuoteMode {
  Quote, RTC
}
