/*
 * Dialog button handler that passes the stored activity, word and view to
 * AppHelper.handleEvernoteSearchConfirm; the dialog and button index are not used.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

final class SaveTextDialogListener implements DialogInterface.OnClickListener {

    SaveTextDialogListener(Activity activity, String word, View view) {
        this.activity = activity;
        this.word = word;
        this.view = view;
    }

    final Activity activity;
    final String word;
    final View view;

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        AppHelper.handleEvernoteSearchConfirm(activity, word, view);
    }


}
