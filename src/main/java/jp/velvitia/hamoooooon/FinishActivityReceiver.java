/*
 * Broadcast receiver that finishes the BaseActivity it was built with whenever it receives an
 * intent, without looking at the intent's contents.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	
	FinishActivityReceiver(BaseActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
