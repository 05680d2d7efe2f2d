package jp.velvitia.hamoooooon;

import java.util.ArrayList;

/**
 * Loads the launcher items and posts them to the grid on the UI thread.
 */
class LauncherItemsLoader implements Runnable {
  final LauncherGridActivity activity;

  LauncherItemsLoader(final LauncherGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      final ArrayList items = activity.getPageItems();
      // A null result from getPageItems closes the activity instead of showing an empty grid.
      if (null == items) {
        activity.finish();
        return;
      }
      activity.getActivity().runOnUiThread(
          new LauncherAdapterUpdater(this, items));
    } catch (final Exception e) {
      e.printStackTrace();
    } finally {
      // loadStarted is cleared on every path, so another load can start.
      activity.loadStarted = false;
    }
  }
}
