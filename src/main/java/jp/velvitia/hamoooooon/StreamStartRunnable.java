/*
 * Builds a stream from the given configuration, attaches the activity's stream listener and starts
 * sampling.
 */
package jp.velvitia.hamoooooon;

import twitter4j.TwitterStream;
import twitter4j.TwitterStreamFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Opens the sample stream for the public timeline off the UI thread.
 */
class StreamStartRunnable implements Runnable {
	final TweetListActivity activity;
	final ConfigurationBuilder builder;

	StreamStartRunnable(TweetListActivity activity, ConfigurationBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void run() {
		try {
			TwitterStream stream = new TwitterStreamFactory(builder.build()).getInstance();
			stream.addListener(activity.streamListener);
			// Set before sample(), so the activity already holds this stream if sampling throws
			// and stopStreaming runs.
			activity.streamer = stream;
			stream.sample();
		} catch (Exception e) {
			e.printStackTrace();
			activity.stopStreaming();
		}
	}
}
