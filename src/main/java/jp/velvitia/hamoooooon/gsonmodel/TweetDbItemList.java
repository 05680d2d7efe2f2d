package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

/**
 * Wrapper around a list of TweetDbItem messages, readable only through its getter.
 */
public class TweetDbItemList {
	List<TweetDbItem> messages;

	public List<TweetDbItem> getMessages() {
		return messages;
	}
}
