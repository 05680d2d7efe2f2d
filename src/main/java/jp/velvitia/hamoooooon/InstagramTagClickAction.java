/*
 * Clickable span that opens MessageWrapperListActivity in "InstagramTagRecent" mode for the
 * clicked tag, sent as the "Tag" extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class InstagramTagClickAction extends StyledClickableSpan {
    final TweetItemBinder  owner;
    final TextRange        tagHolder;

    InstagramTagClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, TextRange tagHolder) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.tagHolder = tagHolder;
    }

    @Override
	public void onClick(View view) {
        try {
            Intent intent = new Intent();
            // The explicit component keeps the intent inside this app's own package.
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "InstagramTagRecent");
            intent.putExtra("Tag", tagHolder.text);
            owner.activity.startActivity(intent);
        }
        catch (Exception ex) {
            // Any failure, such as the activity not starting, is printed and the click is dropped.
            ex.printStackTrace();
        }
    }
}
