/*
 * Keeps the InlineViewParam of an inline view for a click handler that returns without acting.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class InlineViewClickListener implements View.OnClickListener {

	final InlineViewParam param; 

	InlineViewClickListener(final InlineViewParam param) {
		this.param = param;
	}

	@Override
	public void onClick(View v) {

	}
}
