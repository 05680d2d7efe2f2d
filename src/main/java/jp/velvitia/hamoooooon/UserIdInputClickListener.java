/*
 * Button handler that shows a dialog asking for a user id, with an exclude checkbox. On OK,
 * UserIdInsertListener puts a user filter at the start of the EditText this listener was built
 * with.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class UserIdInputClickListener implements View.OnClickListener {

    final Activity activity;

    /**
     * Target field for the filter; UserIdInsertListener reads it through its parent reference.
     */
    final EditText editText;

    UserIdInputClickListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(R.string.input_twitter_userid_title);
            View inputView = activity.getLayoutInflater().inflate(R.layout.search_input_twitter_id, null);
            // This local shadows the field: it is the dialog's own input, while the field stays
            // the target.
            final EditText editText = (EditText) inputView.findViewById(R.id.EditSearchText);

            final CheckBox checkBox = (CheckBox) inputView.findViewById(R.id.check_box);

            alertDialogBuilder.setView(inputView);
            // Only a positive button is set, so dismissing the dialog any other way inserts
            // nothing.
            alertDialogBuilder.setPositiveButton("OK", new UserIdInsertListener(this, editText, checkBox));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
