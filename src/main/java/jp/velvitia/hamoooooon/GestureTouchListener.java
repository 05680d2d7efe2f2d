package jp.velvitia.hamoooooon;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends touches to the activity's gestureDetector. When the detector consumes a gesture, the view
 * gets a cancel instead, so a fling does not also count as a tap.
 */
class GestureTouchListener implements View.OnTouchListener {
	final TwitterPostBaseActivity activity;

	GestureTouchListener(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (activity.gestureDetector != null && activity.gestureDetector.onTouchEvent(event)) {
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				v.onTouchEvent(cancelEvent);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
