/*
 * Dialog click handler that passes the stored client and item to the activity's
 * sendTweetInBackground; an exception thrown by that call is only printed, leaving the click with
 * no visible result.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import twitter4j.Twitter;

class SendTweetClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final Twitter twitter;
	final PostItem tweet;
	SendTweetClickListener(
		final TwitterPostBaseActivity activity,
		final Twitter twitter,
		final PostItem tweet) {
			this.activity = activity;
			this.twitter = twitter;
			this.tweet = tweet;
	}
		public void onClick(DialogInterface dialog, int whichButton) {
		try {
			activity.sendTweetInBackground(twitter, tweet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
