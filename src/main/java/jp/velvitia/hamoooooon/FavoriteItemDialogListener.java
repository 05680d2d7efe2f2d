/*
 * Turns the text typed into a naming dialog into a type 37 grid item that points at a stored
 * favorite, saves it at the grid's pending position, persists the data and redraws the grid.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class FavoriteItemDialogListener implements DialogViewClickListener {
  final LauncherGridActivity activity;
  final String favoriteKey;

  FavoriteItemDialogListener(final LauncherGridActivity activity,
      final String favoriteKey) {
    this.activity = activity;
    this.favoriteKey = favoriteKey;
  }

  @Override
  public void onDialogClick(final DialogInterface dialog, final int which,
      final View view) {
    final EditText eq = (EditText) view.findViewById(R.id.EditSearchText);
    final String text = ((SpannableStringBuilder) eq.getText()).toString();
    // An empty name adds nothing and leaves the grid unchanged.
    if (0 < text.length()) {
      final LauncherItem li = new LauncherItem();
      li.setPosition(activity.pendingPosition);
      li.setTitle(text);
      li.setItemType(37);
      // The adapter reads this first argument back as the favorite key when drawing the icon.
      li.getArg().add(favoriteKey);
      IconCache.saveItem(activity, li);
      HamoooooonApplication.getInstance().getDataManager().save();
      activity.refreshGrid();
    }
  }
}
