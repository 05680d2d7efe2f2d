/*
 * Runs on the UI thread with the items LauncherItemsLoader built, replacing the grid's adapter
 * with a fresh one over them.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

class LauncherAdapterUpdater implements Runnable {
  final LauncherItemsLoader task;
  final ArrayList items;

  LauncherAdapterUpdater(final LauncherItemsLoader task, final ArrayList items) {
    this.task = task;
    this.items = items;
  }

  @Override
  public void run() {
    try {
      task.activity.adapter = new LauncherGridAdapter(task.activity, task.activity.getActivity(),
          R.layout.launcher_grid_item, items);
      task.activity.gridView.setAdapter(task.activity.adapter);
      // Page links are updated after the new adapter is set, so they match the page just shown.
      task.activity.updatePageLinks();
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
