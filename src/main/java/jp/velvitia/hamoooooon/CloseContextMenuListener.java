/*
 * Click listener whose only action is closing the launcher grid activity's context menu.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class CloseContextMenuListener implements View.OnClickListener {
  final LauncherGridActivity activity;

  CloseContextMenuListener(final LauncherGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.closeContextMenu();
  }
}
