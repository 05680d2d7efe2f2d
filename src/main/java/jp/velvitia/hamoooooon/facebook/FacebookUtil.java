/*
 * Static helpers that call the Facebook Graph API and FQL through the legacy Facebook Android
 * client and turn the replies into app model objects. Each call builds its own client through
 * openSession, which restores the stored session and yields null when that session is not valid.
 * getSession and shareToFeed also start the FacebookLogin screen in that case, while the write
 * helpers pass false and just give up. Most requests carry the application's locale bundle. Most
 * helpers catch and log their errors and return null, false or an empty list. getNotifications,
 * getComments, postFeed and runFql let JSONException reach the caller, and getImageUrl throws
 * NotPictureException when it finds no image.
 */
package jp.velvitia.hamoooooon.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.FbObjectItem;
import jp.velvitia.hamoooooon.FbPageInfo;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.gsonmodel.FbNotification;
import jp.velvitia.hamoooooon.gsonmodel.FbPlace;
import jp.velvitia.hamoooooon.gsonmodel.FqlComment;
import jp.velvitia.hamoooooon.support.NotPictureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtil {

	/**
	 * Posts message to id/comments and returns the new comment's id. Without a valid session it
	 * returns null and starts no login screen; a FacebookError or other failure also leaves null.
	 */
	public static String postComment(Context context, String id, String message) {
		String result = null;
		try {
			com.facebook.android.Facebook facebook = openSession(context, false);
			if (facebook == null)
				return result;
			Bundle bundle = HamoooooonApplication.getInstance()
					.buildLocaleBundle();
			bundle.putString("message", message);
			String resultString = facebook.request(id + "/comments",
					bundle, "POST");
			try {
				String id2 = com.facebook.android.Util.parseJson(resultString).getString("id");
				result = id2;
			} catch (JSONException e) {
				e.printStackTrace();
				result = resultString;
			}
		} catch (com.facebook.android.FacebookError e) {
			Log.e("facebook-stream", "Facebook Error:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads one object by id with an empty bundle, so no locale parameters are sent, and returns
	 * null on a missing session or any error.
	 */
	public static PostItem fetchFeedItem(Context context, String objectId) {
		PostItem result = null;
		try {
			com.facebook.android.Facebook facebook = openSession(context, false);
			if (facebook == null)
				return result;
			Bundle bundle = new Bundle();
			String resultString = facebook.request(objectId, bundle,
					"GET");
			JSONObject object = com.facebook.android.Util.parseJson(resultString);
			// The presence of can_remove picks the parser: such objects go to fromInstagramJson,
			// all others to fromFacebookJson.
			if (object.has("can_remove")) {
				result = PostItem.fromInstagramJson(object);
			} else {
				result = PostItem.fromFacebookJson(object);
			}
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends DELETE to url. Returns true only if the request and parseJson() on the reply finish without
	 * throwing.
	 */
	public static boolean deleteObject(Context context, String url) {
		boolean result = false;
		try {
			com.facebook.android.Facebook facebook = openSession(context, false);
			// With login false, a missing session returns false quietly instead of opening the
			// login screen.
			if (facebook == null)
				return result;
			Bundle bundle = new Bundle();
			String resultString = facebook.request(url, bundle,
					"DELETE");
			com.facebook.android.Util.parseJson(resultString);
			result = true;
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * POSTs to id/likes and returns true once the reply parses. Without a valid session it returns
	 * false, and it logs a FacebookError by message only.
	 */
	public static boolean likeObject(Context context, String id) {
		boolean result = false;
		try {
			com.facebook.android.Facebook facebook = openSession(context, false);
			if (facebook == null)
				return result;
			Bundle bundle = HamoooooonApplication.getInstance()
					.buildLocaleBundle();
			String resultString = facebook.request(id + "/likes",
					bundle, "POST");
			com.facebook.android.Util.parseJson(resultString);
			result = true;
		} catch (com.facebook.android.FacebookError e) {
			Log.e("facebook-stream", "Facebook Error:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mirrors likeObject on the same id/likes path, using DELETE.
	 */
	public static boolean unlikeObject(Context context, String id) {
		boolean result = false;
		try {
			com.facebook.android.Facebook facebook = openSession(context, false);
			if (facebook == null)
				return result;
			Bundle bundle = HamoooooonApplication.getInstance()
					.buildLocaleBundle();
			String resultString = facebook.request(id + "/likes", bundle,
					"DELETE");
			com.facebook.android.Util.parseJson(resultString);
			result = true;
		} catch (com.facebook.android.FacebookError e) {
			Log.e("facebook-stream", "Facebook Error:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getPictureUrl(Context context, String id,
			boolean isOriginal) throws NotPictureException {
		// A null objectType always takes the non-video branch of getImageUrl.
		return getImageUrl(context, id, isOriginal, null);
	}

	/**
	 * Fetches the object and picks an image URL from its fields. Because getSession is used, a
	 * missing session starts the login screen and throws NotPictureException.
	 */
	public static String getImageUrl(Context context, String postId,
			boolean isOriginal, String objectType) throws NotPictureException {
		String result = null;
		try {
			com.facebook.android.Facebook facebook = getSession(context);
			if (facebook == null)
				throw new NotPictureException();
			Bundle bundle = HamoooooonApplication.getInstance()
					.buildLocaleBundle();
			try {
				String json = facebook.request(postId, bundle, "GET");
				JSONObject data = com.facebook.android.Util.parseJson(json);
				JSONArray images;
				// Video objects are read from their format list; every other type, null included,
				// is read from images, source or picture.
				if (objectType != null && objectType.equals("video")) {
					JSONArray format = data.optJSONArray("format");
					if (format != null && format.length() > 0) {
						List<JSONObject> formats = new ArrayList<JSONObject>();
						for (int i = 0; i < format.length(); i++) {
							formats.add(format.getJSONObject(i));
						}
						// narrowest format wider than 500px wins
						Collections.sort(formats, new ImageWidthComparator());
						// Example: format widths 720, 130 and 1280 sort to 130, 720, 1280; 130 is
						// skipped, and 720 is used if it has a picture, otherwise 1280.
						for (JSONObject imgobj : formats) {
							int wwidth = imgobj.optInt("width");
							if (wwidth > 500) {
								String picture = imgobj.optString("picture", null);
								if (picture != null) {
									result = picture;
									break;
								}
							}
						}
					}
					// When no format qualifies, or the format list is missing or empty, the
					// object's own picture field is the fallback.
					if (result == null) {
						String picture = data.optString("picture", null);
						if (picture != null) {
							result = picture;
						}
					}
				} else {
					images = data.optJSONArray("images");
					if (images != null) {
						// isOriginal true skips images[0] and goes straight to the object's
						// top-level source field.
						if (!isOriginal && images.length() > 0) {
							JSONObject imgobj = images.getJSONObject(0);
							if (imgobj.has("source"))
								result = imgobj.optString("source");
						}
						if (result == null) {
							String picture = data.optString("source", null);
							if (picture != null) {
								result = picture;
							}
						}
					} else {
						// Objects without an images array fall back to the picture field.
						String picture = data.optString("picture", null);
						if (picture != null) {
							result = picture;
						}
					}
				}
			} catch (com.facebook.android.FacebookError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request and parse errors above were only logged, so they also end here as
			// NotPictureException.
			if (result == null) {
				throw new NotPictureException();
			}
		} catch (NotPictureException nx) {
			// Rethrown so the generic catch below does not swallow it and return null.
			throw nx;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Same as openSession with login true: an invalid session starts FacebookLogin and null is
	 * returned.
	 */
	public static com.facebook.android.Facebook getSession(Context context) {
		com.facebook.android.Facebook result = null;
		result = openSession(context, true);
		return result;
	}

	/**
	 * Restores the stored session into a new client and returns the client only if isSessionValid() is true.
	 * Otherwise it returns null, first starting FacebookLogin when login is set.
	 */
	public static com.facebook.android.Facebook openSession(Context context, boolean login) {
		com.facebook.android.Facebook result = null;
		// A new client is built on every call, so each helper reads the stored session again.
		result = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
		FacebookSessionStore.restoreSession(result, context);
		if (!result.isSessionValid()) {
			if (login) {
				Intent in = new Intent();
				in.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.facebook.FacebookLogin");
				// NEW_TASK is needed because context may not be an Activity, and Android requires
				// that flag to start an activity from such a context.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// FacebookLoginListener finishes the login screen after success only when this
				// extra is true.
				in.putExtra("Browser", true);
				context.startActivity(in);
			}
			result = null;
		}
		return result;
	}

	/**
	 * Maps each data entry through fromFacebookFeed and drops nulls. A missing data array or a bad
	 * entry stops the loop, and whatever was parsed before that is returned, which may be an empty
	 * list.
	 */
	public static List<PostItem> parsePosts(JSONObject json) {
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				PostItem tw = PostItem.fromFacebookFeed(data.getJSONObject(i));
				if (tw != null) {
					result.add(tw);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns paging.cursors.after, or null when any of those levels is missing or a read fails.
	 */
	public static String getNextCursor(JSONObject json) {
		try {
			if (json.has("paging")) {
				JSONObject paging = json.getJSONObject("paging");
				if (paging.has("cursors")) {
					JSONObject cursors = paging.getJSONObject("cursors");
					if (cursors.has("after")) {
						String nextstr = cursors.getString("after");
						return nextstr;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as parsePosts, but each entry goes through fromFacebookGroup.
	 */
	public static List<PostItem> parseFeedItems(JSONObject json) {
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				PostItem tw = PostItem.fromFacebookGroup(data.getJSONObject(i));
				if (tw != null) {
					result.add(tw);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs three FQL queries in one call: q1 fetches the user's notifications, and q2 and q3 fetch
	 * user and page names for their senders. Without a session the login screen starts and an
	 * empty list is returned.
	 */
	public static List<FbNotification> getNotifications(Context context)
			throws JSONException {
		StringBuilder builder = new StringBuilder(
				"SELECT app_id,body_html,body_text,created_time,href,icon_url,is_hidden,is_unread,notification_id,");
		builder.append("object_id,object_type,recipient_id,sender_id,title_html,title_text,updated_time  FROM notification WHERE recipient_id=me()");
		Map<String, String> queries = new HashMap<String, String>();
		queries.put("q1", builder.toString());
		queries.put("q2",
				"select uid,name from user where uid in (select sender_id from #q1 )");
		queries.put("q3",
				"select page_id,name from page where page_id in (select sender_id from #q1 )");
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return new ArrayList<FbNotification>();
		Map<String, JSONArray> notifications = runFql(facebook,
				queries);
		Map<String, String> names = new HashMap<String, String>();
		// Page names go in first and user names second, so when an id appears in both lists the
		// user name wins.
		JSONArray pageJ = notifications.get("q3");
		for (int i = 0; i < pageJ.length(); i++) {
			JSONObject po = pageJ.getJSONObject(i);
			String n = po.getString("name");
			names.put(po.getString("page_id"), n);
		}
		pageJ = notifications.get("q2");
		for (int i = 0; i < pageJ.length(); i++) {
			JSONObject po = pageJ.getJSONObject(i);
			String n = po.getString("name");
			names.put(po.getString("uid"), n);
		}

		List<FbNotification> nw = new ArrayList<FbNotification>();
		JSONArray nJarray = notifications.get("q1");
		for (int i = 0; i < nJarray.length(); i++) {
			JSONObject cjson = nJarray.getJSONObject(i);
			FbNotification n = new com.google.gson.Gson().fromJson(cjson.toString(),
					FbNotification.class);
			// The sender id is turned into a string so it matches the string keys read from
			// page_id and uid.
			String sn = names.get("" + n.getSenderId());
			// Senders with no resolved name or an empty name keep whatever sender name Gson filled
			// in, and the notification is still returned.
			if (sn != null && sn.length() > 0) {
				n.setSenderName(sn);
			}
			nw.add(n);
		}
		return nw;
	}

	/**
	 * Fetches the top-level comments matching post.buildFilter() in q1, their replies in q2, and
	 * author names for both from users in q3 and pages in q4. It then returns one PostItem per
	 * top-level comment, in time order, with its replies attached.
	 */
	public static List<PostItem> getComments(Context context, PostQuery post)
			throws JSONException {
		StringBuilder commentBuilder = new StringBuilder(
				"select id,parent_id,can_comment,can_like,can_remove,comment_count,fromid,likes,");
		commentBuilder
				.append("post_id,post_id_cursor,text,time,user_likes from comment ");
		commentBuilder
				.append(" where ")
				.append(post.buildFilter())
				.append(" AND parent_id=\'")
				.append("0")
				.append("\' ");
		commentBuilder.append(" ORDER BY time ");

		StringBuilder commentBuilder2 = new StringBuilder(
				"select id,parent_id,can_comment,can_like,can_remove,comment_count,fromid,likes,");
		commentBuilder2
				.append("post_id,post_id_cursor,text,time,user_likes from comment ");
		commentBuilder2.append(" where ").append("parent_id IN (")
				.append("select id from #q1)");
		commentBuilder2.append("  ORDER BY time ");

		Map<String, String> queries = new HashMap<String, String>();
		queries.put("q1", commentBuilder.toString());
		queries.put("q2", commentBuilder2.toString());
		queries.put(
				"q3",
				"select uid,name from user where uid in (select fromid from #q1 ) OR uid in (select fromid from #q2 )");
		queries.put(
				"q4",
				"select page_id,name from page where page_id in (select fromid from #q1 ) OR page_id in (select fromid from #q2 )");
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return new ArrayList<PostItem>();
		Map<String, JSONArray> response = runFql(facebook, queries);
		Map<String, String> names = new HashMap<String, String>();
		JSONArray nameJ = response.get("q3");
		for (int i = 0; i < nameJ.length(); i++) {
			JSONObject po = nameJ.getJSONObject(i);
			String n = po.getString("name");
			names.put(po.getString("uid"), n);
		}
		// Page names are put in after user names, so here a page name wins on an id clash, unlike
		// getNotifications.
		nameJ = response.get("q4");
		for (int i = 0; i < nameJ.length(); i++) {
			JSONObject po = nameJ.getJSONObject(i);
			String n = po.getString("name");
			names.put(po.getString("page_id"), n);
		}
		// replies grouped by the id of the comment they answer
		Map<String, List<FqlComment>> commentMap = new HashMap<String, List<FqlComment>>();
		JSONArray commentJ = response.get("q2");
		for (int i = 0; i < commentJ.length(); i++) {
			JSONObject cjson = commentJ.getJSONObject(i);
			FqlComment comment = new com.google.gson.Gson().fromJson(cjson.toString(),
					FqlComment.class);
			String name = names.get(comment.getUserId());
			if (name != null) {
				comment.setUserName(name);
			}
			// The first reply for a parent creates that parent's list, and later replies are
			// appended, keeping q2's time order.
			if (!commentMap.containsKey(comment.getParentId())) {
				List<FqlComment> items = new ArrayList<FqlComment>();
				items.add(comment);
				commentMap.put(comment.getParentId(), items);
			} else {
				List<FqlComment> items = commentMap.get(comment.getParentId());
				items.add(comment);
				commentMap.put(comment.getParentId(), items);
			}

		}
		List<PostItem> result = new ArrayList<PostItem>();
		commentJ = response.get("q1");
		for (int i = 0; i < commentJ.length(); i++) {
			JSONObject cjson = commentJ.getJSONObject(i);
			FqlComment comment = new com.google.gson.Gson().fromJson(cjson.toString(),
					FqlComment.class);
			String name = names.get(comment.getUserId());
			if (name != null) {
				comment.setUserName(name);
			} else {
				// A top-level comment whose author has no resolved name is left out along with its
				// replies, while replies without a name are kept.
				continue;
			}
			PostItem tw = new PostItem(comment);
			List<FqlComment> comments = commentMap.get(comment.getId());
			if (comments != null) {
				tw.setComments(comments);
			}
			result.add(tw);
		}

		return result;
	}

	public static List<PostItem> parseItems(JSONObject json) {
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				PostItem tw = PostItem.fromFacebookJson(data.getJSONObject(i));
				if (tw != null) {
					result.add(tw);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shares url as the feed message with no picture, through the same session check and async
	 * post as shareToFeed.
	 */
	public static void shareUrl(Context context, String url) {
		FacebookUtil.shareToFeed(context, url, null);
	}

	public static void shareToFeed(Context context, String status, String photourl) {
		com.facebook.android.Facebook facebook = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
		FacebookSessionStore.restoreSession(facebook, context);
		// This repeats the openSession check with login true. When the session is invalid only the
		// login screen opens; status is not kept, so nothing is posted.
		if (!facebook.isSessionValid()) {
			Intent in = new Intent();
			in.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.facebook.FacebookLogin");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("Browser", true);
			context.startActivity(in);
		} else {
			postFeedAsync(facebook, status, photourl);
		}

	}

	/**
	 * @return post id
	 * @throws JSONException
	 */
	public static String postFeed(Context context, String status, String photo)
			throws JSONException {
		String result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		// A null session has already started the login screen here, and null is returned.
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		bundle.putString("message", status);
		// The picture parameter is sent only when photo is non-null.
		if (photo != null) {
			bundle.putString("picture", photo);
		}
		String resultJson = facebook.request("me/feed",
				bundle, "POST");

		JSONObject json = com.facebook.android.Util.parseJson(resultJson);
		// The post id is the reply's id field; a reply without it throws JSONException to the
		// caller.
		String fbid = json.getString("id");
		result = fbid;
		return result;
	}

	/**
	 * Sends all queries in one FQL multi-query, so a later query can use an earlier one's rows
	 * through #name. Returns each query's result set keyed by its name; for example {q1, q2} comes
	 * back as entries q1 and q2.
	 */
	public static Map<String, JSONArray> runFql(com.facebook.android.Facebook facebook,
			Map<String, String> queries) throws JSONException {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Gson turns the name-to-query map into a JSON object, which is the form the fql endpoint
		// takes in its q parameter.
		String queryJson = gson.toJson(queries);
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		bundle.putString("q", queryJson);
		String resultString = facebook.request("fql", bundle,
				"GET");
		Map<String, JSONArray> result = new HashMap<String, JSONArray>();
		JSONObject response = com.facebook.android.Util.parseJson(resultString);
		JSONArray array = response.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject qresultj = array.getJSONObject(i);
			String name = qresultj.optString("name");
			if (name != null) {
				JSONArray fql_result_set = qresultj
						.optJSONArray("fql_result_set");
				// Entries without an fql_result_set are left out, so callers' get() can return
				// null for that name.
				if (fql_result_set != null) {
					result.put(name, fql_result_set);
				}
			}
		}
		return result;
	}

	/**
	 * Returns id, name and category for each liked page, with category empty when absent. On any
	 * error it returns null rather than a partial list, because items is assigned to result only
	 * after the whole loop succeeds.
	 */
	public static List<FbObjectItem> getLikedPages(Context context,
			Integer offset) {
		List<FbObjectItem> result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		if (offset != null) {
			// offset is sent as a string only when given, so a null offset asks for the first
			// page.
			bundle.putString("offset", offset + "");
		}
		List<FbObjectItem> items = new ArrayList<FbObjectItem>();
		try {
			String resultString = facebook.request("me/likes", bundle,
					"GET");
			JSONObject response = com.facebook.android.Util.parseJson(resultString);
			JSONArray array = response.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject lp = array.getJSONObject(i);
				String cat = lp.optString("category");
				items.add(new FbObjectItem(lp.getString("id"), lp
						.getString("name"), cat));
			}
			result = items;
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs a Graph search of type place and maps the data array to FbPlace through Gson and
	 * FbPlaceListToken. It returns null on a missing session or any error.
	 */
	public static List<FbPlace> searchPlaces(Context context, String q,
			Integer page) {
		List<FbPlace> result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		bundle.putString("q", q);
		bundle.putString("type", "place");
		if (page != null) {
			// page is sent unchanged as the offset parameter.
			bundle.putString("offset", page + "");
		}
		try {
			String resultString = facebook.request("search", bundle,
					"GET");
			com.google.gson.JsonArray data = com.facebook.android.Util.parseGson(resultString).getAsJsonArray("data");
			Type collectionType = new FbPlaceListToken().getType();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			result = (List<FbPlace>) gson.fromJson(data, collectionType);
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Graph search of the given type, returning id and name for each hit, or null on any error;
	 * the list is all-or-nothing as in getLikedPages.
	 */
	public static List<FbObjectItem> search(Context context, String q,
			String type, Integer page) {
		List<FbObjectItem> result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		bundle.putString("type", type);
		bundle.putString("q", q);
		if (page != null) {
			bundle.putString("offset", page + "");
		}
		try {
			List<FbObjectItem> items = new ArrayList<FbObjectItem>();
			String resultString = facebook.request("search", bundle,
					"GET");
			JSONObject response = com.facebook.android.Util.parseJson(resultString);
			JSONArray array = response.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject lp = array.getJSONObject(i);
				items.add(new FbObjectItem(lp.getString("id"), lp
						.getString("name")));
			}
			result = items;
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lists the user's friends as id and name pairs, with the same offset handling and
	 * null-on-failure rule as getLikedPages.
	 */
	public static List<FbObjectItem> getFriends(Context context, Integer offset) {
		List<FbObjectItem> result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		if (offset != null) {
			bundle.putString("offset", offset + "");
		}
		List<FbObjectItem> items = new ArrayList<FbObjectItem>();
		try {
			String resultString = facebook.request("me/friends",
					bundle, "GET");
			JSONObject response = com.facebook.android.Util.parseJson(resultString);
			JSONArray array = response.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject lp = array.getJSONObject(i);
				items.add(new FbObjectItem(lp.getString("id"), lp
						.getString("name")));
			}
			result = items;
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds an FbPageInfo from the whole reply for objectId, or returns null on a missing session
	 * or any error.
	 */
	public static FbPageInfo getObjectDetail(Context context, String objectId) {
		FbPageInfo result = null;
		com.facebook.android.Facebook facebook = getSession(context);
		if (facebook == null)
			return result;
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		try {
			String resultString = facebook.request(objectId, bundle,
					"GET");
			JSONObject pageJson = com.facebook.android.Util.parseJson(resultString);
			result = new FbPageInfo(pageJson);
		} catch (com.facebook.android.FacebookError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Queues a POST to me/feed on AsyncFacebookRunner and returns at once. The outcome reaches the
	 * user only through the notification shown by FeedPostCallback.
	 */
	public static void postFeedAsync(com.facebook.android.Facebook facebook, String status,
			String photourl) {
		com.facebook.android.AsyncFacebookRunner mAsyncRunner = new com.facebook.android.AsyncFacebookRunner(facebook);
		Bundle bundle = HamoooooonApplication.getInstance().buildLocaleBundle();
		bundle.putString("message", status);
		if (photourl != null) {
			bundle.putString("picture", photourl);
		}
		mAsyncRunner.request("me/feed", bundle, "POST",
				new FeedPostCallback(), null);
	}

}
