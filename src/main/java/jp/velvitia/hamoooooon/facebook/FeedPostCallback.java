/*
 * Reports the result of the asynchronous feed post started by postFeedAsync. On success it logs
 * the reply and shows a Success notification; on error it prints the error and shows a failure
 * notification. Failures while notifying are caught, so neither callback throws.
 */
package jp.velvitia.hamoooooon.facebook;

import android.util.Log;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.HamoooooonApplication;

import org.json.JSONObject;

final class FeedPostCallback extends RequestCallback {
	@Override
	public void onSuccess(JSONObject obj, Object arg1) {
		try {
			Log.v("FacebookUtil", "obj = " + obj.toString());
			AppHelper.showNotification(HamoooooonApplication.getInstance(),
					"Success", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(com.facebook.android.FacebookError e, Object arg1) {
		e.printStackTrace();
		try {
			AppHelper.showNotification(HamoooooonApplication.getInstance(),
					"Fail to post ", 0);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
