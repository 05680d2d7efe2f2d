/*
 * Clickable span that asks the activity to show its tag menu for a hashtag.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class HashtagClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final TextRange       tagHolder;

    HashtagClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, TextRange tagHolder) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.tagHolder = tagHolder;
    }

    @Override
	public void onClick(View view) {
        try {
            // The stored text gets a "#" prefix here, so a range holding "android" yields
            // "#android".
            owner.activity.showTagMenu("#" + tagHolder.text);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
