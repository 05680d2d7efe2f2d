/*
 * Clickable span that turns a tag's text into an intent via StringUtils.createTagIntent and starts
 * it from the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class TagIntentClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final TextRange       tagHolder;

    TagIntentClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, TextRange tagHolder) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.tagHolder = tagHolder;
    }

    @Override
	public void onClick(View view) {
        try {
            // The tag text is passed as stored, with no prefix added.
            Intent intent = StringUtils.createTagIntent(tagHolder.text);
            owner.activity.startActivity(intent);
        }
        catch (Exception ex) {
            // If the intent cannot be built or started, the error is printed and the click is
            // ignored.
            ex.printStackTrace();
        }
    }
}
