package jp.velvitia.hamoooooon;

import twitter4j.Status;

/**
 * Told of each mention the stream thread takes from the application's queue.
 */
public interface NoticeListener {
	void onMention(Status status);
}
