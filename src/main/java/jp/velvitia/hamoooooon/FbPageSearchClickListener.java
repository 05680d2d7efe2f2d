/*
 * Takes the text from a dialog's search field and opens FbUserListActivity with Type SearchPage
 * and that text as the Query extra.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class FbPageSearchClickListener implements DialogViewClickListener {

    final TwitterPostBaseActivity activity;

    FbPageSearchClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        // Unlike the AppNet search there is no length check, so an empty field is sent as an empty
        // Query.
        View view = v.findViewById(R.id.EditSearchText);
        // The SpannableStringBuilder cast runs outside the try, so another Editable type throws to
        // the dialog.
        String text = ((SpannableStringBuilder) ((EditText) view).getText()).toString();
        try {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
            intent.putExtra("Type", "SearchPage");
            intent.putExtra("Query", text);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
