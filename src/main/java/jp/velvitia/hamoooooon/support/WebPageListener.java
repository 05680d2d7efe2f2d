/*
 * Callback that receives the WebPageLoader once its page has finished or failed to load.
 */
package jp.velvitia.hamoooooon.support;

public interface WebPageListener {

	public void onPageReady(WebPageLoader wpl);
}
