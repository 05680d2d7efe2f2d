package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Positive button of the retweet-with-comment dialog: retweets the post with the typed comment.
 */
class RetweetCommentClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final EditText commentText;
	final PostItem item;

	RetweetCommentClickListener(TwitterPostBaseActivity activity, EditText commentText, PostItem item) {
		this.activity = activity;
		this.commentText = commentText;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.retweetWithComment(item, commentText.getText().toString());
	}
}
