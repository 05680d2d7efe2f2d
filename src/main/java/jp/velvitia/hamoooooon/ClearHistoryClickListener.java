/*
 * Dialog button handler that empties a stored history: it writes an empty string through the given
 * PreferenceKey, then clears the list adapter and notifies it so the shown list matches storage.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
  final PreferenceKey settings;
  final Activity activity;
  final ArrayAdapter adapter;

  ClearHistoryClickListener(PreferenceKey settings, Activity activity, ArrayAdapter adapter) {
    this.settings = settings;
    this.activity = activity;
    this.adapter = adapter;
  }

  public void onClick(DialogInterface dialog, int which) {
    try {
      // Storage is cleared first, so if setString throws, the adapter keeps its items and the
      // exception is only logged.
      settings.setString(activity, "");
      adapter.clear();
      adapter.notifyDataSetChanged();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
