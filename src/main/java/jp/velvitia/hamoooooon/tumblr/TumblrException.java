package jp.velvitia.hamoooooon.tumblr;

/**
 * Tumblr answered with a failure status.
 */
public class TumblrException extends Exception {
	public TumblrException() {
		super("TumblrException");
	}
}
