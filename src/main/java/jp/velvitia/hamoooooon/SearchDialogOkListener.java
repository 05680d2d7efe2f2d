/*
 * On the dialog's confirm click, reads the text typed into the view's EditSearchText field and
 * passes it as the name to shareToEvernoteNotebook, together with the stored post, key and kind.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchDialogOkListener implements DialogViewClickListener {
    final TwitterPostBaseActivity activity;
    final PostItem tweet;
    final String key;
    final String kind;

    SearchDialogOkListener(TwitterPostBaseActivity a, PostItem t, String k, String kd){
        activity = a;
        tweet = t;
        key = k;
        kind = kd;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View view) {
        EditText editText = (EditText)view.findViewById(R.id.EditSearchText);
        // Relies on getText returning a SpannableStringBuilder, which the default Editable.Factory
        // produces; any other Editable type throws ClassCastException, which nothing here catches.
        SpannableStringBuilder text = (SpannableStringBuilder)editText.getText();
        String name = text.toString();
        activity.shareToEvernoteNotebook(tweet, key, kind, name);
    }
}
