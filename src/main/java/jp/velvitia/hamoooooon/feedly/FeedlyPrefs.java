/*
 * Keeps per-account Feedly settings in an Android SharedPreferences file named by the account's
 * getHamId(). Booleans and strings are stored as they are; other objects such as unread counts,
 * categories and tags are stored as Gson JSON strings and parsed back on read. The preferences
 * handle is opened on first use in getPreferences() and reused afterwards. initDefaults() fills in
 * missing keys with a single commit, and each setter commits its own edit.
 */
package jp.velvitia.hamoooooon.feedly;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyUnreadCounts;

public class FeedlyPrefs {
	Gson gson;
	FeedlyAccount account;
	Context context;

	public FeedlyPrefs(Context context, FeedlyAccount feedlyAccount) {
		this.account = feedlyAccount;
		this.context = context;
		gson = new Gson();
	}

	public void clear() {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.clear();
		editor.commit();
	}

	void putValue(String key, Object value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		writeValue(editor, key, value);
		editor.commit();
	}

	/**
	 * Booleans are stored as booleans and strings as plain strings. Every other value goes through
	 * gson.toJson, so its getter has to parse it back with the matching type.
	 */
	void writeValue(SharedPreferences.Editor editor, String key, Object value) {
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else {
			if (value instanceof String)
				editor.putString(key, (String) value);
			else
				editor.putString(key, gson.toJson(value));
		}

	}

	/**
	 * Only keys absent from the file are written, so values that already exist are kept. The
	 * editor is committed only when at least one default was added.
	 */
	public void initDefaults() {
		boolean changed = false;
		SharedPreferences pref = getPreferences();
		SharedPreferences.Editor editor = pref.edit();
		if (!pref.contains("feedly_ad")) {
			writeValue(editor, "feedly_ad", new Boolean(true));
			changed = true;
		}

		if (!pref.contains("unreadentry")) {
			writeValue(editor, "unreadentry", new Boolean(false));
			changed = true;
		}

		if (!pref.contains("feedly_feed_format")) {
			writeValue(editor, "feedly_feed_format", "TITLE_ONLY");
			changed = true;
		}

		if (changed)
			editor.commit();

	}

	public boolean isAdEnabled() {
		return getPreferences().getBoolean("feedly_ad", true);
	}


	public String getFeedFormat() {
		return getPreferences().getString("feedly_feed_format", "TITLE_ONLY");
	}

	public void setUnreadEntry(boolean en) {
		putValue("unreadentry", new Boolean(en));
	}

	public boolean isUnreadEntry() {
		return getPreferences().getBoolean("unreadentry", false);
	}

	public void setUnreadCounts(FeedlyUnreadCounts counts) {
		putValue("unreadcounts", counts);
	}

	public FeedlyUnreadCounts getUnreadCounts() {
		String json = getPreferences().getString("unreadcounts", "");
		// A missing key falls back to "", which gives null here instead of a parsed object.
		if (json == null || json.equals(""))
			return null;
		return gson.fromJson(json, FeedlyUnreadCounts.class);
	}


	public void setCategories(List<FeedlyCategory> categories) {
		putValue("categories", categories);
	}

	public List<FeedlyCategory> getCategories() {
		String json = getPreferences().getString("categories", "");
		// With nothing stored, callers get a new empty list instead of null.
		if (json == null || json.equals(""))
			return new ArrayList<FeedlyCategory>();
		List<FeedlyCategory> categories = gson.fromJson(json,
				new FeedlyCategoryListType(this).getType());
		return categories;
	}

	public void setTags(List<FeedlyTag> tags) {
		putValue("tags", tags);
	}

	public List<FeedlyTag> getTags() {
		String json = getPreferences().getString("tags", "");
		if (json == null || json.equals(""))
			return new ArrayList<FeedlyTag>();
		List<FeedlyTag> categories = gson.fromJson(json,
				new FeedlyTagListType(this).getType());
		return categories;
	}

	/**
	 * Cached handle, filled by the first getPreferences() call.
	 */
	SharedPreferences prefs = null;

	public SharedPreferences getPreferences() {
		if (prefs == null)
			prefs = openPreferences(context, account);
		return prefs;
	}

	/**
	 * Each account gets its own private preferences file whose name is the account's getHamId().
	 */
	public static SharedPreferences openPreferences(Context context,
			FeedlyAccount account) {
		return context.getSharedPreferences(account.getHamId(), Context.MODE_PRIVATE);
	}
}
