/*
 * Reads the query typed into a dialog's search field and, when it is non-empty, opens
 * SnsUserListActivity in AppNet user-search mode, passing the activity's access token and the
 * query as extras.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class AppNetUserSearchClickListener implements DialogViewClickListener {

    final TwitterPostBaseActivity activity;

    AppNetUserSearchClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        View view = v.findViewById(R.id.EditSearchText);
        // The cast requires the EditText's text to be a SpannableStringBuilder; it sits outside
        // the try, so any other Editable type throws to the caller.
        String text = ((SpannableStringBuilder) ((EditText) view).getText()).toString();
        try {
            // An empty query starts nothing.
            if (text.length() > 0) {
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SnsUserListActivity");
                intent.putExtra("Type", "AppNetUserSearch");
                intent.putExtra("AppNetAccessToken", activity.getAccessToken());
                intent.putExtra("Query", text);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
