package jp.velvitia.hamoooooon.flickr.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import jp.velvitia.hamoooooon.flickr.FlickrClient;
import jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity;

/**
 * First step of the Flickr sign-in: gets a request token, keeps its secret for the access token
 * step, and opens Flickr's authorize page, which calls back to the activity's
 * "hamoooooon-flickr-android-oauth" scheme.
 */
public class RequestTokenTask extends AsyncTask<Void, Void, String> {

	static final String CALLBACK_URL = "hamoooooon-flickr-android-oauth://oauth";

	private final FlickrjAndroidSampleActivity activity;

	public RequestTokenTask(FlickrjAndroidSampleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the authorize page's address, or null when the request failed.
	 */
	@Override
	protected String doInBackground(Void... params) {
		try {
			com.googlecode.flickrjandroid.oauth.OAuthInterface oauth = FlickrClient.getInstance().createFlickr()
					.getOAuthInterface();
			com.googlecode.flickrjandroid.oauth.OAuthToken token = oauth.getRequestToken(CALLBACK_URL);
			activity.saveOAuthToken(null, null, token.getOauthToken(), token.getOauthTokenSecret(), null);
			return oauth.buildAuthenticationUrl(com.googlecode.flickrjandroid.auth.Permission.WRITE, token).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String url) {
		if (url == null) {
			Toast.makeText(activity, "Authorization failed", Toast.LENGTH_LONG).show();
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
