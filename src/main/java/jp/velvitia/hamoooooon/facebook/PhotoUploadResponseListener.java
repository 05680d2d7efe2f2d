/*
 * Handles the upload reply by reading the "src" field of the parsed JSON and showing it in
 * Example's text view on the UI thread. JSON and FacebookError failures are only logged.
 * ErrorLoggingListener handles transport errors.
 */
package jp.velvitia.hamoooooon.facebook;

import android.util.Log;

import org.json.JSONException;

public class PhotoUploadResponseListener extends ErrorLoggingListener {

	final Example example;
	public PhotoUploadResponseListener(Example example){
			this.example = example;
	}

	@Override
	public void onComplete(String response, Object state) {
		try {
			Log.d("Facebook-Example", "Response: " + response.toString());
			String src = com.facebook.android.Util.parseJson(response).getString("src");
			example.runOnUiThread(new ShowPhotoSrcRunnable(this, src));
		} catch (JSONException e) {
			Log.w("Facebook-Example", "JSON Error in response");
		} catch (com.facebook.android.FacebookError e) {
			Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
		}
	}
}
