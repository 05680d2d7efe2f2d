package jp.velvitia.hamoooooon;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One account's local records database ("USER_DATA_DB" + account number): the notices of stream
 * events, the follower and friend change records, the muted users, the NG and track words and the
 * follower id snapshots. UserDataCache and AppConfig read it through ImageUtils and IconCache.
 */
public class FollowersInfo extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "USER_DATA_DB";
	private static final int DATABASE_VERSION = 1;

	/** Notice kinds of the mute_user_table: tweets, retweets and mention notices of a user. */
	public static final int MUTE_TWEET = 0;
	public static final int MUTE_RETWEET = 1;
	public static final int MUTE_MENTION_NOTICE = 2;

	public static FollowersInfo open(Context context, int number) {
		return new FollowersInfo(context, DATABASE_NAME + number);
	}

	public static FollowersInfo openDefault(Context context) {
		return open(context, AppHelper.getCurrentNumber(context));
	}

	public static String getDatabasePath(int number) {
		return HamoooooonApplication.getInstance().getDatabasePath(DATABASE_NAME + number).getPath();
	}

	protected FollowersInfo(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists notice_table  ( _id integer primary key ,  messageid integer ,"
				+ "  user text ,  type text ,  source text ,  imageurl text ,  write_date integer )");
		db.execSQL("create index if not exists notice_idx_1 ON notice_table  ( write_date )");
		createRecordTable(db, "follower_records_2");
		createRecordTable(db, "friends_records_2");
		db.execSQL("create table if not exists mute_user_table  ( _id integer primary key ,  user_id integer ,"
				+ "  screen_name text ,  name text ,  mute_type integer ,  expire_date integer ,"
				+ "  UNIQUE ( user_id , mute_type ) )");
		db.execSQL("create table if not exists ng_word_table  ( _id integer primary key ,  ng_word text ,"
				+ "  ng_type integer ,  invalid integer ,  expire_date integer )");
		db.execSQL("create table if not exists folder_condition_table  ( _id integer primary key ,  folderName text ,"
				+ "  sortType integer ,  sortTypeString text ,  afterAction integer )");
		db.execSQL("create table if not exists launcher_item_table  ( _id integer primary key ,  parent integer ,"
				+ "  itemType integer ,  position integer ,  title text ,  arg1 text ,  arg2 text ,  arg3 text )");
		db.execSQL("create table if not exists shortcut_table  ( _id integer primary key ,  package_name text ,"
				+ "  label text ,  icon_res integer )");
		db.execSQL("create table if not exists outbox_table  ( _id integer primary key ,  type integer ,"
				+ "  message text ,  target_id integer ,  screen_name text ,  saved_date integer )");
		db.execSQL("create table if not exists user_ids_table  ( _id integer primary key ,  label text ,"
				+ "  write_date integer ,  user_id integer )");
		db.execSQL("create index if not exists user_ids_idx_1 ON user_ids_table  ( label , write_date )");
	}

	private void createRecordTable(SQLiteDatabase db, String table) {
		db.execSQL("create table if not exists " + table + "  ( _id integer primary key ,  write_date integer ,"
				+ "  old_follower_num integer ,  new_follower_num integer ,  up_number integer ,"
				+ "  up_missing_number integer ,  down_number integer ,  down_missing_number integer ,"
				+ "  up_followers text ,  down_followers text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Records a follower change as the list and detail screens show it.
	 */
	public static void saveFollowerActions(Context context, int oldCount, int newCount, int upCount, int upMissed,
			int downCount, int downMissed, String ups, String downs, long time, int number) {
		saveFollowerActions(context, oldCount, newCount, upCount, upMissed, downCount, downMissed, ups, downs, time,
				number, "follower_records_2");
	}

	/**
	 * table is "follower_records_2" or "friends_records_2". write_date is time, which the
	 * "FollowersInfo"/"FriendsInfo" notice of the same change carries as its message id.
	 */
	public static void saveFollowerActions(Context context, int oldCount, int newCount, int upCount, int upMissed,
			int downCount, int downMissed, String ups, String downs, long time, int number, String table) {
		FollowersInfo helper = null;
		try {
			helper = open(context, number);
			ContentValues values = new ContentValues();
			values.put("write_date", time);
			values.put("old_follower_num", oldCount);
			values.put("new_follower_num", newCount);
			values.put("up_number", upCount);
			values.put("up_missing_number", upMissed);
			values.put("down_number", downCount);
			values.put("down_missing_number", downMissed);
			values.put("up_followers", ups);
			values.put("down_followers", downs);
			helper.getWritableDatabase().insert(table, null, values);
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * Stores one notice (a stream event or a follower change) for account number (-1: the current
	 * one) and, when a heading is given, posts it to the status bar through NotificationPostTask:
	 * intent opens on a tap (null: the notice list), notificationId and tag identify it,
	 * contentTitle replaces the default title. unused is not read.
	 */
	public static void saveActions(Context context, long messageId, String user, String type, String source,
			String imageUrl, Intent intent, Integer notificationId, String tag, int number, Object unused,
			String contentTitle) {
		if (number < 0) {
			number = AppHelper.getCurrentNumber(context);
		}
		FollowersInfo helper = null;
		try {
			helper = open(context, number);
			ContentValues values = new ContentValues();
			values.put("messageid", messageId);
			values.put("user", user);
			values.put("type", type);
			values.put("source", source);
			values.put("imageurl", imageUrl);
			values.put("write_date", System.currentTimeMillis());
			helper.getWritableDatabase().insert("notice_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		HamoooooonApplication.getInstance().sendNoticeUpdate();
		// The large icon is downloaded, so the notification is built off the calling thread.
		new Thread(new NotificationPostTask(context, intent, notificationId, type, user,
				source != null ? source : "", contentTitle, imageUrl, tag)).start();
	}

	/**
	 * Empties one table of the account's records, e.g. "follower_records_2".
	 */
	public static void deleteRecords(Context context, int number, String table) {
		FollowersInfo helper = null;
		try {
			helper = open(context, number);
			helper.getWritableDatabase().delete(table, null, null);
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}
}
