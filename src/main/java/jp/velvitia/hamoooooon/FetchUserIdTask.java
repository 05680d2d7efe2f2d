/*
 * Looks up a last-read marker for screenName through TweetMarkerClient. When the JSON reply holds
 * an entry for key, it posts ApplyUserIdRunnable with that entry's id, so the activity scrolls
 * there on the UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import jp.velvitia.tweetmarker.TweetMarkerClient;

class FetchUserIdTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String key;
	final String screenName;
	final boolean flag;

	FetchUserIdTask(
			TwitterPostBaseActivity twitterPostBaseActivity, 
			String key, 
			String screenName, 
			boolean flag) {
		this.activity = twitterPostBaseActivity;
		this.key = key;
		this.screenName = screenName;
		this.flag = flag;
	}

	@Override
	public void run() {
		try {
			List<String> list = new ArrayList<String>();
			list.add(key);

			final String apiKey = "YOUR_TWEETMARKER_API_KEY";
			String res = TweetMarkerClient.fetchLastRead(apiKey,
					screenName, list);
			JSONObject json = new JSONObject(res);
			// The reply is an object keyed by the requested key, e.g. {"k":{"id":"42"}} gives
			// lastId 42. A missing entry means no scroll, and a non-numeric id throws and is only
			// printed.
			if (json.has(key)) {
				JSONObject obj2 = json.getJSONObject(key);
				long lastId = Long.parseLong(obj2.getString("id"));
				activity.getActivity().runOnUiThread(new ApplyUserIdRunnable(this, lastId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
