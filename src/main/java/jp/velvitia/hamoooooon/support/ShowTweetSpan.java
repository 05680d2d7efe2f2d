/*
 * Clickable span bound to one PostItem. A tap passes that post to openTweet on the owner's
 * activity, and errors are caught and printed.
 */
package jp.velvitia.hamoooooon.support;

import android.view.View;

import jp.velvitia.hamoooooon.PostItem;

class ShowTweetSpan extends StyledClickableSpan {
	final TweetAnalyzer owner;
	final PostItem tweet;

	ShowTweetSpan(final TweetAnalyzer owner, final boolean underLined,
			final boolean colored, final PostItem tweet) {
		super(underLined, colored);
		this.owner = owner;
		this.tweet = tweet;
	}

	@Override
	public void onClick(final View widget) {

		try {
			owner.activity.openTweet(tweet);

		} catch (final Exception e) {

			e.printStackTrace();
		}
	}
}
