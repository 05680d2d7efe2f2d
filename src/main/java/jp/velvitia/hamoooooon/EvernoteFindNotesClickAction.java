/*
 * Clickable span for a tag that opens MessageWrapperListActivity in "Evernote.findNotes" mode,
 * passing the tag text and the post's note account.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class EvernoteFindNotesClickAction extends StyledClickableSpan {
    final TweetItemBinder  owner;
    final PostItem            post;
    final TextRange        tagHolder;

    EvernoteFindNotesClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, TextRange tagHolder, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.tagHolder = tagHolder;
        this.post = post;
    }

    @Override
	public void onClick(View view) {
        try {
            ArrayList<String> tagList = new ArrayList<>();
            // The tag goes in as a one-element ArrayList, which putExtra stores as a Serializable
            // extra under "TagGuidList".
            tagList.add(tagHolder.text);

            Intent intent = new Intent();
            // An explicit package and class name make the intent start only that activity.
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "Evernote.findNotes");
            intent.putExtra("PreferenceName", post.getNoteAccount());
            intent.putExtra("TagGuidList", tagList);
            owner.activity.startActivity(intent);
        } catch (Exception ex) {
            // If building or starting the intent fails, the error is printed and the click does
            // nothing.
            ex.printStackTrace();
        }
    }
}
