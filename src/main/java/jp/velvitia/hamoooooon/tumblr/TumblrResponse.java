/*
 * Parses one Tumblr API reply and extracts its parts: the meta status check, post lists, liked
 * count, user blogs and user name. The post-list getters first require a 2xx status and throw
 * TumblrException otherwise. They then turn each entry into a PostItem through
 * PostItem.fromFeedJson, skipping null results. The other getters return defaults on missing keys
 * instead of throwing.
 */
package jp.velvitia.hamoooooon.tumblr;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.PostItem;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class TumblrResponse {
	JSONObject json;
	
	@Override
	public String toString() {
		return json.toString();
	}
	
	/**
	 * Malformed text makes the JSONObject constructor throw a JSONException, which SneakyThrows
	 * rethrows without a declaration.
	 */
	@SneakyThrows
	public TumblrResponse(String jsonString) {
		json = new JSONObject(jsonString);
	}

	public boolean isSuccess() {
		boolean result = false;
		int status = 0;
		try {
			if (json.has("meta")) {
				status = json.getJSONObject("meta").getInt("status");
				// Any 2xx status counts as success, e.g. 201 is true and 404 false; a missing meta
				// object also gives false.
				if (status >= 200 && status < 300) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	public int getLikedCount() {
		int result = 0;
		try {
			// A missing response object throws and is caught, leaving zero.
			JSONObject response = json.getJSONObject("response");
			if (response.has("liked_count")) {
				result = response.getInt("liked_count");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<PostItem> getLikedPosts() {
		return getPostsFrom("liked_posts");
	}

	public List<PostItem> getPosts() {
		return getPostsFrom("posts");
	}
	
	@SneakyThrows
	public List<PostItem> getPostsFrom(String key) {
		if (!isSuccess()) {
			// SneakyThrows lets TumblrException escape here without a throws clause.
			throw new TumblrException();
		}
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			// Here response is an object holding the array under key; a parse failure midway keeps
			// the posts already added.
			JSONArray posts = json.getJSONObject("response").getJSONArray(key);
			for (int i = 0; i < posts.length(); i++) {
				JSONObject item = posts.getJSONObject(i);
				PostItem pi = PostItem.fromFeedJson(item);
				if (pi != null) {
					result.add(pi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<PostItem> getDashboardPosts() throws TumblrException {
		if (!isSuccess()) {
			throw new TumblrException();
		}
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			// Unlike getPostsFrom, the dashboard reply holds the posts array directly under
			// response.
			JSONArray posts = json.getJSONArray("response");
			for (int i = 0; i < posts.length(); i++) {
				JSONObject item = posts.getJSONObject(i);
				PostItem pi = PostItem.fromFeedJson(item);
				if (pi != null) {
					result.add(pi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<TumblrBlogInfo> getBlogs() {
		List<TumblrBlogInfo> result = new ArrayList<TumblrBlogInfo>();
		try {
			if (json.has("response")) {
				JSONObject response = json.getJSONObject("response");
				// user is required once response exists; a missing user is caught and yields an
				// empty list.
				JSONObject user = response.getJSONObject("user");
				if (user.has("blogs")) {
					JSONArray blogs = user.getJSONArray("blogs");
					for (int i = 0; i < blogs.length(); i++) {
						JSONObject item = blogs.getJSONObject(i);
						TumblrBlogInfo bi = new TumblrBlogInfo(item);
						if (bi != null) {
							result.add(bi);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getUserName() {
		String result = null;
		List<TumblrBlogInfo> blogs = new ArrayList<TumblrBlogInfo>();
		try {
			if (json.has("response")) {
				JSONObject response = json.getJSONObject("response");
				JSONObject user = response.getJSONObject("user");
				if (user.has("blogs")) {
					// The name is read only when the user object also has blogs; otherwise null is
					// returned.
					result = user.getString("name");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public JSONObject getResponse() {
		JSONObject result = null;
		try {
			if (json.has("response")) {
				result = json.getJSONObject("response");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
