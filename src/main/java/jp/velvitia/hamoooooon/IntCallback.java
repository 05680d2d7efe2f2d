/*
 * Single-method interface that hands a chosen int back to its caller.
 */
package jp.velvitia.hamoooooon;

/**
 * int値のコールバック。
 */
public interface IntCallback {
	void onValueSelected(int result);
}
