/*
 * Receives an action's name and its long result code once that action has finished.
 */
package jp.velvitia.hamoooooon;

public interface ActionCallback {
	public void onActionResult(String action,long result);
}
