package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.widget.EditText;

/**
 * Saves the dialog's search text to the history under key, off the UI thread.
 */
final class SaveInputHistoryTask implements Runnable {
    final PreferenceKey key;
    final Activity activity;
    final String text;

    SaveInputHistoryTask(PreferenceKey key, Activity activity, EditText input) {
        this.key = key;
        this.activity = activity;
        this.text = input.getText().toString();
    }

    @Override
    public void run() {
        try {
            AppHelper.saveSearchHistory(activity, key, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
