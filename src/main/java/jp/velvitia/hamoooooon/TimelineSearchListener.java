/*
 * Confirm handler for a timeline search dialog. It shows search results for the typed text.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class TimelineSearchListener implements DialogViewClickListener
{
    final TwitterPostBaseActivity activity;

    TimelineSearchListener(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view)
    {
        EditText editView = ((EditText) view.findViewById(R.id.EditSearchText));
        SpannableStringBuilder editable = (SpannableStringBuilder) editView.getText();
        String text = editable.toString();
        // Only the exact empty string is ignored, so " " still triggers a search.
        if (!text.equals(""))
        {
            activity.showSearchResults(text);
        }
    }
}
