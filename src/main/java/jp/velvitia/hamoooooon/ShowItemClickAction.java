/*
 * Clickable span that passes its post to the activity's addStatusInfoMenu when tapped.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class ShowItemClickAction extends StyledClickableSpan {
    final TweetItemBinder        owner;
    final PostItem                  post;

    ShowItemClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	 public void onClick(View view) {
        try {
            owner.activity.addStatusInfoMenu(post);
        } catch (Exception ex) {
            // Exceptions from the menu call are printed so they do not leave onClick.
            ex.printStackTrace();
        }
    }
}
