/*
 * Runnable that adds the stored word to the user search history, so whoever posts it decides the
 * thread; any exception is printed.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;

final class SearchUserHistoryRunnable implements Runnable {

    SearchUserHistoryRunnable(Activity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    final String word;
    final Activity activity;

    @Override
    public void run() {
        try {
            PreferenceKey.SEARCH_USER_HISTORY.addToHistory(activity, word);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
