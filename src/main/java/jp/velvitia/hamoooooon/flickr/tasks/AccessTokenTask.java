/*
 * Exchanges the Flickr request token and verifier for an access token on a background thread, then
 * passes the result to the activity in onPostExecute. Parameters arrive as verifier, request-token
 * secret and request token. Any exception from the exchange is logged and yields null, which the
 * activity reports as a failed authorization.
 */
package jp.velvitia.hamoooooon.flickr.tasks;

import android.os.AsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jp.velvitia.hamoooooon.flickr.FlickrClient;
import jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity;

public class AccessTokenTask extends AsyncTask<String, Void, com.googlecode.flickrjandroid.oauth.OAuth> {

	private final static Logger log = LoggerFactory.getLogger(AccessTokenTask.class);

	private FlickrjAndroidSampleActivity activity;

    public AccessTokenTask(FlickrjAndroidSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    protected com.googlecode.flickrjandroid.oauth.OAuth doInBackground(String... params) {
        return fetchAccessToken(params);
    }

    @Override
    protected void onPostExecute(com.googlecode.flickrjandroid.oauth.OAuth result) {
        deliverResult(result);
    }

    protected com.googlecode.flickrjandroid.oauth.OAuth fetchAccessToken(String... params) {
        String oauthVerifier = params[0];
        String tokenSecret = params[1];
        String oauthToken = params[2];

        // Each run uses a new Flickr object, and the request-token secret is passed explicitly
        // rather than taken from stored state.
        com.googlecode.flickrjandroid.oauth.OAuthInterface oauth = FlickrClient.getInstance().createFlickr().getOAuthInterface();
        com.googlecode.flickrjandroid.oauth.OAuth authorization = null;
        try {
            authorization = oauth.getAccessToken(oauthToken, tokenSecret, oauthVerifier);
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
        }
        return authorization;
    }

    protected void deliverResult(com.googlecode.flickrjandroid.oauth.OAuth authorization) {
    	// If the task was built with a null activity, the result is dropped without any message.
    	if(this.activity != null) {
    		this.activity.showAuthorizationResult(authorization);
    	}
    }
}
