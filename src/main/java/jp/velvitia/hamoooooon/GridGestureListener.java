/*
 * Turns horizontal flings on the launcher grid into page changes, locking the menu for one second
 * after each accepted swipe.
 */
package jp.velvitia.hamoooooon;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GridGestureListener extends GestureDetector.SimpleOnGestureListener {
  final LauncherGridActivity activity;

  GridGestureListener(final LauncherGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onDown(final MotionEvent e) {
    return false;
  }

  @Override
  public boolean onFling(final MotionEvent event1, final MotionEvent event2,
      final float velocityX, final float velocityY) {
    if (null != event1 && null != event2) {
      try {
        final float xDiff = event1.getX() - event2.getX();
        // A fling counts as a swipe over 90 px sideways with a vertical-to-horizontal ratio below
        // 0.3, or over 120 px with a ratio below 0.6; e.g. 100 across and 40 down gives 0.4 and
        // fails both, while 150 across and 80 down gives about 0.53 and passes.
        if (Math.abs(xDiff) > 90
            && Math.abs(event1.getY() - event2.getY()) / Math.abs(xDiff) < 0.3
            || (Math.abs(xDiff) > 120
                && Math.abs(event1.getY() - event2.getY()) / Math.abs(xDiff) < 0.6)) {
          activity.menuLocked = true;
          activity.handler2.postDelayed(new GestureResetTask(this), 1000);

          // xDiff is start minus end, so a leftward finger move is positive and goes to the next
          // page, only while the next link is visible.
          if (xDiff >= 0) { // 次
            if (activity.nextText.getVisibility() == View.GONE) {
              // 何もしない。
            } else {
              // 次へ。
              activity.page++;
              activity.refreshGrid();
            }
          } else { // 前
            if (0 >= activity.page) {
              // なにもしない。
            } else {
              // 前へ。
              activity.page--;
              activity.refreshGrid();
            }
          }
        }
        return true;
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override
  public void onLongPress(final MotionEvent e) {
  }
}
