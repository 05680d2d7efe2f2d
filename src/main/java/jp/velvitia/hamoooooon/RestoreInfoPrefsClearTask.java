/*
 * Blanks the restore-info entry by writing an empty string with writeString into the
 * SharedPreferences passed to the constructor, not through the activity; any exception is printed
 * and dropped.
 */
package jp.velvitia.hamoooooon;

import android.content.SharedPreferences;

/**
 * Task that clears the restore info in the given preferences.
 */
class RestoreInfoPrefsClearTask implements Runnable {

    final HelloSample sample;
    final SharedPreferences preferences;

    RestoreInfoPrefsClearTask(HelloSample sample, SharedPreferences preferences) {
        this.sample = sample;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        try {
            PreferenceKey.HELLOSAMPLE_RESTORE_INFO.writeString(preferences,
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
