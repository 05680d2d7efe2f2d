/*
 * Confirm handler for a search dialog. It passes the typed text to the activity's Google query
 * search and, when built with finishAfter, then closes the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchDialogFinishListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;
    final boolean finishAfter;

    SearchDialogFinishListener(TwitterPostBaseActivity activity, boolean finishAfter)
    {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = ((EditText) view.findViewById(R.id.EditSearchText));
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String text = editable.toString();
        // Empty text is passed on unchecked. The search is started before finish is called.
        activity.searchGoogleQuery(text);
        if (finishAfter)
        {
            activity.finish();
        }
    }
}
