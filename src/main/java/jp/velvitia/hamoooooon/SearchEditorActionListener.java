/*
 * Runs the activity's search when the keyboard's Done action fires and reports whether the action
 * was handled.
 */
package jp.velvitia.hamoooooon;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * エディターで確定した時のリスナー
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommandLineLauncherActivity activity;

    SearchEditorActionListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            try {
                // Any other action, or a search that throws, returns false, so the editor's
                // default action handling goes ahead.
                result = activity.executeSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
