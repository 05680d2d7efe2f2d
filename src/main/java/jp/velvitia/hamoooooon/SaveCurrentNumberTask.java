/*
 * Stores the account number under CurrentNumber in the private hamtter preferences. commit writes
 * synchronously, and any exception is only logged.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;

final class SaveCurrentNumberTask implements Runnable {
  final Context context;
  final int number;

  SaveCurrentNumberTask(Context context, int number) {
    this.context = context;
    this.number = number;
  }

  public void run() {
    try {
      SharedPreferences pref = context.getSharedPreferences(
          "hamtter", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("CurrentNumber", number);
      editor.commit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
