/*
 * Calls the Tumblr API v2 for one signed-in user through a single signpost consumer that holds the
 * app's key pair and the user's token. Each public method builds its parameters with params(),
 * which drops null values. It then hands them to get, post or postFiles, which sign and send the
 * request, read the body with read() and pass it through checked. checked throws TumblrException
 * when the reply is not a success. Blog names go through blogHost. post and postFiles set the
 * consumer's additional parameters for one request and reset them afterwards.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.PreferenceKey;

/**
 * The signed-in user's client of the Tumblr API (v2). Requests are signed with OAuth 1.0a using
 * the app's consumer key and the user's access token (as TumblrLoginActivity obtained them).
 */
public class TumblrClient {

	/**
	 * Base URL of every request; paths such as "/user/info" are appended to it.
	 */
	static final String API = "https://api.tumblr.com/v2";
	/**
	 * Also sent as the api_key query parameter on every GET, besides being used in the OAuth
	 * signature.
	 */
	static final String CONSUMER_KEY = "YOUR_TUMBLR_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TUMBLR_CONSUMER_SECRET";

	/**
	 * Shared by every request of this client. post and postFiles change its additional parameters
	 * for the duration of one call.
	 */
	final oauth.signpost.basic.DefaultOAuthConsumer consumer;

	public TumblrClient(String token, String tokenSecret) {
		consumer = new oauth.signpost.basic.DefaultOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		consumer.setTokenWithSecret(token, tokenSecret);
	}

	/**
	 * A client for the stored login, or null when nobody is signed in to Tumblr.
	 */
	public static TumblrClient fromSavedCredentials() {
		// Both values are read from preferences; an empty string counts the same as a missing one.
		String token = PreferenceKey.TumblrToken.getStringValue();
		String secret = PreferenceKey.TumblrSecret.getStringValue();
		if (token == null || token.length() == 0 || secret == null || secret.length() == 0) {
			return null;
		}
		return new TumblrClient(token, secret);
	}

	/**
	 * A bare blog name becomes a tumblr.com host, e.g. "staff" gives "staff.tumblr.com". A name
	 * that already contains a dot, such as "example.com", is kept as it is.
	 */
	static String blogHost(String blog) {
		return blog.indexOf('.') >= 0 ? blog : blog + ".tumblr.com";
	}

