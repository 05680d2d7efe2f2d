/*
 * Sends one POST request on the running thread, parses the body as a JSON object, and passes its
 * "tweet" member to the callback with code 0. Any failure in the request or parsing gives code -1
 * with null instead.
 */
package jp.velvitia.hamoooooon.support;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class TweetFetcher implements Runnable {

	/**
	 * コンストラクタ
	 */
	TweetFetcher(DefaultHttpClient httpClient, HttpPost request, JsonCallback callback) {
		this.httpClient = httpClient;
		this.request = request;
		this.callback = callback;
	}
	
	/**
	 * コールバック
	 */
	final JsonCallback callback;
	/**
	 * リクエスト
	 */
	final HttpPost request;
	/**
	 * HTTP通信
	 */
	final DefaultHttpClient httpClient;
	
	@Override
	public void run() {
		JSONObject tweetRoot;
		try {
			HttpResponse response = this.httpClient.execute(this.request);
			HttpEntity entity = response.getEntity();
			final String input = EntityUtils.toString(entity, "utf-8");
			JSONObject retValue = new JSONObject(input);
			tweetRoot = retValue.getJSONObject("tweet");
		}
		catch(Exception e) {
			e.printStackTrace();
		
			// コールバック処理(例外発生)
			if(callback != null) {
				// The early return keeps the success callback from also running.
				callback.onResponse(-1, null);
			}
			return;
		}
			
		// コールバック処理(成功)
		if(this.callback != null) {
			// Called outside the try, so an exception thrown by the callback is not reported as a
			// failed fetch.
			this.callback.onResponse(0, tweetRoot);
		}
	}
}
