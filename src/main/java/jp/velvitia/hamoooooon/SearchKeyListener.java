/*
 * Makes Enter confirm a search dialog. Key-down is consumed, and on key-up the stored text and
 * view go to AppHelper.handleEvernoteSearchConfirm, whose result decides whether the dialog is
 * dismissed. Other keys pass through.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
  final Activity activity;
  final String text;
  final View view;

  SearchKeyListener(Activity activity, String text, View view) {
    this.activity = activity;
    this.text = text;
    this.view = view;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_ENTER == keyCode) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        return true;
      } else if (KeyEvent.ACTION_UP == event.getAction()) {
        if (AppHelper.handleEvernoteSearchConfirm(activity, text, view)) {
          dialog.dismiss();
        }
        return true;
      }
    }
    return false;
  }
}
