/*
 * Saves a named type 48 grid shortcut that stores an intent as a URI string together with its
 * package and class names, at the grid's pending position, then persists and redraws.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class IntentItemDialogListener implements DialogViewClickListener {
  final LauncherGridActivity activity;
  final Intent intent;
  final String packageName;
  final String className;

  IntentItemDialogListener(final LauncherGridActivity activity,
      final Intent intent, final String packageName, final String className) {
    this.activity = activity;
    this.intent = intent;
    this.packageName = packageName;
    this.className = className;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which, View v) {
    final EditText eq = (EditText) v.findViewById(R.id.EditSearchText);
    final String text = ((SpannableStringBuilder) eq.getText()).toString();
    // An empty name saves nothing.
    if (0 < text.length()) {
      final LauncherItem li = new LauncherItem();
      li.setPosition(activity.pendingPosition);
      li.setTitle(text);
      li.setItemType(48);
      // Argument order is intent URI, package, class; code reading the item back must use these
      // same indexes.
      li.getArg().add(intent.toUri(Intent.URI_INTENT_SCHEME));
      li.getArg().add(packageName);
      li.getArg().add(className);
      IconCache.saveItem(activity, li);
      HamoooooonApplication.getInstance().getDataManager().save();
      activity.refreshGrid();
    }
  }
}
