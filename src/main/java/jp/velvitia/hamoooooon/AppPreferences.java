/*
 * Reads typed settings through PreferenceKey with fixed fallbacks, turns stored command strings
 * into enum values, and moves settings between key/value lists, SharedPreferences and object
 * streams. The numeric getters parse a stored string and fall back to a constant on any failure.
 * getFlingCommand resolves a fling through up to three preference lookups before mapping the final
 * string. The bulk writers collect changes in one SharedPreferences.Editor and commit once at the
 * end. backupPreferences copies one account number's exportable settings to another by running
 * writeSettings into a memory buffer and feeding it back to readSettings. The Evernote name list
 * and the wallpaper list are kept as JSON strings decoded with Gson.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.KeyValueData;
import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

//設定に関するメソッド群
public class AppPreferences {

	public static int LIST_STATUS_MODE = 4, USER_STATUS_MODE = 2, SINGLE_MODE = 1, NO_MODE = 0;

	//リストのツイート取得件数
	public static int getListStatusCount(Context context) {
		// 20 is kept when the stored string is missing or not a number, or when the lookup throws,
		// because every exception is swallowed; for example "abc" gives 20.
		int def = 20;
		try {
			def = Integer.parseInt(PreferenceKey.LIST_STATUS_COUNT.getString(context));
		} catch (Exception e) {
		}
		return def;
	}

	//ユーザーのツイート取得件数
	public static int getUserStatusCount(Context context) {
		// The same fallback rule applies, with 80 as the default.
		int def = 80;
		try {
			def = Integer.parseInt(PreferenceKey.USER_STATUS_COUNT.getString(context));
		} catch (Exception e) {
		}
		return def;
	}

	//TLの初期読み込み回数
	public static int getTlInitCount(Context context) {
		// The same fallback rule applies, with 20 as the default.
		int def = 20;
		try {
			def = Integer.parseInt(PreferenceKey.TL_INIT_COUNT.getString(context));
		} catch (Exception e) {
		}
		return def;
	}

	//ポストボタンの表示モード
	public static DisplayMode getPostButtonMode(Context context) {
		// The mode comes from the application's data manager and must not be null. HIDDEN_EDIT and
		// HIDDEN_EDIT_INIT both give Hidden, and KEYBOARD_POPUP or any unknown string gives Popup.
		String mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_BUTTON_COMMAND);
		return mode.equals("KEYBOARD_POPUP") ? DisplayMode.Popup : mode.equals("HIDDEN_EDIT") ? DisplayMode.Hidden
				: mode.equals("HIDDEN_EDIT_INIT") ? DisplayMode.Hidden
						: DisplayMode.Popup;
	}

	//フリック実行時のアクション
	public static TimelineAction getFlingCommand(Context context, FlingDirection direction, boolean isEmptyEnd,
			boolean isRefreshedTl) {
		// The lookup order is as follows. On a refreshed timeline the UNDER_R_/UPPER_R_ key for
		// the direction is read first. If that yields NONE, or the timeline is not refreshed, the
		// plain keys are used: the UNDER_ key when isEmptyEnd, falling back to
		// RIGHT/LEFT_FLING_COMMAND. Example: refreshed, right fling, isEmptyEnd, UNDER_R_RIGHT
		// "NONE", UNDER_RIGHT "NONE", RIGHT "DM" gives Dm.
		String mode = "NONE";
		if (isRefreshedTl) {
			// Any direction other than RightFling takes the left-fling keys.
			if (direction == FlingDirection.RightFling) {
				if (isEmptyEnd) {
					mode = HamoooooonApplication.getInstance().getDataManager()
							.getPrefString(PreferenceKey.UNDER_R_RIGHT_FLING_COMMAND);
				} else {
					mode = HamoooooonApplication.getInstance().getDataManager()
							.getPrefString(PreferenceKey.UPPER_R_RIGHT_FLING_COMMAND);
				}
			} else {
				if (isEmptyEnd) {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.UNDER_R_LEFT_FLING_COMMAND);
				} else {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.UPPER_R_LEFT_FLING_COMMAND);
				}
			}
		}
		// This also catches an unrefreshed timeline, since mode is still the initial "NONE" then.
		if (mode.equals("NONE")) {
			if (direction == FlingDirection.RightFling) {
				if (isEmptyEnd) {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.UNDER_RIGHT_FLING_COMMAND);
					if (mode.equals("NONE")) {
						mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.RIGHT_FLING_COMMAND);
					}
				} else {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.RIGHT_FLING_COMMAND);
				}
			} else {
				if (isEmptyEnd) {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.UNDER_LEFT_FLING_COMMAND);
					if (mode.equals("NONE")) {
						mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.LEFT_FLING_COMMAND);
					}
				} else {
					mode = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.LEFT_FLING_COMMAND);
				}
			}
		}

		// Matching is exact and case-sensitive, and any string not listed ends as None, the same
		// as "NONE".
		return mode.equals("LAUNCHER") ? TimelineAction.Launcher
				: mode.equals("BOOKMARK") ? TimelineAction.Bookmark
						: mode.equals("DM") ? TimelineAction.Dm : mode.equals("NONE") ? TimelineAction.None
								: mode.equals("MENTION") ? TimelineAction.Mention
										: mode.equals("MOVETOP") ? TimelineAction.MoveTop
												: mode.equals("MOVEDOWN") ? TimelineAction.MoveDown
														: mode.equals("MYLISTMENU") ? TimelineAction.MyListMenu
																: mode.equals("ACTIVITY_CLOSE") ? TimelineAction.ACTIVITY_CLOSE
																		: mode.equals("FLINGOPENSTATUSBAR") ? TimelineAction.FLINGOPENSTATUSBAR
																				: mode.equals("STARTMASHROOMAPP") ? TimelineAction.STARTMASHROOMAPP
																						: mode.equals("STARTTRENDLIST") ? TimelineAction.STARTTRENDLIST
																								: mode.equals("RETURNTOHOME") ? TimelineAction.RETURNTOHOME
																										: mode.equals(
																												"COMMANDLINE") ? TimelineAction.COMMANDLINE
																														: mode.equals(
																																"MYPROFILE") ? TimelineAction.MyProfile
																																		: mode.equals(
																																				"UPDATE") ? TimelineAction.Update
																																						: mode.equals(
																																								"MOVETOPUPDATE") ? TimelineAction.MoveTopUpdate
																																										: mode.equals(
																																												"LAUNCHER2") ? TimelineAction.Launcher2
																																														: mode.equals(
																																																"FAVSTAR") ? TimelineAction.Favstar
																																																		: mode.equals(
																																																				"KEYBOARDPOPUP") ? TimelineAction.KEYBOARDPOPUP
																																																						: mode.equals(
																																																								"TUMBLRDASHBOARD") ? TimelineAction.TUMBLRDASHBOARD
																																																										: TimelineAction.None;

	}

	/**
	 * Only enabled keys whose readValue is non-null are listed, each as id 0 with the value's
	 * toString form.
	 */
	public static List<KeyValueData> getAllPreferenceEntries() {
		final SharedPreferences pref = PreferenceKey.getPreferences();
		PreferenceKey[] all = PreferenceKey.values();
		List<KeyValueData> validList = new ArrayList<KeyValueData>();
		for (PreferenceKey key : all) {
			if (key.getEnabled()) {
				Object value = key.readValue(pref);
				if (value != null) {
					validList.add(new KeyValueData(0, key.getKey(), value.toString()));
				}
			}
		}
		return validList;
	}

	/**
	 * Entries whose key matches no PreferenceKey are skipped. Values are parsed by the key's value
	 * type, and a type outside the three cases is ignored. parseBoolean gives false for anything
	 * but "true" in any case. A non-numeric integer string throws before commit, so none of the
	 * edits are saved.
	 */
	public static void setPreferenceEntries(List<KeyValueData> entryList) {
		final SharedPreferences pref = PreferenceKey.getPreferences();
		final SharedPreferences.Editor edit = pref.edit();
		PreferenceKey[] all = PreferenceKey.values();
		// Keys are indexed by their string so each entry is found directly; if two constants
		// shared a key string, the later one would win.
		Map<String, PreferenceKey> dic = new HashMap<String, PreferenceKey>();
		for (PreferenceKey key : all) {
			dic.put(key.getKey(), key);
		}
		boolean validate = false;
		for (KeyValueData entry : entryList) {
			final PreferenceKey key = dic.get(entry.getKey());
			if (key != null) {
				validate = true;
				String value = entry.getValue();
				switch (key.getValueType()) {
				case TYPE_BOOLEAN:
					Boolean b = Boolean.parseBoolean(value);
					edit.putBoolean(key.getKey(), b);
					break;
				case TYPE_INTEGER:
					Integer i = Integer.parseInt(value);
					edit.putInt(key.getKey(), i);
					break;
				case TYPE_STRING:
					edit.putString(key.getKey(), value);
					break;
				}
			}
		}
		// Commit happens only when at least one entry matched a known key.
		if (validate) {
			edit.commit();
		}
		// This runs whether or not anything was committed.
		HamoooooonApplication.getInstance().postMainTask();
	}

	/**
	 * A default is written only for keys absent from the preferences, so existing values are never
	 * overwritten. Each default must match its key's value type or the cast throws
	 * ClassCastException. Commit happens only when something was added.
	 */
	public static void initDefaults() {
		SharedPreferences pref = PreferenceKey.getPreferences();
		SharedPreferences.Editor ed = pref.edit();
		PreferenceKey[] keys = PreferenceKey.values();
		boolean isModified = false;
		for (int i = 0; i < keys.length; i++) {
			PreferenceKey key = keys[i];
			if (!pref.contains(key.getKey())) {
				isModified = true;
				Object def = key.getDefaultValue();
				switch (key.getValueType()) {
				case TYPE_BOOLEAN:
					Boolean b = (Boolean) def;
					ed.putBoolean(key.getKey(), b);
					break;
				case TYPE_INTEGER:
					Integer j = (Integer) def;
					ed.putInt(key.getKey(), j);
					break;
				case TYPE_STRING:
					String s = (String) def;
					ed.putString(key.getKey(), s);
					break;
				}
			}
		}
		if (isModified) {
			ed.commit();
		}
	}

	/**
	 * Every map entry is written and overwrites the stored value. The value's class must match the
	 * key type, and a null Boolean or Integer throws while unboxing. The editor is always
	 * committed, even for an empty map.
	 */
	public static void savePreferences(Map<PreferenceKey, Object> items) {
		SharedPreferences pref = PreferenceKey.getPreferences();
		SharedPreferences.Editor ed = pref.edit();
		for (PreferenceKey key : items.keySet()) {
			Object value = items.get(key);
			switch (key.getValueType()) {
			case TYPE_BOOLEAN:
				Boolean b = (Boolean) value;
				ed.putBoolean(key.getKey(), b);
				break;
			case TYPE_INTEGER:
				Integer j = (Integer) value;
				ed.putInt(key.getKey(), j);
				break;
			case TYPE_STRING:
				String s = (String) value;
				ed.putString(key.getKey(), s);
				break;
			}
		}
		ed.commit();
	}

	/**
	 * The settings make a round trip through memory, and the 500-byte buffer grows as needed. ops
	 * is passed on to readSettings, where null means overwrite.
	 */
	public static void backupPreferences(int srcNumber, int destNumber, ResetOptions ops) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream(500);
		ObjectOutputStream oos = new ObjectOutputStream(bao);
		writeSettings(srcNumber, oos);
		// Closing flushes the object stream's buffered data into bao; reading toByteArray before
		// this could miss the tail.
		oos.close();
		ByteArrayInputStream bai = new ByteArrayInputStream(bao.toByteArray());
		ObjectInputStream ois = new ObjectInputStream(bai);
		readSettings(destNumber, ois, ops);
		ois.close();
	}

	/**
	 * The stream format is an int count followed by one exportValue record per exportable key, in
	 * enum order.
	 */
	public static void writeSettings(int srcNumber, ObjectOutputStream oos) throws IOException {
		PreferenceKey[] values = PreferenceKey.values();
		final int len = values.length;
		ArrayList<PreferenceKey> keys = new ArrayList<PreferenceKey>();
		for (int i = 0; i < len; i++) {
			PreferenceKey v = values[i];
			if (v.isExportable()) {
				keys.add(v);
			}
		}
		// readSettings uses this count to know how many importValue calls to make, so it must come
		// before the records.
		oos.writeInt(keys.size());
		for (PreferenceKey v : keys) {
			v.exportValue(oos, srcNumber);
		}
	}

	/**
	 * overwrite defaults to true when ops is null. All imports go into one editor with one commit,
	 * so an IOException part way through leaves the destination preferences unchanged.
	 */
	public static void readSettings(int destNumber, ObjectInputStream ois, ResetOptions ops) throws IOException {
		boolean overwrite = ops != null ? ops.overwrite : true;
		SharedPreferences pref = AppHelper.getUserPreferences(destNumber);
		SharedPreferences.Editor ed = pref.edit();
		int c = ois.readInt();
		for (int i = 0; i < c; i++) {
			PreferenceKey.importValue(ois, ed, overwrite);
		}
		ed.commit();
	}

	/**
	 * The typed getter is called for each key not yet stored for this account, and its result is
	 * discarded, so any effect comes from the getter itself. Keys of any other value type are
	 * ignored.
	 */
	public static void initAccountDefaults(Context context, int number) {
		SharedPreferences pref = AppHelper.getUserPreferences(context, number);
		PreferenceKey[] keys = PreferenceKey.values();
		for (int i = 0; i < keys.length; i++) {
			PreferenceKey key = keys[i];
			if (!pref.contains(key.getKey())) {
				switch (key.getValueType()) {
				case TYPE_BOOLEAN:
					key.getBoolean(number);
					break;
				case TYPE_INTEGER:
					key.getIntValue(context);
					break;
				case TYPE_STRING:
					key.getString(number);
					break;
				case TYPE_NOTICE:
					key.getNoticeFlags(context);
					break;
				case TYPE_MEDIAPROVIDER:
					key.getMediaProvider(context);
					break;
				case TYPE_LONG:
					key.getLongValue(context);
					break;
				}
			}
		}
	}

	/**
	 * A null or empty stored string starts a new list. A name already present is not added again,
	 * and storage is rewritten only when a name is added.
	 */
	public static void addEvernoteName(String name) {
		String json = PreferenceKey.EvernotePreferenceNameList.getStringValue();
		Gson gson = new Gson();
		List<String> nameList;
		if (json == null || json.length() == 0) {
			nameList = new ArrayList<String>();
		} else {
			Type type = new AddEvernoteNameType().getType();
			nameList = gson.fromJson(json, type);
		}
		if (!nameList.contains(name)) {
			nameList.add(name);
			json = gson.toJson(nameList);
			PreferenceKey.EvernotePreferenceNameList.setStringValue(json);
		}
	}

	/**
	 * Nothing happens when no list is stored. Only the first occurrence is removed, and the list
	 * is rewritten even if the name was absent.
	 */
	public static void removeEvernoteName(String name) {
		String json = PreferenceKey.EvernotePreferenceNameList.getStringValue();
		Gson gson = new Gson();
		List<String> nameList;
		if (json != null && json.length() != 0) {
			Type type = new RemoveEvernoteNameType().getType();
			nameList = gson.fromJson(json, type);
			nameList.remove(name);
			json = gson.toJson(nameList);
			PreferenceKey.EvernotePreferenceNameList.setStringValue(json);
		}
	}

	/**
	 * A new empty list is returned for a null or empty stored string; otherwise the decoded list
	 * is returned.
	 */
	public static List<String> getEvernoteNameList() {
		String json = PreferenceKey.EvernotePreferenceNameList.getStringValue();
		Gson gson = new Gson();
		List<String> nameList;
		if (json == null || json.length() == 0) {
			nameList = new ArrayList<String>();
		} else {
			Type type = new EvernoteNameListType().getType();
			nameList = gson.fromJson(json, type);
		}
		return nameList;
	}

	public static List<WallPaper> getWallPapers(Context value, PreferenceKey key) {
		// The current account number is resolved from the context, then the work is passed to the
		// number-based overload.
		int number = AppHelper.getCurrentNumber(value);
		return getWallPapers(number, key);
	}

	/**
	 * The stored string must be non-null because length() is called on it; an empty string gives
	 * an empty list.
	 */
	public static List<WallPaper> getWallPapers(int number, PreferenceKey key) {
		String json = key.getString(number);
		List<WallPaper> res = new ArrayList<WallPaper>();
		if (json.length() > 0) {
			java.lang.reflect.Type type = new WallPaperCollectionType().getType();
			res = new Gson().fromJson(json, type);
		}
		return res;
	}

}
