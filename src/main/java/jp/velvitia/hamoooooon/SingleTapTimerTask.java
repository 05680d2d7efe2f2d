/*
 * Timer task scheduled by PostGestureListener.onSingleTapUp that runs the deferred single-tap
 * command when its delay expires.
 */
package jp.velvitia.hamoooooon;

import java.util.TimerTask;

class SingleTapTimerTask extends TimerTask {
    final PostGestureListener detector;

    SingleTapTimerTask(PostGestureListener postGestureListener) {
        this.detector = postGestureListener;
    }

    @Override
    public void run() {
        try {
            // The catch keeps an exception from ending the Timer's background thread.
            detector.runSingleTapCommand();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
