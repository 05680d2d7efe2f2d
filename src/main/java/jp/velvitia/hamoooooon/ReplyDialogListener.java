/*
 * Confirm handler for a reply dialog. It reads the typed text and starts PostReplyTask on a new
 * thread, which uses this listener's post as the one to edit.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class ReplyDialogListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;
    final PostItem tweet;

    ReplyDialogListener(TwitterPostBaseActivity activity, PostItem tweet)
    {
        this.activity = activity;
        this.tweet = tweet;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = (EditText) view.findViewById(R.id.EditSearchText);
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String comment = editable.toString();
        // There is no empty check here, so empty text is also sent.
        Thread thread = new Thread(new PostReplyTask(this, comment));
        thread.start();
    }
}
