/*
 * Receives a JSON response and forwards the result code and body to TwtMoreResultTask on the UI
 * thread, since that task changes a view.
 */
package jp.velvitia.hamoooooon;

import org.json.JSONObject;

import jp.velvitia.hamoooooon.support.JsonCallback;

class TwtMoreResultCallback implements JsonCallback {
	
	@Override
	public void onResponse(int result, JSONObject json) {
		activity.runOnUiThread(new TwtMoreResultTask(this, result, json));
	}

    final TwitterPostBaseActivity activity;

    TwtMoreResultCallback(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
}
