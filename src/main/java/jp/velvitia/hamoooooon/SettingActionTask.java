/*
 * When run, appends text to the history stored under the given PreferenceKey. Any exception is
 * logged and swallowed, so the running thread is unaffected.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;

final class SettingActionTask implements Runnable {
  final PreferenceKey settings;
  final Activity activity;
  final String text;

  SettingActionTask(PreferenceKey settings, Activity activity, String text) {
    this.settings = settings;
    this.activity = activity;
    this.text = text;
  }

  public void run() {
    try {
      settings.addToHistory(activity, text);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
