/*
 * Clickable span that opens MessageWrapperListActivity in "tumblr_tag_posts" mode for one tag,
 * whose text comes from an OwnedTextRange.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class TumblrTagClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final OwnedTextRange  tag;

    TumblrTagClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, OwnedTextRange tag) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.tag = tag;
    }

    @Override
	 public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "tumblr_tag_posts");
            // Only the range's text goes into the intent; nothing else it holds is passed.
            intent.putExtra("Tag", tag.text);
            owner.activity.startActivity(intent);
        }
        catch (Exception ex2) {
            // Failures are printed and the tap has no effect.
            ex2.printStackTrace();
        }
    }
}
