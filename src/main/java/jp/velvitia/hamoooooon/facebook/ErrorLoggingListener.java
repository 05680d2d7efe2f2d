/*
 * Supplies the four error callbacks of the Facebook RequestListener, each logging the exception
 * message under the "Facebook" tag and printing its stack trace, so subclasses only implement
 * onComplete.
 */
package jp.velvitia.hamoooooon.facebook;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class ErrorLoggingListener implements com.facebook.android.AsyncFacebookRunner.RequestListener {
	@Override
	public void onFileNotFoundException(FileNotFoundException fileNotFound, Object state) {
		Log.e("Facebook", fileNotFound.getMessage());
		fileNotFound.printStackTrace();
	}

	@Override
	public void onIOException(IOException ioException, Object state) {
		// String.valueOf turns a null message into the text "null". The other handlers pass
		// getMessage() to Log.e directly.
		Log.e("Facebook", String.valueOf(ioException.getMessage()));
		ioException.printStackTrace();
	}

	@Override
	public void onMalformedURLException(MalformedURLException malformedUrl, Object state) {
		Log.e("Facebook", malformedUrl.getMessage());
		malformedUrl.printStackTrace();
	}

	@Override
	public void onFacebookError(com.facebook.android.FacebookError err, Object state) {
		Log.e("Facebook", err.getMessage());
		err.printStackTrace();
	}
}
