package jp.velvitia.hamoooooon;

import java.util.Date;
import java.util.List;

/**
 * The posts of the timeline on screen, for sharing it as text and for its posting speed.
 */
class TimelineList {
	final List<PostItem> messages;

	TimelineList(List<PostItem> messages) {
		this.messages = messages;
	}

	/**
	 * The share texts joined in list order; the subject spans the oldest to the newest post.
	 */
	public ShareContent getShareContent() {
		StringBuilder body = new StringBuilder();
		long oldest = 0;
		long newest = 0;
		for (PostItem message : messages) {
			body.append(message.getExportText());
			long time = message.getCreatedAt2().getTime();
			if (time > newest) {
				newest = time;
			}
			if (oldest == 0 || time < oldest) {
				oldest = time;
			}
		}
		return new ShareContent(body.toString(), "Timeline at " + new Date(oldest) + " - " + new Date(newest));
	}

	/**
	 * Posts per hour over the span from the oldest to the newest post; 0 with fewer than two
	 * posts or no span.
	 */
	public double getSpeed() {
		if (messages.size() < 2) {
			return 0;
		}
		long oldest = Long.MAX_VALUE;
		long newest = Long.MIN_VALUE;
		for (PostItem message : messages) {
			long time = message.getCreatedAt2().getTime();
			oldest = Math.min(oldest, time);
			newest = Math.max(newest, time);
		}
		if (newest <= oldest) {
			return 0;
		}
		return messages.size() * 3600000.0 / (newest - oldest);
	}
}
