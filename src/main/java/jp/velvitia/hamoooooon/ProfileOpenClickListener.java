/*
 * Opens ProfileActivity for the user id typed into a dialog's search field, optionally finishing
 * the calling activity afterwards.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class ProfileOpenClickListener implements DialogViewClickListener {

    final TwitterPostBaseActivity activity;

    /**
     * When true, the host activity is finished right after ProfileActivity is started.
     */
    final boolean finishAfter;

    ProfileOpenClickListener(TwitterPostBaseActivity activity, boolean finish) {
        this.activity = activity;
        finishAfter = finish;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        View view = v.findViewById(R.id.EditSearchText);
        // The SpannableStringBuilder cast is unguarded here; there is no try in this method.
        String text = ((SpannableStringBuilder) ((EditText) view).getText()).toString();
        // An empty entry does nothing, and in that case the host is not finished either.
        if (text.length() > 0) {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
            intent.putExtra("UserId", text);
            activity.startActivity(intent);
            if (finishAfter) {
                activity.finish();
            }
        }
    }
}
