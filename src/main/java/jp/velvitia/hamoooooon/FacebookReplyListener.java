/*
 * Confirm handler for a comment dialog. It reads the typed comment and starts FacebookCommentTask
 * on a new thread. This listener supplies the target post, which may be null, and the fallback
 * target text.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class FacebookReplyListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;
    final PostItem tweet;
    final String text;

    FacebookReplyListener(TwitterPostBaseActivity activity, PostItem tweet, String text)
    {
        this.activity = activity;
        this.tweet = tweet;
        this.text = text;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = (EditText) view.findViewById(R.id.EditSearchText);
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String comment = editable.toString();
        // Empty input is not filtered here and still starts a thread.
        Thread thread = new Thread(new FacebookCommentTask(this, comment));
        thread.start();
    }

}