	/**
	 * Reads the arguments as key/value pairs and skips any pair whose value is null. For example,
	 * params("offset", null, "limit", "20") gives {limit=20}. A trailing key without a value is
	 * ignored. LinkedHashMap keeps the argument order, so the encoded query follows it. The map is
	 * mutable, which get relies on.
	 */
	static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) {
				params.put(keyValues[i], keyValues[i + 1]);
			}
		}
		return params;
	}

	/**
	 * Null stays null, so params drops the pair instead of sending "null".
	 */
	static String str(Integer value) {
		return value != null ? value.toString() : null;
	}

	/**
	 * Form-encodes each key and value with URLEncoder, so a space becomes '+', e.g. {tag=cat food}
	 * gives "tag=cat+food". Values must be non-null, which params ensures.
	 */
	static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	static String read(HttpURLConnection connection) throws Exception {
		// For statuses of 400 and above, the error stream is read so that the failure body still
		// reaches TumblrResponse. If that stream is null, the result is an empty string.
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies until read returns -1 (or 0), then decodes the whole body as UTF-8.
		while (in != null && (n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		if (in != null) {
			in.close();
		}
		return out.toString("UTF-8");
	}

	/**
	 * The reply, or a TumblrException when Tumblr answered with a failure status.
	 */
	static TumblrResponse checked(TumblrResponse response) throws TumblrException {
		// Success is judged by TumblrResponse from the parsed body, not by the HTTP status.
		if (!response.isSuccess()) {
			throw new TumblrException();
		}
		return response;
	}

	/**
	 * A signed GET of path with the given query parameters.
	 */
	TumblrResponse get(String path, Map<String, String> params) throws Exception {
		// Adds api_key to the caller's map. Every caller here passes a fresh map from params().
		params.put("api_key", CONSUMER_KEY);
		// signpost's sign(String) returns the URL with the OAuth parameters added to its query.
		// The query always holds at least api_key.
		String url = consumer.sign(API + path + "?" + encode(params));
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return checked(new TumblrResponse(read(connection)));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * A signed form POST to path.
	 */
	TumblrResponse post(String path, Map<String, String> params) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The third argument makes signpost percent-encode each value, so the signature covers
			// the same values that encode() later writes to the body.
			oauth.signpost.http.HttpParameters signed = new oauth.signpost.http.HttpParameters();
			for (Map.Entry<String, String> e : params.entrySet()) {
				signed.put(e.getKey(), e.getValue(), true);
			}
			// Lets the form fields count in the signature even though signpost never sees the
			// body.
			consumer.setAdditionalParameters(signed);
			// Signed before the form type is set: signpost can't read a connection's body, so the form's
			// parameters are signed as additional ones.
			consumer.sign(connection);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is written only after signing and holds exactly the entries that were
			// signed.
			OutputStream out = connection.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
			return checked(new TumblrResponse(read(connection)));
		} finally {
			// Cleared in finally, even when sending fails, so the next request does not sign these
			// fields.
			consumer.setAdditionalParameters(null);
			connection.disconnect();
		}
	}

	/**
	 * A signed multipart POST: the fields, then each file as "data[i]" (or "data" when one).
	 */
	TumblrResponse postFiles(String path, Map<String, String> fields, List<InputStream> files, String contentType,
			String fileName) throws Exception {
		// The current time keeps the boundary string apart from other requests; it is not checked
		// against the file bytes.
		String boundary = "----hamoooooon" + System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Only the text fields are added as signature parameters; the file parts are not part
			// of the signature.
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			oauth.signpost.http.HttpParameters signed = new oauth.signpost.http.HttpParameters();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				signed.put(e.getKey(), e.getValue(), true);
			}
			consumer.setAdditionalParameters(signed);
			consumer.sign(connection);
			OutputStream out = connection.getOutputStream();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				// Each text field becomes its own part, written as raw UTF-8 without escaping.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (int i = 0; i < files.size(); i++) {
				// One file is named "data"; three are named "data[0]", "data[1]" and "data[2]".
				String name = files.size() == 1 ? "data" : "data[" + i + "]";
				// A missing file name becomes "file" plus the index, and a missing content type
				// becomes application/octet-stream.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
						+ (fileName != null ? fileName : "file" + i) + "\"\r\nContent-Type: "
						+ (contentType != null ? contentType : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
				byte[] buffer = new byte[8192];
				int n;
				InputStream in = files.get(i);
				// Each stream is read to its end but not closed here; closing is left to the
				// caller.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary has a trailing "--" and ends the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return checked(new TumblrResponse(read(connection)));
		} finally {
			consumer.setAdditionalParameters(null);
			connection.disconnect();
		}
	}

	// ---- the user ----

	public TumblrResponse getUserInfo() throws Exception {
		return get("/user/info", params());
	}

	public List<PostItem> getDashboard(String type, Integer offset, Integer limit) throws Exception {
		// Dashboard replies are parsed with getDashboardPosts, unlike blog posts.
		return get("/user/dashboard", params("type", type, "offset", str(offset), "limit", str(limit))).getDashboardPosts();
	}

	public TumblrResponse getLikes(Integer offset, Integer limit) throws Exception {
		return get("/user/likes", params("offset", str(offset), "limit", str(limit)));
	}

	public TumblrResponse getFollowing(Integer offset, Integer limit) throws Exception {
		return get("/user/following", params("offset", str(offset), "limit", str(limit)));
	}

	public TumblrResponse getFollowers(String blog, Integer offset, Integer limit) throws Exception {
		return get("/blog/" + blogHost(blog) + "/followers", params("offset", str(offset), "limit", str(limit)));
	}

	public TumblrResponse followBlog(String blog) throws Exception {
		return post("/user/follow", params("url", blogHost(blog)));
	}

	public TumblrResponse unfollowBlog(String blog) throws Exception {
		return post("/user/unfollow", params("url", blogHost(blog)));
	}

	public TumblrResponse likePost(String id, String reblogKey) throws Exception {
		return post("/user/like", params("id", id, "reblog_key", reblogKey));
	}

	public TumblrResponse unlikePost(String id, String reblogKey) throws Exception {
		return post("/user/unlike", params("id", id, "reblog_key", reblogKey));
	}

	// ---- blogs and posts ----

	/**
	 * Posts of a blog, of one type or tag, or the post with that id; null arguments are left out.
	 */
	public List<PostItem> getBlogPosts(String blog, String type, String tag, Integer offset, Integer limit, String id)
			throws Exception {
		// A type adds a path segment, e.g. blog "staff" with type "photo" gives
		// "/blog/staff.tumblr.com/posts/photo". notes_info and reblog_info are always requested.
		String path = "/blog/" + blogHost(blog) + "/posts" + (type != null ? "/" + type : "");
		return get(path, params("tag", tag, "offset", str(offset), "limit", str(limit), "id", id, "notes_info", "true",
				"reblog_info", "true")).getPosts();
	}

	/**
	 * One post, or null when the blog has none with that id.
	 */
	public PostItem getPost(String blog, String id) throws Exception {
		List<PostItem> posts = getBlogPosts(blog, null, null, null, null, id);
		// Only the id filter is set. An empty list gives null; otherwise the first post is
		// returned.
		return posts.size() > 0 ? posts.get(0) : null;
	}

	public List<PostItem> getQueuedPosts(String blog, Integer offset, Integer limit) throws Exception {
		return get("/blog/" + blogHost(blog) + "/posts/queue", params("offset", str(offset), "limit", str(limit)))
				.getPosts();
	}

	public List<PostItem> getTaggedPosts(String tag, Integer before, Integer limit) throws Exception {
		// The tag search pages with "before" rather than offset, and its reply has the dashboard's
		// shape.
		TumblrResponse response = get("/tagged", params("tag", tag, "before", str(before), "limit", str(limit)));
		return response.getDashboardPosts();
	}

	public TumblrResponse createTextPost(String blog, String title, String body) throws Exception {
		return post("/blog/" + blogHost(blog) + "/post", params("type", "text", "title", title, "body", body));
	}

	public TumblrResponse editTextPost(String id, String blog, String title, String body) throws Exception {
		// No type is sent, and a null title or body is left out by params.
		return post("/blog/" + blogHost(blog) + "/post/edit", params("id", id, "title", title, "body", body));
	}

	public TumblrResponse createPhotoPost(String blog, String caption, List<Uri> photos) throws Exception {
		List<InputStream> streams = new java.util.ArrayList<InputStream>();
		try {
			for (Uri uri : photos) {
				// If opening one photo fails, the finally block still closes the streams opened
				// before it.
				streams.add(HamoooooonApplication.getInstance().getContentResolver().openInputStream(uri));
			}
			// Every photo is sent as image/jpeg with the names "file0", "file1" and so on.
			return postFiles("/blog/" + blogHost(blog) + "/post", params("type", "photo", "caption", caption), streams,
					"image/jpeg", null);
		} finally {
			for (InputStream in : streams) {
				in.close();
			}
		}
	}

	public TumblrResponse createVideoPost(String blog, String caption, InputStream video, String contentType,
			String fileName) throws Exception {
		List<InputStream> streams = new java.util.ArrayList<InputStream>();
		// The caller's stream is neither closed nor copied here.
		streams.add(video);
		return postFiles("/blog/" + blogHost(blog) + "/post", params("type", "video", "caption", caption), streams,
				contentType, fileName);
	}

	/**
	 * Reblogs post id to the blog, with an optional comment and tags.
	 */
	public TumblrResponse reblogPost(String blog, String id, String reblogKey, String comment, String tags)
			throws Exception {
		// A null comment or null tags are dropped from the request.
		return post("/blog/" + blogHost(blog) + "/post/reblog",
				params("id", id, "reblog_key", reblogKey, "comment", comment, "tags", tags));
	}

	public TumblrResponse deletePost(String blog, String id) throws Exception {
		return post("/blog/" + blogHost(blog) + "/post/delete", params("id", id));
	}

	/**
	 * Deletes a post of the user's first (primary) blog.
	 */
	public TumblrResponse deletePost(String id) throws Exception {
		// Builds TumblrResponse from the stored user-info reply and takes the host of its first
		// blog.
		TumblrResponse info = new TumblrResponse(PreferenceKey.TumblrMyUserInfo.getStringValue());
		return deletePost(info.getBlogs().get(0).getBlogHost(), id);
	}
}
