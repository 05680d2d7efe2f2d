/*
 * Subclasses implement only onSuccess and onError; the state object handed to each SDK callback is
 * passed straight through to whichever of the two runs, so the caller can tell its requests apart.
 */
package jp.velvitia.hamoooooon.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

/**
 * Request listener that parses the response: a parsed reply goes to onSuccess, and every failure,
 * an error reply included, goes to onError as a FacebookError.
 */
abstract class RequestCallback implements com.facebook.android.AsyncFacebookRunner.RequestListener {
	public abstract void onSuccess(JSONObject obj, Object state);

	public abstract void onError(com.facebook.android.FacebookError e, Object state);

	@Override
	public void onComplete(String response, Object state) {
		try {
			// A FacebookError thrown while parsing, or from inside onSuccess, is caught below and
			// passed to onError.
			onSuccess(com.facebook.android.Util.parseJson(response), state);
		} catch (com.facebook.android.FacebookError e) {
			onError(e, state);
		}
	}

	@Override
	public void onIOException(IOException e, Object state) {
		// The new FacebookError carries only the exception's message, not its type or cause.
		onError(new com.facebook.android.FacebookError(e.getMessage()), state);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		onError(new com.facebook.android.FacebookError(e.getMessage()), state);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		onError(new com.facebook.android.FacebookError(e.getMessage()), state);
	}

	@Override
	public void onFacebookError(com.facebook.android.FacebookError e, Object state) {
		onError(e, state);
	}
}
