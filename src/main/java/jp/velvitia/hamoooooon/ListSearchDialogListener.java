/*
 * Reads the search field, and if it holds text, shows progress and starts a ListSearchTask thread.
 * That task reads list and activity back from this listener.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import java.util.List;

class ListSearchDialogListener implements DialogViewClickListener {
    final List list;
    final TwitterPostBaseActivity activity;

    ListSearchDialogListener(TwitterPostBaseActivity activity, List list) {
        super();
        this.activity = activity;
        this.list = list;

    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View container) {
        EditText edit = (EditText) container.findViewById(R.id.EditSearchText);
        SpannableStringBuilder ssb = (SpannableStringBuilder) edit.getText();

        String text = ssb.toString();
        // Empty input does nothing, so progress is never shown without a task to hide it.
        if (text.length() > 0) {
            activity.showProgress();
            new Thread(new ListSearchTask(this, text)).start();
        }
    }
}
