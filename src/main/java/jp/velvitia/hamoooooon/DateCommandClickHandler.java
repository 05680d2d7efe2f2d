/*
 * Clickable span that, when tapped, runs the date-click command from settings through the owning
 * TweetItemBinder.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class DateCommandClickHandler extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;
    final View            view;


    DateCommandClickHandler(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post, View view) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
        this.view = view;
    }

    @Override
	public void onClick(View view) {
        PostItem tweet = post;
        // A retweet is swapped for its reposted original as the command target; the outer post
        // still goes in as the final argument.
        if (tweet.isRetweet()) {
            tweet = tweet.getRepostedItem();
        }
        String dateCommand = owner.settings.getPrefString(PreferenceKey.DATE_CLICK_COMMAND);
        // The field view stored by the constructor is used here, not the onClick parameter of the
        // same name.
        owner.runCommand(dateCommand, this.view, tweet, post);
    }
}
