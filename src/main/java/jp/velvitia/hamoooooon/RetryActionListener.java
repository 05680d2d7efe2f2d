/*
 * Dialog click handler that hands the stored client and item to the activity's
 * dispatchTweetAction; any exception is printed and swallowed, so a failed retry gives no message
 * from this class.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import twitter4j.Twitter;

class RetryActionListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final Twitter twitter;
	final PostItem tweet;
	RetryActionListener(
		final TwitterPostBaseActivity activity,
		final Twitter twitter,
		final PostItem status) {
			this.activity = activity;
			this.twitter = twitter;
			this.tweet = status;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			activity.dispatchTweetAction(twitter, tweet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
