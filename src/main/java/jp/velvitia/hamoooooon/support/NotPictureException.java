/*
 * Checked exception thrown when no image URL is found for a page.
 */
package jp.velvitia.hamoooooon.support;

public class NotPictureException extends Exception {
	public NotPictureException() {
		super("NotPictureException");
	}
}
