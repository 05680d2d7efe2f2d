/*
 * Handles Enter in a dialog: on key release it runs AppHelper.handleRetweetConfirm and dismisses
 * the dialog only when that returns true, so a rejected confirm keeps it open.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class EnterKeyDismissListener implements DialogInterface.OnKeyListener {

    EnterKeyDismissListener(final DialogViewClickListener callback, final Activity activity,
                            final View view) {
        this.callback = callback;
        this.activity = activity;
        this.view = view;
    }

    final DialogViewClickListener callback;
    final Activity activity;
    final View view;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_ENTER == keyCode) {

            // Key-down is consumed without acting, so the confirm runs once per press, on release,
            // and default Enter handling never sees it.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (KeyEvent.ACTION_UP == event.getAction()) {
                if (AppHelper.handleRetweetConfirm(this.callback, this.activity, this.view, dialog)) {
                    dialog.dismiss();
                }
                return true;
            }
        }
        // Other keys, and Enter actions besides down and up, fall through unconsumed.
        return false;
    }


}
