/*
 * A no-argument hook; the gesture listener calls one instead of opening a URL.
 */
package jp.velvitia.hamoooooon;

public interface Callback {
	public void call();
}
