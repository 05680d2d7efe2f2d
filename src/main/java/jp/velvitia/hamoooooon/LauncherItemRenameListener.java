/*
 * Renames the grid item at index to the text typed in the dialog, persists the data and redraws
 * the grid; an empty name leaves the item as it was.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class LauncherItemRenameListener implements DialogViewClickListener {
  final LauncherGridActivity activity;
  final int index;

  LauncherItemRenameListener(final LauncherGridActivity activity, final int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which, View layout) {
    final EditText eq = (EditText) layout.findViewById(R.id.EditSearchText);
    final String text = ((SpannableStringBuilder) eq.getText()).toString();
    if (0 < text.length()) {
      // index is the item's slot as IconCache knows it, fixed when this listener was made.
      IconCache.renameItem(activity.getActivity(), index, text);
      HamoooooonApplication.getInstance().getDataManager().save();
      activity.refreshGrid();
    }
  }
}
