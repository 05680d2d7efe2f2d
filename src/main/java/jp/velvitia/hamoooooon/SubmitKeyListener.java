/*
 * Lets Enter submit a search dialog. Key-down is consumed, and on key-up AppHelper.searchPending
 * is set before the inputs and the dialog go to AppHelper.handleSearchConfirm. The dialog is
 * dismissed only when that call returns true.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class SubmitKeyListener implements DialogInterface.OnKeyListener {
  final DialogViewClickListener handler;
  final Activity activity;
  final PreferenceKey settings;
  final View view;
  final EditText edtInput;

  SubmitKeyListener(DialogViewClickListener handler, Activity activity, PreferenceKey settings, View view,
      EditText edtInput) {
    this.handler = handler;
    this.activity = activity;
    this.settings = settings;
    this.view = view;
    this.edtInput = edtInput;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_ENTER == keyCode) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        return true;
      } else if (KeyEvent.ACTION_UP == event.getAction()) {
        // Setting the flag before the confirm call means handleSearchConfirm and anything it
        // triggers already see it set.
        AppHelper.searchPending = true;

        if (AppHelper.handleSearchConfirm(handler, activity, settings, view, edtInput, dialog)) {
          dialog.dismiss();
        }
        return true;
      }
    }
    return false;
  }
}
