package jp.velvitia.hamoooooon.gsonmodel;

/**
 * Public-field record of a URL together with its hostname and post id.
 */
public class TumblrUrl {
	public String url;
	public String hostname;
	public String postid;
}
