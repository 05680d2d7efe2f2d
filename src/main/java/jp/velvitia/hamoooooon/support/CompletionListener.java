/*
 * Callback with a single no-argument hook, called when some operation finishes.
 */
package jp.velvitia.hamoooooon.support;

public interface CompletionListener {

	public void onComplete();
}
