/*
 * Callbacks that receive a post's text and length, each returning a boolean.
 */
package jp.velvitia.hamoooooon;

public interface OnPostListener {
	boolean onPost(String text, long length);
	boolean onPostFailed(String text, long length);
}
