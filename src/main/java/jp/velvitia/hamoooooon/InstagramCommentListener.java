/*
 * Confirm handler for a comment dialog that reads the typed comment and runs PostCommentTask on a
 * new thread. The stored text, when not null, is used as the target before the stored post.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class InstagramCommentListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;
    final String text;
    final PostItem tweet;

    InstagramCommentListener(TwitterPostBaseActivity activity, String text, PostItem tweet)
    {
        this.activity = activity;
        this.text = text;
        this.tweet = tweet;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = (EditText) view.findViewById(R.id.EditSearchText);
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String comment = editable.toString();
        // Empty input is not checked and still starts the task.
        Thread thread = new Thread(new PostCommentTask(this, comment));
        thread.start();
    }

}
