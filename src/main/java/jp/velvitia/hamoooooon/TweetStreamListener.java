package jp.velvitia.hamoooooon;

import android.os.Message;

import twitter4j.StallWarning;
import twitter4j.Status;
import twitter4j.StatusDeletionNotice;
import twitter4j.StatusListener;

/**
 * Feeds the sample stream into the public timeline. publicTimelineLimit counts the statuses
 * received and publicTimelinePage those shown; the stream stops once the list holds
 * publicTimelineMax rows (rows still queued in the handler are added after that).
 */
class TweetStreamListener implements StatusListener {
	final TweetListActivity activity;

	TweetStreamListener(TweetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatus(Status status) {
		if (activity.destroyed) {
			return;
		}
		activity.publicTimelineLimit++;
		if (activity.matchesFilter(status)) {
			activity.publicTimelinePage++;
			Message msg = activity.handler12.obtainMessage(1000, status);
			activity.handler12.sendMessage(msg);
			if (activity.tweetAdapter.getCount() >= activity.publicTimelineMax) {
				activity.stopStreaming();
			}
		}
		activity.setBusy();
	}

	@Override
	public void onDeletionNotice(StatusDeletionNotice notice) {
	}

	@Override
	public void onTrackLimitationNotice(int numberOfLimitedStatuses) {
	}

	@Override
	public void onScrubGeo(long userId, long upToStatusId) {
	}

	@Override
	public void onStallWarning(StallWarning warning) {
	}

	@Override
	public void onException(Exception ex) {
		ex.printStackTrace();
	}
}
