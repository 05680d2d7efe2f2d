/*
 * Lets the Enter key confirm an account search dialog. The key-down is consumed, and on key-up the
 * dialog's inputs go to AppHelper.handleEvernoteAccountSearchConfirm. The dialog is dismissed only
 * when that call returns true.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

final class DialogEnterKeyListener implements DialogInterface.OnKeyListener {
  final Activity activity;
  final PreferenceKey settings;
  final View view;
  final EditText edtInput;
  final List items;
  final Spinner spinner;

  DialogEnterKeyListener(Activity activity, PreferenceKey settings, View view, EditText edtInput,
      List items, Spinner spinner) {
    this.activity = activity;
    this.settings = settings;
    this.view = view;
    this.edtInput = edtInput;
    this.items = items;
    this.spinner = spinner;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_ENTER == keyCode) {
      // Returning true for the down event marks Enter as handled, so the confirm step runs once,
      // on release.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        return true;
      } else if (KeyEvent.ACTION_UP == event.getAction()) {
        if (AppHelper.handleEvernoteAccountSearchConfirm(activity, settings, view, edtInput, items, spinner)) {
          dialog.dismiss();
        }
        return true;
      }
    }
    // Any other key, or Enter with another action, falls through to the dialog's default handling.
    return false;
  }
}
