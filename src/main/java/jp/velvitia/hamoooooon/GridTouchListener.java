/*
 * Feeds grid touches to the activity's gesture detector; when it consumes one, a copy of the event
 * marked as cancelled is sent to the view so it drops the press it was tracking, and the touch is
 * reported as handled.
 */
package jp.velvitia.hamoooooon;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
  final LauncherGridActivity activity;

  GridTouchListener(final LauncherGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    try {
      if (activity.gestureDetector2.onTouchEvent(event)) {
        final MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        v.onTouchEvent(cancelEvent);
        return true;
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
