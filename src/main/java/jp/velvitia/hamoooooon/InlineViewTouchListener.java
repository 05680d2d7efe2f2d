/*
 * Feeds each touch to a GestureDetector. When the detector consumes one, a cancel copy of the
 * event goes to the view so its own press and click handling stop, and the touch counts as
 * handled.
 */
package jp.velvitia.hamoooooon;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class InlineViewTouchListener implements View.OnTouchListener {

	final InlineViewParam param;

	final GestureDetector detector;

	InlineViewTouchListener(final InlineViewParam param, final GestureDetector detector) {
		this.param = param;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (this.detector.onTouchEvent(event)) {
				event = MotionEvent.obtain(event);
				event.setAction(MotionEvent.ACTION_CANCEL);
				v.onTouchEvent(event);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
