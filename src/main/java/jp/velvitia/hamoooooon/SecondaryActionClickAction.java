/*
 * Clickable span that opens a comment or reply list chosen by the post's service: Instagram
 * comments, Facebook comments, Flickr comments or an AppNet reply list; other posts get no action.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class SecondaryActionClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    SecondaryActionClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	public void onClick(View view) {
        try {
            if (post.isInstagramPost()) {
                owner.activity.showInstagramComments(post.getUniqueId());
            } else if (post.isFacebookPost() || post.isFacebookComment()) {
                // Facebook gets the post path and reply count rather than an id.
                owner.activity.showFacebookComments(post.getFacebookPostPath(), post.getReplyCount());
            } else if (post.isFlickr()) {
                // The numeric id is turned into a string, so id 12345 is passed as "12345".
                owner.activity.openFlickrComments(post.getId3() + "");
            } else if (post.isAppNetPost()) {
                owner.activity.openReplyList(post.getId3() + "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
