package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class OpenByIdClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    OpenByIdClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	 public void onClick(View view) {
        try {
            // The post's id3 is looked up in settings.replyAlreadyMap (the reply sent to it) before
            // fetching. Any exception from the lookup or the fetch is printed and ignored.
            long id = owner.settings.replyAlreadyMap.get(post.getId3());
            owner.activity.fetchById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
