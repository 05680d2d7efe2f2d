package jp.velvitia.hamoooooon.facebook;

import android.util.Log;

import org.json.JSONException;

public class MeNameResponseListener extends ErrorLoggingListener {

	final Example example;
	public MeNameResponseListener(Example example){
		this.example = example;
	}

	@Override
	public void onComplete(String response, Object state) {
		// The name reaches the view only through runOnUiThread. JSON and FacebookError errors are
		// logged and nothing is shown.
		try {
			Log.d("Facebook-Example", "Response: " + response.toString());
			String name = com.facebook.android.Util.parseJson(response).getString("name");
			example.runOnUiThread(new ShowNameRunnable(this, name));
		} catch (JSONException e) {
			Log.w("Facebook-Example", "JSON Error in response");
		} catch (com.facebook.android.FacebookError e) {
			Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
		}
	}
}
