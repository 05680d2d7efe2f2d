/*
 * Clickable span for a tag that opens MessageWrapperListActivity in "Flickr.PhotoSearch" mode,
 * with the post's getScreenName2 value as UserId and the tag text as Tag.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class FlickrSearchClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;
    final TextRange       tagHolder;

    /**
     * Unlike the Evernote span, this constructor takes the post before the tag range.
     */
    FlickrSearchClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post, TextRange tagHolder) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
        this.tagHolder = tagHolder;
    }

    @Override
	public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "Flickr.PhotoSearch");
            intent.putExtra("UserId", post.getScreenName2());
            intent.putExtra("Tag", tagHolder.text);
            owner.activity.startActivity(intent);
        }
        catch (Exception ex) {
            // Errors from building or starting the intent are printed and otherwise ignored.
            ex.printStackTrace();
        }

    }
}
