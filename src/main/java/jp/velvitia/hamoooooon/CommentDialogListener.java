/*
 * Confirm handler for a text-entry dialog. It reads the typed text and, when that text is not
 * empty, starts AddFeedlyTagTask on a new thread with it.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class CommentDialogListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;
    final PostItem tweet;

    CommentDialogListener(TwitterPostBaseActivity activity, PostItem tweet)
    {
        this.activity = activity;
        this.tweet = tweet;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = ((EditText) view.findViewById(R.id.EditSearchText));
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String text = editable.toString();
        // Empty input starts no thread, so nothing is sent. Whitespace-only text is not empty, so
        // it still passes this check.
        if (text.length() != 0)
        {
            Thread thread = new Thread(new AddFeedlyTagTask(this, text));
            thread.start();
        }
    }
}
