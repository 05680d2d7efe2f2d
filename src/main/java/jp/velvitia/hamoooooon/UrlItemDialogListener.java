/*
 * Saves a named type 57 grid item holding a URL at the grid's pending position, then persists the
 * data and redraws the grid.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class UrlItemDialogListener implements DialogViewClickListener {
  final LauncherGridActivity activity;
  final String url;

  UrlItemDialogListener(final LauncherGridActivity activity, final String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which, View v) {
    final EditText eq = (EditText) v.findViewById(R.id.EditSearchText);
    final String text = ((SpannableStringBuilder) eq.getText()).toString();
    // Nothing is saved for an empty name.
    if (0 < text.length()) {
      final LauncherItem li = new LauncherItem();
      li.setPosition(activity.pendingPosition);
      li.setTitle(text);
      li.setItemType(57);
      // The URL is the item's only argument, stored at index 0.
      li.getArg().add(url);
      IconCache.saveItem(activity, li);
      HamoooooonApplication.getInstance().getDataManager().save();
      activity.refreshGrid();
    }
  }
}
