/*
 * Reads the search field, and when it holds text, selects the stored post and sends the text to
 * the account with both flags true.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchDialogListener implements DialogViewClickListener {
    final PostItem status;
    final TwitterPostBaseActivity activity;

    SearchDialogListener(TwitterPostBaseActivity activity, PostItem status) {
        super();
        this.activity = activity;
        this.status = status;

    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View container) {
        EditText edit = (EditText) container.findViewById(R.id.EditSearchText);
        SpannableStringBuilder ssb = (SpannableStringBuilder) edit.getText();

        String text = ssb.toString();
        // Empty text skips both calls, so the current selection is left unchanged.
        if (text.length() > 0) {
            activity.selectPost(status);
            activity.sendToAccount(text, true, true);
        }

    }
}
