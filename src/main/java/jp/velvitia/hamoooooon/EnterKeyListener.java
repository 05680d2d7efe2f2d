/*
 * On the key-down of Enter, cancels any pending search and then runs the search straight away.
 */
package jp.velvitia.hamoooooon;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enterキーが押された時の処理です。
 */
class EnterKeyListener implements View.OnKeyListener {
    final CommandLineLauncherActivity activity;

    EnterKeyListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.cancelPendingSearch();
            // The key counts as consumed only when executeSearch returns true; key-up events and
            // other keys return false and pass on.
            result = activity.executeSearch();
        }
        return result;
    }
}
