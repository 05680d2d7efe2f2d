/*
 * Callback that is handed a single post item.
 */
package jp.velvitia.hamoooooon;

public interface TweetCallback {
	void onTweet(PostItem tweet);
}
