/*
 * Asks the input method service to show the soft keyboard for the activity's post text field with
 * flag 0. Failures, such as a null service or field, are printed.
 */
package jp.velvitia.hamoooooon;

import android.view.inputmethod.InputMethodManager;

/** Runnable to show keyboard */
class ShowKeyboardRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    ShowKeyboardRunnable(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            imm.showSoftInput(this.activity.getPostEditText(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
