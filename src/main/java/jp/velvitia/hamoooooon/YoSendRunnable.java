/*
 * Background task that form-posts a single api_token field to a remote endpoint, creating a new
 * Apache HttpClient for each run.
 */
package jp.velvitia.hamoooooon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class YoSendRunnable implements Runnable {

	final YoShoutClickListener	owner;

	YoSendRunnable(final YoShoutClickListener argv) {
		owner = argv;
	}

	@Override
	public void run() {
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httpPost = new HttpPost("http://api.justyo.co/yoall/");

		try {
			// Add your data
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("api_token", "YOUR_YO_API_TOKEN"));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			httpclient.execute(httpPost);
		} catch (final ClientProtocolException ex) {
		} catch (final IOException ex) {
		} finally {
			// Shutting down in finally releases the connection manager on both success and
			// failure; protocol and I/O errors are caught and dropped, while other runtime
			// exceptions still leave run.
			httpclient.getConnectionManager().shutdown();
		}

	}
}
