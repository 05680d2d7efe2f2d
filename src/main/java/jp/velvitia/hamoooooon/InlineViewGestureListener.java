/*
 * Maps gestures on an inline image to actions. A confirmed single tap opens the media URL, through
 * the param's callback when one is set. A double tap runs the action named by the
 * DOUBLETAP_INLINE_IMAGE preference through the param's handleClick. The other gesture callbacks
 * report the event as not handled.
 */
package jp.velvitia.hamoooooon;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.velvitia.hamoooooon.support.StringUtils;

class InlineViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final InlineViewParam param;

	final BaseActivity activity;

	InlineViewGestureListener(final InlineViewParam param, final BaseActivity activity) {
		this.param = param;
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// url and mimeType are first refreshed from the attached media, and earlier values are
		// kept for null fields; a failure here is printed and the URL is still opened.
		try {
			if (param.media != null && param.media.getUrl() != null) {
				param.url = param.media.getUrl();
			}
			if (param.media != null && param.media.getMimeType() != null) {
				param.mimeType = param.media.getMimeType();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (param.openUrlListener != null) {
			param.openUrlListener.call();
		} else {
			StringUtils.openUrl(HamoooooonApplication.getInstance(), param.url, true, param.mimeType);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		// The preference is read on each double tap, so a change takes effect at once.
		final String action = PreferenceKey.DOUBLETAP_INLINE_IMAGE.getString(this.activity);

		this.param.handleClick(activity, action);

		return true;
	}
}
