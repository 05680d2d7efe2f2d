/*
 * Each click passes Example's session and the text "test" to FacebookUtil.postFeedAsync, with null
 * last.
 */
package jp.velvitia.hamoooooon.facebook;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
	final Example example;

	PublishClickListener(Example example){
		this.example = example;
	}

	@Override
	public void onClick(View v) {
		FacebookUtil.postFeedAsync(example.session, "test", null);
	}
}
