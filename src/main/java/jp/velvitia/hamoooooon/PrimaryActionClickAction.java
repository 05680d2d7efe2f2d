/*
 * Clickable span whose action depends on the post's service: likes users for Instagram and
 * Facebook, stars users for AppNet, and the tweet view for other social posts.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class PrimaryActionClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    PrimaryActionClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	 public void onClick(View view) {
        try {
            // Branches are checked in this order and the first match wins, so a post matching
            // several checks gets only the earliest; a post matching none does nothing.
            if (post.isInstagramPost()) {
                owner.activity.showInstagramLikesUsers(post.getUniqueId());
            }
            else if (post.isAppNetPost()) {
                owner.activity.openAppNetStars(post.getUniqueId(), "Stars User");
            }
            else if (post.isFacebookPost() || post.isFacebookComment()) {
                owner.activity.showFacebookLikesUsers(post.getFacebookObjectId());
            }
            else if (post.isSocialPost()) {
                owner.activity.openTweet(post);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
