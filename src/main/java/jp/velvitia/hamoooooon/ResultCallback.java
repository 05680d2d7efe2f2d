/*
 * Receives an asynchronous result tagged by a key, such as "CreateNotebook" with the new notebook.
 */
package jp.velvitia.hamoooooon;

public interface ResultCallback {
	public void onResult(String key, Object result);
}
