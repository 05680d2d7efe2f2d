/*
 * Clickable span that runs the user's configured source-click command on a post through the owning
 * TweetItemBinder.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class SourceCommandClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;
    final View            view;

    SourceCommandClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post, View view) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        PostItem tweet = post;
        // For a retweet the command targets the reposted original, while the wrapper post is still
        // passed as the last argument.
        if (tweet.isRetweet()) {
            tweet = tweet.getRepostedItem();
        }
        String sourceCommand = owner.settings.getPrefString(PreferenceKey.SOURCE_CLICK_COMMAND);
        // The command uses the view captured at construction, not the view handed to onClick.
        owner.runCommand(sourceCommand, this.view, tweet, post);
    }
}
