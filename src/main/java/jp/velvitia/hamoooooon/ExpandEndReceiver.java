package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the post list when the expansion of shortened links has ended, so rows show the full
 * links.
 */
class ExpandEndReceiver extends BroadcastReceiver {
	final TwitterPostBaseActivity activity;

	ExpandEndReceiver(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (HamoooooonApplication.expandEndAction.equals(intent.getAction())) {
				activity.notifyAdapterChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
