package jp.velvitia.hamoooooon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.filter.TweetFilter;
import jp.velvitia.hamoooooon.support.NgWordRule;

/**
 * The current account's muted users, NG and track words, folder rules and notices, kept in its records
 * database (FollowersInfo), the launcher items and app shortcuts, the outbox, and the accounts'
 * saved pictures and wallpapers. Writers reload the settings' copies so a change applies at once. New
 * SQL takes its values as parameters.
 */
public class IconCache {

	static SQLiteDatabase openCurrent(Context context) {
		return FollowersInfo.openDefault(context).getWritableDatabase();
	}

	// ---- account icons ----

	static File iconFile(Context context, int number) {
		return context.getFileStreamPath("account_icon_" + number);
	}

	/**
	 * Keeps the account's picture as downloaded; getIcon reads it back.
	 */
	public static void saveIcon(Context context, int number, byte[] image) throws IOException {
		FileOutputStream out = new FileOutputStream(iconFile(context, number));
		try {
			out.write(image);
		} finally {
			out.close();
		}
		BitmapCache.put("account_icon_" + number, decodeBitmap(image));
	}

	/**
	 * Gives account to the saved picture of account from, when options take the icons along.
	 */
	public static void backupIcons(int from, int to, BackupOptions options) throws IOException {
		Context context = HamoooooonApplication.getInstance();
		File file = iconFile(context, from);
		if (options.includeIcons && file.exists()) {
			byte[] image = new byte[(int) file.length()];
			java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(file));
			try {
				in.readFully(image);
			} finally {
				in.close();
			}
			saveIcon(context, to, image);
		}
	}

	/**
	 * The account's saved picture, or null when none was saved.
	 */
	public static Bitmap getIcon(int number) {
		Bitmap icon = BitmapCache.get("account_icon_" + number);
		if (icon == null) {
			File file = iconFile(HamoooooonApplication.getInstance(), number);
			if (file.exists()) {
				icon = BitmapFactory.decodeFile(file.getPath());
				BitmapCache.put("account_icon_" + number, icon);
			}
		}
		return icon;
	}

	/**
	 * Keeps a user's picture among the saved icons (ImageUtils.getSavedIcons lists them).
	 */
	public static void saveIcon(Context context, Bitmap icon, twitter4j.User user) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		icon.compress(Bitmap.CompressFormat.PNG, 100, out);
		SQLiteDatabase db = openCurrent(context);
		try {
			ImageUtils.createSavedIconTable(db);
			ContentValues values = new ContentValues();
			values.put("user_id", user.getId());
			values.put("screen_name", user.getScreenName());
			values.put("name", user.getName());
			values.put("saved_at", System.currentTimeMillis());
			values.put("image", out.toByteArray());
			db.insert("saved_icon_table", null, values);
		} finally {
			db.close();
		}
	}

	public static Bitmap decodeBitmap(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	// ---- launcher items (the grid, and folders named by their folder item's position) ----

	static void insertLauncherItem(SQLiteDatabase db, int parent, LauncherItem item) {
		ContentValues values = new ContentValues();
		values.put("parent", parent);
		values.put("itemType", item.getItemType());
		values.put("position", item.getPosition());
		values.put("title", item.getTitle());
		List<String> arg = item.getArg();
		for (int i = 0; i < 3; i++) {
			values.put("arg" + (i + 1), arg != null && arg.size() > i ? arg.get(i) : null);
		}
		item.setItemId((int) db.insert("launcher_item_table", null, values));
	}

	static void launcherChanged() {
		try {
			HamoooooonApplication.getInstance().getDataManager().reloadLauncherItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the item on the grid at its position, in place of what was there.
	 */
	public static void saveItem(Context context, LauncherItem item) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("launcher_item_table", "parent = -1 and position = ?", new String[] { "" + item.getPosition() });
			insertLauncherItem(db, -1, item);
		} finally {
			db.close();
		}
		launcherChanged();
	}

	public static void saveLauncherItem(Context context, LauncherItem item) {
		saveItem(context, item);
	}

	/**
	 * Adds the item to the folder item.getFolderNum() of account number.
	 */
	public static void saveLauncherItem(Context context, int number, LauncherItem item) {
		FollowersInfo helper = FollowersInfo.open(context, number);
		try {
			insertLauncherItem(helper.getWritableDatabase(), item.getFolderNum(), item);
		} finally {
			helper.close();
		}
		launcherChanged();
	}

	public static void saveItemToFolder(Context context, LauncherItem item) {
		saveLauncherItem(context, AppHelper.getCurrentNumber(context), item);
	}

	/**
	 * Empties the grid position, and the folder when the item there was one.
	 */
	public static void removeItem(Context context, int position) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("launcher_item_table", "( parent = -1 and position = ? ) or parent = ?",
					new String[] { "" + position, "" + position });
		} finally {
			db.close();
		}
		launcherChanged();
	}

	public static ArrayList<LauncherItem> loadLauncherItems(Context context, int folder, int limit) {
		SQLiteDatabase db = openCurrent(context);
		try {
			return ImageUtils.readLauncherItems(db, folder, limit);
		} finally {
			db.close();
		}
	}

	public static List<LauncherItem> getFolderItems(Context context, int position) {
		return loadLauncherItems(context, position, -1);
	}

	public static List<LauncherItem> getLauncherItems(Context context, int number, int folder) {
		FollowersInfo helper = FollowersInfo.open(context, number);
		try {
			return ImageUtils.readLauncherItems(helper.getReadableDatabase(), folder, -1);
		} finally {
			helper.close();
		}
	}

	public static void clearFolderItems(Context context, int number, int folder) {
		FollowersInfo helper = FollowersInfo.open(context, number);
		try {
			helper.getWritableDatabase().delete("launcher_item_table", "parent = ?", new String[] { "" + folder });
		} finally {
			helper.close();
		}
		launcherChanged();
	}

	/**
	 * Puts the item on the first free grid position (a new item at position -1000).
	 */
	public static void insertItem(Context context, LauncherItem item) {
		int position = 0;
		for (LauncherItem placed : loadLauncherItems(context, -1, -1)) {
			if (placed.getPosition() == position) {
				position++;
			}
		}
		item.setPosition(position);
		saveItem(context, item);
	}

	public static void renameItem(Context context, int position, String title) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("title", title);
			db.update("launcher_item_table", values, "parent = -1 and position = ?", new String[] { "" + position });
		} finally {
			db.close();
		}
		launcherChanged();
	}

	/** Stores the item's title and arguments under its id. */
	public static void updateItem(Context context, LauncherItem item) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("title", item.getTitle());
			List<String> arg = item.getArg();
			for (int i = 0; i < 3; i++) {
				values.put("arg" + (i + 1), arg != null && arg.size() > i ? arg.get(i) : null);
			}
			db.update("launcher_item_table", values, "_id = ?", new String[] { "" + item.getItemId() });
		} finally {
			db.close();
		}
		launcherChanged();
	}

	// ---- the command line: launcher items by name, most used first ----
	// The launch counts are kept per item under its command line sub-position (100000 + id). The
	// number the callers pass names the launcher they act on; it is the current account's.

	static void createCountTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists command_count_table  ( sub_position integer primary key ,  count integer )");
	}

	public static SQLiteDatabase openDatabase(CommandLineLauncherActivity activity) {
		SQLiteDatabase db = openCurrent(activity);
		createCountTable(db);
		return db;
	}

	/**
	 * Items other than empty slots and folders whose name holds text: the title, or for an item
	 * with none the label that the grid shows it with.
	 */
	public static Cursor query(SQLiteDatabase db, String text) {
		String word = text == null ? "" : text;
		List<String> args = new ArrayList<String>();
		args.add("%" + word + "%");
		StringBuilder labelled = new StringBuilder("-1");
		Cursor types = db.rawQuery("select distinct itemType from launcher_item_table where title = ''", null);
		try {
			while (types.moveToNext()) {
				String label = LauncherHelper.getLabel(HamoooooonApplication.getInstance(), types.getInt(0));
				if (label.toLowerCase().contains(word.toLowerCase())) {
					labelled.append(" , ?");
					args.add("" + types.getInt(0));
				}
			}
		} finally {
			types.close();
		}
		return db.rawQuery("select l._id , l.itemType , l.position , l.title , l.arg1 , l.arg2 , l.arg3 from launcher_item_table l"
				+ " left join command_count_table c on c.sub_position = 100000 + l._id"
				+ " where l.itemType != 0 and l.itemType != 47 and ( l.title like ? or l.title = '' and l.itemType in ( " + labelled + " ) )"
				+ " order by ifnull(c.count, 0) desc , l.title", args.toArray(new String[args.size()]));
	}

	public static void countUp(Context context, LauncherItem item) {
		SQLiteDatabase db = openCurrent(context);
		try {
			createCountTable(db);
			db.execSQL("insert or ignore into command_count_table ( sub_position , count ) values ( ? , 0 )",
					new Object[] { item.getCmdSubPosition() });
			db.execSQL("update command_count_table set count = count + 1 where sub_position = ?",
					new Object[] { item.getCmdSubPosition() });
		} finally {
			db.close();
		}
	}

	/** Forgets every launch count (the settings' counter reset). */
	public static void clearByMask(int number) {
		SQLiteDatabase db = openCurrent(HamoooooonApplication.getInstance());
		try {
			createCountTable(db);
			db.delete("command_count_table", null, null);
		} finally {
			db.close();
		}
	}

	public static void removeSubPosition(Context context, int number, int subPosition) {
		SQLiteDatabase db = openCurrent(context);
		try {
			createCountTable(db);
			db.delete("command_count_table", "sub_position = ?", new String[] { "" + subPosition });
		} finally {
			db.close();
		}
	}

	/** Adds a copy of item itemId under another name, after the items beside it. */
	public static void addItem(Context context, int number, int itemId, String name) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.execSQL("insert into launcher_item_table ( parent , itemType , position , title , arg1 , arg2 , arg3 )"
					+ " select parent , itemType , ( select max ( position ) + 1 from launcher_item_table m where m.parent = l.parent ) ,"
					+ " ? , arg1 , arg2 , arg3 from launcher_item_table l where _id = ?", new Object[] { name, itemId });
		} finally {
			db.close();
		}
		launcherChanged();
	}

	public static void removeItem(Context context, int number, int itemId) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("launcher_item_table", "_id = ?", new String[] { "" + itemId });
		} finally {
			db.close();
		}
		launcherChanged();
	}

	public static void deleteItem(int number, long itemId) {
		removeItem(HamoooooonApplication.getInstance(), number, (int) itemId);
	}

	/**
	 * Creates the current account's records database when it does not exist yet, so it can be
	 * read directly (UserDataCache).
	 */
	public static void prepareUserCaches(Context context) {
		openCurrent(context).close();
	}

	// ---- app shortcuts of the menus ----

	public static void addShortcut(Context context, String packageName, CharSequence label, int iconRes) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("package_name", packageName);
			values.put("label", label != null ? label.toString() : packageName);
			values.put("icon_res", iconRes);
			db.insert("shortcut_table", null, values);
		} finally {
			db.close();
		}
		try {
			HamoooooonApplication.getInstance().getDataManager().loadFilterItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the shortcuts of packageName, or every shortcut when it is null.
	 */
	public static void removeShortcut(Context context, String packageName) {
		SQLiteDatabase db = openCurrent(context);
		try {
			if (packageName == null) {
				db.delete("shortcut_table", null, null);
			} else {
				db.delete("shortcut_table", "package_name = ?", new String[] { packageName });
			}
		} finally {
			db.close();
		}
		try {
			HamoooooonApplication.getInstance().getDataManager().loadFilterItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The shortcuts in the order they were added: package name as name, label as screenName.
	 */
	public static List<DataItem> loadShortcuts(Context context) {
		List<DataItem> items = new ArrayList<DataItem>();
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = db.rawQuery("select _id , package_name , label from shortcut_table order by _id", null);
			while (c.moveToNext()) {
				DataItem item = new DataItem();
				item.id = c.getLong(0);
				item.name = c.getString(1);
				item.screenName = c.getString(2);
				items.add(item);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return items;
	}

	public static List<DataItem> loadDataItems(Context context) {
		return loadShortcuts(context);
	}

	// ---- the outbox: posts, direct messages, retweets, favorites and follows that failed ----

	public static final int TYPE_TWEET = 1;
	public static final int TYPE_DIRECT_MESSAGE = 2;
	public static final int TYPE_RETWEET = 3;
	public static final int TYPE_FAVORITE = 4;
	public static final int TYPE_FOLLOW = 5;

	/** Text stored with this prefix is a JSON MessageBody: text and picture URIs. */
	static final String JSON_PREFIX = "_:json:_";

	private static long lastSavedDate;

	private static synchronized long nextSavedDate() {
		lastSavedDate = Math.max(System.currentTimeMillis(), lastSavedDate + 1);
		return lastSavedDate;
	}

	static void saveOutboxEntry(int number, int type, String message, long targetId, String screenName) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("message", message);
			values.put("target_id", targetId);
			values.put("screen_name", screenName);
			values.put("saved_date", nextSavedDate());
			helper.getWritableDatabase().insert("outbox_table", null, values);
		} finally {
			helper.close();
		}
	}

	/** A tweet to send again later, in reply to replyId (or none). */
	public static void saveEntry(int number, String text, long replyId) {
		saveOutboxEntry(number, TYPE_TWEET, text, replyId, null);
	}

	/** A tweet with pictures: json is its MessageBody. */
	public static void saveEntryWithPictures(int number, String json, long replyId) {
		saveOutboxEntry(number, TYPE_TWEET, json.startsWith(JSON_PREFIX) ? json : JSON_PREFIX + json, replyId, null);
	}

	/** Favorites that failed, waiting for savePending: account number, account name, status id. */
	static final List<Object[]> pendingFavorites = new ArrayList<Object[]>();

	/** Notes a favorite of statusId by account accountName that failed. */
	public static void addPendingFavorite(int number, String accountName, long statusId) {
		synchronized (pendingFavorites) {
			pendingFavorites.add(new Object[] { number, accountName, statusId });
		}
	}

	/** Moves the noted favorites into the outbox. */
	public static void savePending(Context context) {
		synchronized (pendingFavorites) {
			for (Object[] favorite : pendingFavorites) {
				saveOutboxEntry((Integer) favorite[0], TYPE_FAVORITE, (String) favorite[1], (Long) favorite[2], null);
			}
			pendingFavorites.clear();
		}
	}

	/** A retweet of statusId that failed; message names the tweet. */
	public static void addRetweet(int number, String message, long statusId) {
		saveOutboxEntry(number, TYPE_RETWEET, message, statusId, null);
	}

	/** A direct message text to recipients (their screen names). */
	public static void recordFailure(int number, String text, String recipients) {
		saveOutboxEntry(number, TYPE_DIRECT_MESSAGE, text, -1L, recipients);
	}

	public static void showToast(Context context, int messageResId) {
		AppHelper.showNotification(context, context.getString(messageResId), android.widget.Toast.LENGTH_LONG);
	}

	/** The entries of account number, oldest first. */
	public static List<SendMessageItem> loadMessages(int number) {
		List<SendMessageItem> items = new ArrayList<SendMessageItem>();
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		Cursor c = null;
		try {
			c = helper.getReadableDatabase().rawQuery(
					"select type , message , target_id , screen_name , saved_date from outbox_table order by saved_date", null);
			while (c.moveToNext()) {
				String message = c.getString(1);
				String screenName = c.getString(3);
				items.add(new SendMessageItem(c.getInt(0), message != null ? message : "", c.getLong(2),
						screenName != null ? screenName : "", c.getLong(4)));
			}
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return items;
	}

	/** Removes the entry saved at savedDate. */
	public static void deleteMessage(int number, Date savedDate) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			helper.getWritableDatabase().delete("outbox_table", "saved_date = ?", new String[] { "" + savedDate.getTime() });
		} finally {
			helper.close();
		}
	}

	public static void clearSendMessages(int number) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			helper.getWritableDatabase().delete("outbox_table", null, null);
		} finally {
			helper.close();
		}
	}

	static void updateOutboxEntry(long savedDate, int number, ContentValues values) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			helper.getWritableDatabase().update("outbox_table", values, "saved_date = ?", new String[] { "" + savedDate });
		} finally {
			helper.close();
		}
	}

	public static void updateTweetMessage(long savedDate, int number, String text, long replyId) {
		ContentValues values = new ContentValues();
		values.put("message", text);
		values.put("target_id", replyId);
		updateOutboxEntry(savedDate, number, values);
	}

	public static void updateTweetMessageWithPictures(long savedDate, int number, String json, long replyId) {
		updateTweetMessage(savedDate, number, json.startsWith(JSON_PREFIX) ? json : JSON_PREFIX + json, replyId);
	}

	public static void updateDirectMessage(long savedDate, int number, String text, String recipients) {
		ContentValues values = new ContentValues();
		values.put("message", text);
		values.put("screen_name", recipients);
		updateOutboxEntry(savedDate, number, values);
	}

	/**
	 * Empties the current account's launcher folder at that grid position.
	 */
	public static void deleteIconFile(Context context, int position) {
		clearFolderItems(context, AppHelper.getCurrentNumber(context), position);
	}

	/**
	 * Reads the settings' copy of the launcher items again.
	 */
	public static void deleteIconCache(Context context, int position) {
		launcherChanged();
	}

	/**
	 * Opens the app's main screen; the ongoing status notices use it.
	 */
	public static android.app.PendingIntent createContentIntent(Context context) {
		android.content.Intent intent = new android.content.Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
		intent.setAction(android.content.Intent.ACTION_MAIN);
		return android.app.PendingIntent.getActivity(context, 0, intent,
				android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
	}

	// ---- wallpapers: image files in the account's folder (FavoriteManager.getParentDir) ----

	/**
	 * Where an earlier version kept the one wallpaper of type ("wallpaper" or "launcherwall").
	 */
	public static String getPaperFilePath(int number, String type) {
		return FavoriteManager.getParentDir(HamoooooonApplication.getInstance(), number) + "/" + type + ".png";
	}

	public static boolean hasPaperFile(Context context, String type) {
		return new File(getPaperFilePath(AppHelper.getCurrentNumber(context), type)).exists();
	}

	/**
	 * A new file path for a wallpaper of type in the current account's folder.
	 */
	public static String createFileName(String type) {
		HamoooooonApplication app = HamoooooonApplication.getInstance();
		return FavoriteManager.getParentDir(app, AppHelper.getCurrentNumber(app)) + "/" + type + "_"
				+ System.currentTimeMillis() + ".png";
	}

	public static void writeBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * The wallpaper decoded at 1/sampleSize of its size; null when the file cannot be read.
	 */
	public static Bitmap loadWallPaperBitmap(Context context, String fileName, int sampleSize, String mode) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(fileName, options);
	}

	public static Bitmap loadThumbnail(Context context, String fileName, int sampleSize, String mode) {
		return loadWallPaperBitmap(context, fileName, sampleSize, mode);
	}

	// ---- muted users ----

	/**
	 * Mutes a user for one kind (FollowersInfo.MUTE_*); a user muted again keeps one entry with
	 * the new names and expiry (epoch milliseconds, 0 for none).
	 */
	public static void saveMute(Context context, int muteType, long userId, String screenName, String name,
			long expireDate) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", userId);
			values.put("screen_name", screenName);
			values.put("name", name);
			values.put("mute_type", muteType);
			values.put("expire_date", expireDate);
			db.insertWithOnConflict("mute_user_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
		reloadMutes(muteType);
	}

	static void removeMute(Context context, int muteType, long userId) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("mute_user_table", "user_id = ? and mute_type = ?", new String[] { "" + userId, "" + muteType });
		} finally {
			db.close();
		}
		reloadMutes(muteType);
	}

	static void reloadMutes(int muteType) {
		try {
			if (muteType == FollowersInfo.MUTE_TWEET) {
				HamoooooonApplication.getInstance().getDataManager().reloadUserMutes();
			} else if (muteType == FollowersInfo.MUTE_RETWEET) {
				HamoooooonApplication.getInstance().getDataManager().reloadRetweetMutes();
			} else {
				HamoooooonApplication.getInstance().getDataManager().reloadMentionNoticeUsers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<MuteUser> loadMutes(Context context, int muteType) {
		ArrayList<MuteUser> users = new ArrayList<MuteUser>();
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = db.rawQuery("select user_id , screen_name , name from mute_user_table where mute_type = ? order by _id",
					new String[] { "" + muteType });
			while (c.moveToNext()) {
				users.add(new MuteUser(c.getLong(0), c.getString(1), c.getString(2)));
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return users;
	}

	static HashSet<Long> readMuteIds(SQLiteDatabase db, int muteType) {
		HashSet<Long> ids = new HashSet<Long>();
		Cursor c = db.rawQuery("select user_id from mute_user_table where mute_type = ?", new String[] { "" + muteType });
		try {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	static HashMap<Long, Date> readMuteDates(SQLiteDatabase db) {
		HashMap<Long, Date> dates = new HashMap<Long, Date>();
		Cursor c = db.rawQuery("select user_id , expire_date from mute_user_table where mute_type = ? and expire_date > 0",
				new String[] { "" + FollowersInfo.MUTE_TWEET });
		try {
			while (c.moveToNext()) {
				dates.put(c.getLong(0), new Date(c.getLong(1)));
			}
		} finally {
			c.close();
		}
		return dates;
	}

	public static void addUserMute(Context context, long userId) {
		saveMute(context, FollowersInfo.MUTE_TWEET, userId, null, null, 0L);
	}

	public static void removeUserMute(Context context, long userId) {
		removeMute(context, FollowersInfo.MUTE_TWEET, userId);
	}

	public static void removeTweetMute(Context context, long userId) {
		removeMute(context, FollowersInfo.MUTE_TWEET, userId);
	}

	public static void addRetweetMute(Context context, long userId, String screenName, String name) {
		saveMute(context, FollowersInfo.MUTE_RETWEET, userId, screenName, name, 0L);
	}

	public static void removeRetweetMute(Context context, long userId) {
		removeMute(context, FollowersInfo.MUTE_RETWEET, userId);
	}

	public static void addMuteUser(Context context, long userId, String screenName, String name) {
		saveMute(context, FollowersInfo.MUTE_MENTION_NOTICE, userId, screenName, name, 0L);
	}

	public static void addMentionNoticeUser(Context context, long userId, String screenName, String name) {
		saveMute(context, FollowersInfo.MUTE_MENTION_NOTICE, userId, screenName, name, 0L);
	}

	public static void removeMentionNoticeMute(Context context, long userId) {
		removeMute(context, FollowersInfo.MUTE_MENTION_NOTICE, userId);
	}

	public static ArrayList<MuteUser> getTweetMuteUsers(Context context) {
		return loadMutes(context, FollowersInfo.MUTE_TWEET);
	}

	public static ArrayList<MuteUser> loadMuteUsers(Context context) {
		return loadMutes(context, FollowersInfo.MUTE_TWEET);
	}

	public static ArrayList<MuteUser> getMentionMuteUsers(Context context) {
		return loadMutes(context, FollowersInfo.MUTE_MENTION_NOTICE);
	}

	public static ArrayList<MuteUser> getMuteUsers(Context context) {
		return loadMutes(context, FollowersInfo.MUTE_MENTION_NOTICE);
	}

	/** Expiry of the timed tweet mutes, by user id. */
	public static HashMap<Long, Date> loadMuteDates(Context context) {
		SQLiteDatabase db = openCurrent(context);
		try {
			return readMuteDates(db);
		} finally {
			db.close();
		}
	}

	public static Hashtable<Long, Date> loadIdToDateMap(Context context) {
		return new Hashtable<Long, Date>(loadMuteDates(context));
	}

	static HashSet<Long> loadMuteIdSet(Context context, int muteType) {
		SQLiteDatabase db = openCurrent(context);
		try {
			return readMuteIds(db, muteType);
		} finally {
			db.close();
		}
	}

	/** Users whose tweets are muted. */
	public static HashSet<Long> loadIgnoredIds(Context context) {
		return loadMuteIdSet(context, FollowersInfo.MUTE_TWEET);
	}

	public static HashSet<Long> loadProtectedIdSet(Context context) {
		return loadMuteIdSet(context, FollowersInfo.MUTE_TWEET);
	}

	public static HashSet<Long> loadRetweetMuteIds(Context context) {
		return loadMuteIdSet(context, FollowersInfo.MUTE_RETWEET);
	}

	/** Users whose mentions give no notice: screen name by id. */
	public static Hashtable<Long, String> loadScreenNames(Context context) {
		SQLiteDatabase db = openCurrent(context);
		try {
			return ImageUtils.readIdToStringMap(db);
		} finally {
			db.close();
		}
	}

	// ---- NG words (type 0) and stream track words (type 1) ----

	public static SQLiteDatabase openDatabase(NgWordListActivity activity) {
		return openCurrent(activity);
	}

	public static Cursor queryWords(SQLiteDatabase db, int type) {
		return db.rawQuery("select _id , ng_word , ng_type , invalid from ng_word_table where ng_type = ? order by _id",
				new String[] { "" + type });
	}

	public static void saveNgWord(Context context, String word, int type) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("ng_word", word);
			values.put("ng_type", type);
			values.put("invalid", 0);
			values.put("expire_date", 0L);
			db.insert("ng_word_table", null, values);
		} finally {
			db.close();
		}
		reloadWords();
	}

	public static void deleteNgWord(Context context, int id) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("ng_word_table", "_id = ?", new String[] { "" + id });
		} finally {
			db.close();
		}
		reloadWords();
	}

	/** An invalid word stays listed but filters nothing. */
	public static void setNgWordInvalid(Context context, int id, boolean invalid) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("invalid", invalid ? 1 : 0);
			db.update("ng_word_table", values, "_id = ?", new String[] { "" + id });
		} finally {
			db.close();
		}
		reloadWords();
	}

	static void reloadWords() {
		try {
			HamoooooonApplication.getInstance().getDataManager().reloadStreamFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a word of type (0: NG, 1: track) to account number's list with invalid as its flag and no
	 * expiry (ReminderSetListener). Returns its row id, -1 when the insert fails.
	 */
	public static long addEntry(int number, String word, int type, int invalid) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		long rowid;
		try {
			ContentValues values = new ContentValues();
			values.put("ng_word", word);
			values.put("ng_type", type);
			values.put("invalid", invalid);
			values.put("expire_date", 0L);
			rowid = helper.getWritableDatabase().insert("ng_word_table", null, values);
		} finally {
			helper.close();
		}
		reloadWords();
		return rowid;
	}

	/** Sets when the word at rowid of account number expires (epoch milliseconds). */
	public static void setEntryTime(int number, long rowid, long time) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			ContentValues values = new ContentValues();
			values.put("expire_date", time);
			helper.getWritableDatabase().update("ng_word_table", values, "_id = ?", new String[] { "" + rowid });
		} finally {
			helper.close();
		}
		reloadWords();
	}

	static HashMap<Long, Date> readWordDates(SQLiteDatabase db) {
		HashMap<Long, Date> dates = new HashMap<Long, Date>();
		Cursor c = db.rawQuery("select _id , expire_date from ng_word_table where expire_date > ?", new String[] { "0" });
		try {
			while (c.moveToNext()) {
				dates.put(c.getLong(0), new Date(c.getLong(1)));
			}
		} finally {
			c.close();
		}
		return dates;
	}

	/** When each word of account number that has an expiry expires, by its id. */
	public static HashMap<Long, Date> loadIdDates(int number) {
		FollowersInfo helper = FollowersInfo.open(HamoooooonApplication.getInstance(), number);
		try {
			return readWordDates(helper.getReadableDatabase());
		} finally {
			helper.close();
		}
	}

	public static HashMap<Long, Date> loadReadDates(int number) {
		return loadIdDates(number);
	}

	/** The valid NG words of the current account as filter rules. */
	public static List<NgWordRule> loadStreamFilters(Context context) {
		List<NgWordRule> rules = new ArrayList<NgWordRule>();
		SQLiteDatabase db = openCurrent(context);
		try {
			for (String word : ImageUtils.readStringList(db, 0)) {
				rules.add(new NgWordRule(word));
			}
		} finally {
			db.close();
		}
		return rules;
	}

	// ---- folder rules: tweets matching a rule are filed into its folder ----

	/**
	 * Inserts a new rule or, when it has an id, replaces the stored one.
	 */
	public static void saveFolderRule(Context context, FolderRule rule) {
		SQLiteDatabase db = openCurrent(context);
		try {
			ContentValues values = new ContentValues();
			values.put("folderName", rule.folderName);
			values.put("sortType", rule.sortType);
			values.put("sortTypeString", rule.toJsonString());
			values.put("afterAction", rule.afterAction);
			if (rule.folderId > 0) {
				db.update("folder_condition_table", values, "_id = ?", new String[] { "" + rule.folderId });
			} else {
				rule.folderId = db.insert("folder_condition_table", null, values);
			}
		} finally {
			db.close();
		}
	}

	public static List<FolderRule> loadFolderRules(Context context) {
		List<FolderRule> rules = new ArrayList<FolderRule>();
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = ImageUtils.queryFolderConditions(db);
			while (c.moveToNext()) {
				rules.add(TweetFilter.fromCursor(c));
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return rules;
	}

	// ---- notices ----

	/**
	 * The tweet ids of the current account's mention notices that the read flags (the settings'
	 * home map) don't hold yet, newest first.
	 */
	public static List<Long> loadUnreadIds(Context context) {
		List<Long> ids = new ArrayList<Long>();
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = db.rawQuery("select messageid from notice_table where type = ? order by write_date desc",
					new String[] { "Mention" });
			while (c.moveToNext()) {
				if (!HamoooooonApplication.getInstance().getDataManager().isInHomeMap(c.getLong(0))) {
					ids.add(c.getLong(0));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return ids;
	}

	public static SQLiteDatabase openDatabase(NoticeItemListActivity activity) {
		return openCurrent(activity);
	}

	/**
	 * Notices newest first, only of type and of user when they are given.
	 */
	public static Cursor queryNotices(SQLiteDatabase db, Context context, String type, String user) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		if (type != null) {
			where.append(" where type = ?");
			args.add(type);
		}
		if (user != null) {
			where.append(args.isEmpty() ? " where" : " and").append(" user = ?");
			args.add(user);
		}
		return db.rawQuery("select _id , messageid , user , type , source , imageurl , write_date from notice_table"
				+ where + " order by write_date desc", args.toArray(new String[args.size()]));
	}

	public static void deleteAllNotices(Context context) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("notice_table", null, null);
		} finally {
			db.close();
		}
	}
}
