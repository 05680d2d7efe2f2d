/*
 * On each click, starts a background thread that downloads a fixed sample image into memory. The
 * thread sends the image with the "photos.upload" method as a POST through Example's
 * AsyncFacebookRunner, and PhotoUploadResponseListener handles the reply.
 */
package jp.velvitia.hamoooooon.facebook;

import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class PhotoUploadClickListener implements View.OnClickListener {
	final Example example;
	PhotoUploadClickListener(Example example){
		this.example = example;
	}
	@Override
	public void onClick(View v) {
		// The download blocks, so it runs on its own thread instead of the UI thread.
		new Thread() { @Override public void run() {
		Bundle params = new Bundle();
		params.putString("method", "photos.upload");

		URL uploadFileUrl = null;
		try {
			uploadFileUrl = new URL("http://www.facebook.com/images/devsite/iphone_connect_btn.jpg");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn= (HttpURLConnection)uploadFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// The buffer is sized from Content-Length; without that header (-1) it grows until the stream ends.
			int length = conn.getContentLength();
			byte[] b = new byte[length < 0 ? 8192 : length];
			InputStream is = conn.getInputStream();
			// a single read may return only part of the content
			int offset = 0;
			while (offset < b.length) {
				int count = is.read(b, offset, b.length - offset);
				if (count < 0) {
					break;
				}
				offset += count;
				// Example with no Content-Length: the buffer starts at 8192 bytes and doubles to
				// 16384 when a read fills it. The final copyOf then trims it to the bytes actually
				// read.
				if (length < 0 && offset == b.length) b = java.util.Arrays.copyOf(b, b.length * 2);
			}
			if (length < 0) b = java.util.Arrays.copyOf(b, offset);
			params.putByteArray("picture", b);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This line is also reached after an IOException, and then the request goes out without a
		// "picture" entry.
		example.asyncRunner.request(null, params, "POST", new PhotoUploadResponseListener(example), null);
		} }.start();
	}
}
