/*
 * Runs the action named by the LONGCLICK_INLINE_IMAGE preference through the param's handleClick,
 * and returns true so the long press is consumed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class InlineViewLongClickListener implements View.OnLongClickListener {

	final InlineViewParam param;

	final BaseActivity activity;

	InlineViewLongClickListener(final InlineViewParam param, final BaseActivity activity) {
		this.param = param;
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {

		final String action = PreferenceKey.LONGCLICK_INLINE_IMAGE.getString(this.activity);

		this.param.handleClick(this.activity, action);
		return true;
	}
}
