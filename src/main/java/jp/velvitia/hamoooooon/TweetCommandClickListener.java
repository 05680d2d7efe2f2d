/*
 * A styled clickable span that runs the user's configured name-click command on a post. For a
 * retweet, the command targets the reposted item, while the wrapping post is still passed
 * alongside. The view given at construction is passed as well.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class TweetCommandClickListener extends StyledClickableSpan {

    final TweetItemBinder owner;
    final PostItem tweet;
    final View view;

    TweetCommandClickListener(TweetItemBinder owner, boolean bold, boolean underline, PostItem tweet, View view) {
        super(bold, underline);
        this.owner = owner;
        this.tweet = tweet;
        this.view = view;
    }

@Override
public void onClick(View widget) {
	PostItem t = null;
	if (tweet.isRetweet()) {
		t = tweet.getRepostedItem();
	} else {
		t = tweet;
	}
	// The command is read from settings on every click, so a changed preference takes effect
	// without rebuilding the span.
	String command = owner.settings.getPrefString(PreferenceKey.NAME_CLICK_COMMAND);
	owner.runCommand(command, view, t, tweet);
}

}
