/*
 * Clickable span that opens MessageWrapperListActivity in "tumblr_note_list" mode for a post,
 * passing its getTumblrId value as HostName and its id3 as PostId.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class TumblrNoteListAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    TumblrNoteListAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	 public void onClick(View view) {
        try {
            // With a like count of 0 or less the tap is ignored and no activity starts.
            if (post.getTumblrLikeCount() > 0) {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                intent.putExtra("Type", "tumblr_note_list");
                intent.putExtra("HostName", post.getTumblrId());
                // The id is sent as a string, e.g. 98765 as "98765".
                intent.putExtra("PostId", post.getId3() + "");
                this.owner.activity.startActivity(intent);
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }

    }
}
