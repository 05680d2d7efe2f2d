package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads and writes the account records database (FollowersInfo): notices, follower records,
 * folder rules, retweet mutes, follower id snapshots, and the per-account sets and launcher items
 * UserDataCache loads. New SQL
 * takes its values as parameters.
 */
public class ImageUtils {

	/** Held while UserDataCache reads the database file directly. */
	public static final Object dbLock = new Object();

	public static String getDatabasePath(int number) {
		return FollowersInfo.getDatabasePath(number);
	}

	static SQLiteDatabase openCurrent(Context context) {
		return FollowersInfo.openDefault(context).getWritableDatabase();
	}

	// ---- notices ----

	public static SQLiteDatabase openDatabase(NoticeItemUserListActivity activity) {
		return openCurrent(activity);
	}

	/**
	 * One row per user: how many notices (of type, or of any type when null), the newest picture
	 * and the first and last notice times, most notices first.
	 */
	public static Cursor queryUserRank(SQLiteDatabase db, Context context, String type) {
		String sql = "select min(_id) _id , user , count(*) columnnumber , max(imageurl) maximageurl ,"
				+ " max(write_date) max_write_date , min(write_date) min_write_date from notice_table ";
		if (type != null) {
			return db.rawQuery(sql + "where type = ? group by user order by columnnumber desc", new String[] { type });
		}
		return db.rawQuery(sql + "group by user order by columnnumber desc", null);
	}

