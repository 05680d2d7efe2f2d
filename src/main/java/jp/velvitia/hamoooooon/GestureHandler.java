package jp.velvitia.hamoooooon;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands flings on a post screen to the activity, which turns them into its menu commands.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {
	final TwitterPostBaseActivity activity;

	GestureHandler(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return activity.onFling(e1, e2, velocityX, velocityY);
	}
}
