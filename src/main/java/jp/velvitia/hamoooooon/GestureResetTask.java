/*
 * Posted with a one-second delay after a swipe to clear the activity's menu lock again.
 */
package jp.velvitia.hamoooooon;

class GestureResetTask implements Runnable {
  final GridGestureListener gestureListener;

  GestureResetTask(final GridGestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }

  @Override
  public void run() {
    gestureListener.activity.menuLocked = false;
  }
}
