/*
 * Passes the text from a dialog's search field to the activity's openUserSearchList, then finishes
 * the activity when finishAfter is set.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class TweetSearchClickListener implements DialogViewClickListener {

    final TwitterPostBaseActivity activity;

    final boolean finishAfter;

    TweetSearchClickListener(TwitterPostBaseActivity activity, boolean finish) {
        this.activity = activity;
        finishAfter = finish;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        View view = v.findViewById(R.id.EditSearchText);
        String text = ((SpannableStringBuilder) ((EditText) view).getText()).toString();
        // There is no length check here, so an empty string is passed on, and the host is still
        // finished when finishAfter is set.
        activity.openUserSearchList(text);
        if (finishAfter) {
            activity.finish();
        }
    }
}