	public static void deleteNotice(Context context, Date writeDate) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("notice_table", "write_date = ?", new String[] { "" + writeDate.getTime() });
		} finally {
			db.close();
		}
	}

	// ---- folder rules ----

	public static SQLiteDatabase openDatabase(FolderConditionListActivity activity) {
		return openCurrent(activity);
	}

	public static Cursor queryFolderConditions(SQLiteDatabase db) {
		return db.rawQuery("select _id , folderName , sortType , sortTypeString , afterAction from folder_condition_table order by _id",
				null);
	}

	public static void deleteFolderCondition(long id, Context context) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete("folder_condition_table", "_id = ?", new String[] { "" + id });
		} finally {
			db.close();
		}
	}

	// ---- the outbox ----

	/**
	 * Makes sure the current account's outbox can be written.
	 */
	public static void prepareRetryQueue(Context context) {
		IconCache.prepareUserCaches(context);
	}

	/** A post with pictures (json is its MessageBody) to send again. */
	public static void enqueueRetryPost(int number, String json, long replyId) {
		IconCache.saveEntryWithPictures(number, json, replyId);
	}

	// ---- follower records ----

	public static SQLiteDatabase openDatabase(FollowerRecordsListActivity activity) {
		return openCurrent(activity);
	}

	public static Cursor queryFollowerRecords(SQLiteDatabase db, String table) {
		return db.rawQuery("select * from " + table + " order by write_date desc", null);
	}

	public static void deleteFollowerRecord(int id, Context context, String table) {
		SQLiteDatabase db = openCurrent(context);
		try {
			db.delete(table, "_id = ?", new String[] { "" + id });
		} finally {
			db.close();
		}
	}

	public static void deleteRecords(Context context, String table) {
		FollowersInfo.deleteRecords(context, AppHelper.getCurrentNumber(context), table);
	}

	/**
	 * The record with that _id, or null when there is none.
	 */
	public static FollowerRecord loadFollowerRecord(Context context, int id, String table) {
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = db.rawQuery("select * from " + table + " where _id = ?", new String[] { "" + id });
			if (!c.moveToFirst()) {
				return null;
			}
			FollowerRecord rec = new FollowerRecord();
			rec.date = c.getLong(c.getColumnIndex("write_date"));
			rec.oldName = "" + c.getInt(c.getColumnIndex("old_follower_num"));
			rec.newName = "" + c.getInt(c.getColumnIndex("new_follower_num"));
			rec.addedCount = c.getInt(c.getColumnIndex("up_number"));
			rec.addedMissing = c.getInt(c.getColumnIndex("up_missing_number"));
			rec.addedNames = c.getString(c.getColumnIndex("up_followers"));
			rec.removedCount = c.getInt(c.getColumnIndex("down_number"));
			rec.removedMissing = c.getInt(c.getColumnIndex("down_missing_number"));
			rec.removedNames = c.getString(c.getColumnIndex("down_followers"));
			return rec;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	public static int findFollowerRecordId(Context context, long writeDate) {
		return findRecordIdByUser(context, writeDate, "follower_records_2");
	}

	/**
	 * The _id of the record written at writeDate (the message id of its notice), or -1.
	 */
	public static int findRecordIdByUser(Context context, long writeDate, String table) {
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			c = db.rawQuery("select _id from " + table + " where write_date = ?", new String[] { "" + writeDate });
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	// ---- follower id snapshots ----

	public static void saveUserIds(long[] ids, Context context, String label) {
		saveUserIds(ids, context, label, AppHelper.getCurrentNumber(context));
	}

	/**
	 * Stores ids as one snapshot named label, stamped now.
	 */
	public static void saveUserIds(long[] ids, Context context, String label, int number) {
		FollowersInfo helper = FollowersInfo.open(context, number);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			long now = System.currentTimeMillis();
			db.beginTransaction();
			try {
				for (long id : ids) {
					ContentValues values = new ContentValues();
					values.put("label", label);
					values.put("write_date", now);
					values.put("user_id", id);
					db.insert("user_ids_table", null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			helper.close();
		}
	}

	/**
	 * The snapshots named label, newest first, each with its time and id count.
	 */
	public static ArrayList<TimestampedEntry> loadTimestampedEntries(Context context, String label, int number) {
		ArrayList<TimestampedEntry> entries = new ArrayList<TimestampedEntry>();
		FollowersInfo helper = FollowersInfo.open(context, number);
		Cursor c = null;
		try {
			c = helper.getReadableDatabase().rawQuery(
					"select write_date , count(*) from user_ids_table where label = ? group by write_date order by write_date desc",
					new String[] { label });
			while (c.moveToNext()) {
				TimestampedEntry entry = new TimestampedEntry();
				entry.setLabel(label);
				entry.setDate(new Date(c.getLong(0)));
				entry.setSize(c.getInt(1));
				entries.add(entry);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return entries;
	}

	/**
	 * The ids of the snapshot taken at date.
	 */
	public static HashSet<Long> loadUserIdsSince(Context context, Date date, int number) {
		HashSet<Long> ids = new HashSet<Long>();
		FollowersInfo helper = FollowersInfo.open(context, number);
		Cursor c = null;
		try {
			c = helper.getReadableDatabase().rawQuery("select user_id from user_ids_table where write_date = ?",
					new String[] { "" + date.getTime() });
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
			}
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return ids;
	}

	public static void deleteEntries(Context context, ArrayList<TimestampedEntry> entries, int number) {
		FollowersInfo helper = FollowersInfo.open(context, number);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (TimestampedEntry entry : entries) {
				db.delete("user_ids_table", "label = ? and write_date = ?",
						new String[] { entry.getLabel(), "" + entry.getDate().getTime() });
			}
		} finally {
			helper.close();
		}
	}

	// ---- retweet mutes ----

	public static void addRetweetMuteUser(Context context, long userId, String screenName, String name) {
		IconCache.saveMute(context, FollowersInfo.MUTE_RETWEET, userId, screenName, name, 0L);
	}

	public static ArrayList<MuteUser> getRetweetMuteUsers(Context context) {
		return IconCache.loadMutes(context, FollowersInfo.MUTE_RETWEET);
	}

	// ---- what UserDataCache loads ----

	/** Ids of the users whose tweets are muted (the user lists mark them). */
	public static HashSet<Long> readLongIds(SQLiteDatabase db) {
		return IconCache.readMuteIds(db, FollowersInfo.MUTE_TWEET);
	}

	/** Screen names of the users whose mentions give no notice, by id. */
	public static Hashtable<Long, String> readIdToStringMap(SQLiteDatabase db) {
		Hashtable<Long, String> map = new Hashtable<Long, String>();
		Cursor c = db.rawQuery("select user_id , screen_name from mute_user_table where mute_type = ?",
				new String[] { "" + FollowersInfo.MUTE_MENTION_NOTICE });
		try {
			while (c.moveToNext()) {
				if (c.getString(1) != null) {
					map.put(c.getLong(0), c.getString(1));
				}
			}
		} finally {
			c.close();
		}
		return map;
	}

	/** Expiry times of the timed tweet mutes, by user id. */
	public static Hashtable<Long, Date> readIdToDateMap(SQLiteDatabase db) {
		return new Hashtable<Long, Date>(IconCache.readMuteDates(db));
	}

	/** Ids of the users whose tweets are muted. */
	public static HashSet<Long> readLongIdSet(SQLiteDatabase db) {
		return IconCache.readMuteIds(db, FollowersInfo.MUTE_TWEET);
	}

	/** The valid words of one kind that have not expired: 0 NG words, 1 stream track words. */
	public static List<String> readStringList(SQLiteDatabase db, int type) {
		List<String> words = new ArrayList<String>();
		Cursor c = db.rawQuery("select ng_word from ng_word_table where ng_type = ? and invalid = 0"
				+ " and (ifnull(expire_date, 0) = 0 or expire_date > ?) order by _id",
				new String[] { "" + type, "" + System.currentTimeMillis() });
		try {
			while (c.moveToNext()) {
				words.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return words;
	}

	/** When each NG word with an expiry expires, by its id. */
	public static HashMap<Long, Date> readIdToDateMapB(SQLiteDatabase db) {
		return IconCache.readWordDates(db);
	}

	/**
	 * The launcher items in folder (-1: the grid itself; a folder is the position of its folder
	 * item), by position, at most limit of them (-1: all).
	 */
	public static ArrayList<LauncherItem> readLauncherItems(SQLiteDatabase db, int folder, int limit) {
		ArrayList<LauncherItem> items = new ArrayList<LauncherItem>();
		LauncherItemCursor c = new LauncherItemCursor(db.rawQuery(
				"select _id , itemType , position , title , arg1 , arg2 , arg3 from launcher_item_table where parent = ? order by position",
				new String[] { "" + folder }));
		try {
			while (c.moveToNext() && (limit < 0 || items.size() < limit)) {
				LauncherItem item = c.getLauncherItem();
				item.setFolderNum(folder);
				items.add(item);
			}
		} finally {
			c.close();
		}
		return items;
	}

	// ---- saved icons ----

	static void createSavedIconTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists saved_icon_table ( _id integer primary key autoincrement ,"
				+ " user_id integer , screen_name text , name text , saved_at integer , image blob )");
	}

	/**
	 * The saved icons, newest first: the screen name as title, the name as author, the user id as
	 * timestamp (what the profile screen takes as TwitterId) and the saving time as date.
	 */
	public static ArrayList<SavedItem> getSavedIcons(Context context) {
		ArrayList<SavedItem> items = new ArrayList<SavedItem>();
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			createSavedIconTable(db);
			c = db.rawQuery("select _id , user_id , screen_name , name , saved_at from saved_icon_table order by saved_at desc , _id desc", null);
			while (c.moveToNext()) {
				SavedItem item = new SavedItem();
				item.setId(c.getInt(0));
				item.setTimestamp(c.getLong(1));
				item.setTitle(c.getString(2));
				item.setAuthor(c.getString(3));
				item.setDate(c.getLong(4));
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

	/** The picture of saved icon id, or null when there is none. */
	public static android.graphics.Bitmap getSavedIcon(Context context, int id) {
		SQLiteDatabase db = openCurrent(context);
		Cursor c = null;
		try {
			createSavedIconTable(db);
			c = db.rawQuery("select image from saved_icon_table where _id = ?", new String[] { "" + id });
			if (c.moveToFirst()) {
				return IconCache.decodeBitmap(c.getBlob(0));
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	public static void deleteSavedIcon(Context context, int id) {
		SQLiteDatabase db = openCurrent(context);
		try {
			createSavedIconTable(db);
			db.delete("saved_icon_table", "_id = ?", new String[] { "" + id });
		} finally {
			db.close();
		}
	}

	// ---- notifications ----

	public static void notifyWithTag(NotificationManager manager, String tag, int id, Notification notification) {
		manager.notify(tag, id, notification);
	}

	public static void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	public static void cancelNotification(Context context, String tag, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag, id);
	}
}
