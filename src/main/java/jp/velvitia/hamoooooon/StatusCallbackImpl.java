/*
 * Receives a loaded quoted status and hands it to the UI thread as a QuotedStatusRunnable, which
 * shows the held layout and fills in the quote views.
 */
package jp.velvitia.hamoooooon;

import android.widget.LinearLayout;

import twitter4j.Status;

class StatusCallbackImpl implements StatusCallback{

	final LinearLayout layout;
	final TweetActivity activity;
	
	
	StatusCallbackImpl(TweetActivity activity, LinearLayout layout) {
		this.activity=activity;
		this.layout=layout;
	}

	@Override
	public void onStatusLoaded(final Status status, final boolean showMedia) {
		activity.runOnUiThread(new QuotedStatusRunnable(this,status, showMedia));
	}
}
