/*
 * Clickable span that turns off truncation for one post and then calls the activity's
 * onAccountChanged.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class ResetStateClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    ResetStateClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	 public void onClick(View view) {
        try {
            // The flag is cleared before onAccountChanged so whatever that call triggers already
            // sees the post as untruncated.
            post.truncationEnabled = false;
            owner.activity.onAccountChanged();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
