/*
 * Opens a dialog asking for a word; its OK button gives the dialog's field and this listener to
 * RepeatWordConfirmListener, which writes the result into the stored input field. Any failure
 * while building the dialog is printed.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

final class RepeatWordClickListener implements View.OnClickListener {

    RepeatWordClickListener(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    final Activity activity;
    final EditText input;

    @Override
    public void onClick(View v) {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(R.string.input_repeat_word_title);
            LayoutInflater inflater = activity.getLayoutInflater();
            // With a null parent, the layout root's own layout params are ignored; the view is
            // then placed by setView.
            View viewQ = inflater.inflate(R.layout.input_repeat_word, null);
            EditText editQ = (EditText) viewQ.findViewById(R.id.EditSearchText);

            alertDialog.setView(viewQ);
            // Passing this lets the confirm listener reach the input field it edits.
            alertDialog.setPositiveButton("OK", new RepeatWordConfirmListener(this, editQ));

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
