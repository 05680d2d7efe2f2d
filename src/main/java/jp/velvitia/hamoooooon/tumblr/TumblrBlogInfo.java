/*
 * Read-only view over a Tumblr blog JSON object. Name and URL come straight from fields, while the
 * host and the avatar address are derived from the URL. Any missing or bad field is logged and
 * falls back to an empty string or zero.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.net.Uri;

import org.json.JSONObject;

public class TumblrBlogInfo {

	JSONObject json;

	public TumblrBlogInfo(JSONObject json) {
		this.json = json;
	}

	public String getName() {
		String name = "";
		try {
			name = json.getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public String getAvatarUrl() {
		// The avatar address depends on getBlogHost, so it needs a valid url field in the JSON.
		return "http://api.tumblr.com/v2/blog/" + getBlogHost() + "/avatar";
	}

	public String getBlogUrl() {
		String url = "";
		try {
			url = json.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	public String getBlogHost() {
		String host = "";
		try {
			// Only the host part of the blog URL is kept.
			host = Uri.parse(getBlogUrl()).getHost();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return host;
	}
	
	public long getUpdatedMillis() {
		long updated = 0;
		try {
			// seconds to milliseconds
			updated = json.getLong("updated") * 1000L;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updated;
	}
}
