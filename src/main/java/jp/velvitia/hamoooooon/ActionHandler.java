package jp.velvitia.hamoooooon;

/**
 * Tells whether a post was read. The screens that keep read marks implement it; the list view
 * and the row binder ask it when they show a post.
 */
public interface ActionHandler {
	/**
	 * key is the post's unique id, lastMessage its creation time in milliseconds.
	 */
	boolean isRead(String key, long lastMessage);
}
