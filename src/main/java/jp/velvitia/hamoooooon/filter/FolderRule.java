/*
 * Holds one folder's filter settings as read from a database row, plus the parsed pieces that
 * TweetFilter fills in. The rule text is kept raw. When it starts with "json::", it is also kept
 * as a JSONObject holding "sortTypeString" and an optional "SeURI", and toJsonString writes that
 * form back. The afterAction integer is a set of bit flags read by the is* methods.
 */
package jp.velvitia.hamoooooon.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderRule {
	public long folderId = -1;
	public String folderName;
	public int sortType;
	private String rawSortType;
	public int afterAction;
	public String[] words;
	Pattern pattern = null;
	public String query = null;
	public List<String> userIncludes = new ArrayList<String>();
	public List<String> userExcludes = new ArrayList<String>();
	public List<String> viaIncludes = new ArrayList<String>();
	public List<String> viaExcludes = new ArrayList<String>();
	
	JSONObject json = null;
	/**
	 * Builds the JSON form on first use: a raw value of "cats" gives {"sortTypeString":"cats"},
	 * and rawSortType becomes "json::" plus that text.
	 */
	public JSONObject getJson() {
		if(json == null) {
			setSortTypeString(rawSortType);
		}
		return json;
	}
	
	public void setSortTypeString(String value) {
		if(json == null) {
			json = new JSONObject();
			try {
				json.put("sortTypeString",value);
			} catch(JSONException e) {
			}
			rawSortType = toJsonString();
		} else {
			try {
				json.put("sortTypeString", value);
			} catch(JSONException e) {
			}
		}
	}
	public void setRawSortType(String value) {
		rawSortType = value;
		try {
			if(rawSortType.indexOf("json::") == 0) {
				String jsonString = rawSortType.substring("json::".length());
				json = new JSONObject(jsonString);
			}
		} catch(Exception e) {
		}
	}
	// afterAction bit flags
	public boolean isCaseInsensitive() {
		return (afterAction & 8) > 0;
	}
	public boolean isVibrate() {
		return (afterAction & 0x10) > 0;
	}
	public boolean isStopAfterMatch() {
		return (afterAction & 1) > 0;
	}
	public boolean isShowToast() {
		return (afterAction & 2) > 0;
	}
	public boolean isNotify() {
		return (afterAction & 4) > 0;
	}
	public boolean isRegex() {
		return (afterAction & 0x20) > 0;
	}
	/**
	 * The first compiled pattern is cached and returned for any later condition, so a changed
	 * query or case bit is not picked up while the field is set.
	 */
	Pattern compilePattern(String condition) {
		if(pattern != null) {
			return pattern;
		} else {
			pattern = Pattern.compile(condition, isCaseInsensitive() ? Pattern.CASE_INSENSITIVE : 0);
			return pattern;
		}
	}
	
	/**
	 * Returns null when there is no JSON form yet or it has no SeURI key.
	 */
	public String getSeURI() {
		try {
			if(json != null) {
				return json.getString("SeURI");
			}
		} catch(Exception e) {
		}
		return null;
	}
	public void setSeURI(String value) {
		JSONObject json = getJson();
		try {
			json.put("SeURI",value);
		} catch (JSONException e) {
		}
	}
	/**
	 * Falls back to the raw text when there is no json:: prefix or the JSON cannot be read.
	 */
	public String getSortTypeString() {
		try {
			if(json != null) {
				return json.getString("sortTypeString");
			} else if(rawSortType.indexOf("json::") == 0) {
				String jsonString = rawSortType.substring("json::".length());
				json = new JSONObject(jsonString);
				return json.getString("sortTypeString");
			} else {
				return rawSortType;
			}
		} catch(Exception e) {
			return rawSortType;	
		}
	}
	public String toJsonString() {
		if(json != null) {
			return "json::" + json.toString();
		} else {
			return rawSortType;
		}
	}
}
