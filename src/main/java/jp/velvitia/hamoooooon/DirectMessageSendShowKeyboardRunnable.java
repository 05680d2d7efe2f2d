/*
 * Forces the soft keyboard open for the given edit text through the activity's input method
 * manager. SHOW_FORCED keeps it shown until it is hidden explicitly, and any exception is only
 * logged.
 */
package jp.velvitia.hamoooooon;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DirectMessageSendShowKeyboardRunnable implements Runnable {
    final DirectMessageSendActivity activity;
    final EditText editText;

    DirectMessageSendShowKeyboardRunnable(DirectMessageSendActivity activity, EditText et) {
        this.activity = activity;
        this.editText = et;
    }

    public void run() {
        try {
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
