/*
 * Keeps numbered SQLite databases that hold user colours, highlight rules for tweets, and four
 * menu tables that record a position and an invalid flag for each menu item. The static open
 * methods build a helper for one database number; callers then use its queries, inserts, updates
 * and deletes and close the helper when done. The sync methods add default items from the menu
 * enums that a menu table lacks, and the update methods store new positions and flags for rows
 * already there. writeBackup serializes the colour and highlight tables to an object stream,
 * readBackup writes them back into a database, and transferBackup chains the two to copy one
 * database number into another.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.BackupOptions;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.MenuItemType;
import jp.velvitia.hamoooooon.support.PostMenuItem;
import jp.velvitia.hamoooooon.support.TimelineMenuItem;
import jp.velvitia.hamoooooon.support.UserContextMenu;

/**
 * Each instance wraps one database file whose name ends with the number or name given to the
 * static open methods.
 */
public class HamoooooonDbHelper extends SQLiteOpenHelper {

	/**
	 * The database number is appended with no separator, so number 3 opens the file
	 * HAMOOOOOON_DB3.
	 */
	private static final String DATABASE_NAME = "HAMOOOOOON_DB";
	/**
	 * Schema version handed to SQLiteOpenHelper; onUpgrade has a step for each version up to this
	 * value, so raising it needs a new step there and the matching table in onCreate.
	 */
	private static final int DATABASE_VERSION = 9;

	/**
	 * Uses the number that AppHelper.getCurrentNumber returns; the caller owns the returned helper
	 * and must close it.
	 */
	public static HamoooooonDbHelper openDefault(Context context) {
		return openVersion(context, AppHelper.getCurrentNumber(context));
	}

	public static HamoooooonDbHelper openVersion(Context context, int no) {
		return openNamed(context, DATABASE_NAME + no);
	}

	public static HamoooooonDbHelper openNamed(Context context, String name) {
		return new HamoooooonDbHelper(context, name);
	}

	/**
	 * Builds an absolute path from a fixed app data directory and the same file name openVersion
	 * uses, so number 2 gives a path ending in HAMOOOOOON_DB2.
	 */
	public static String getDatabasePath(int no) {
		return "/data/data/jp.velvitia.hamoooooon/databases/" + DATABASE_NAME + no;
	}

	/**
	 * A null cursor factory selects the platform's default cursors; opening a file with an older
	 * schema version makes SQLiteOpenHelper run onUpgrade.
	 */
	protected HamoooooonDbHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	private void createOptionsMenuTable(SQLiteDatabase db) {
		// All four menu tables share this shape: contextMenuId is UNIQUE so each menu item has at
		// most one row, pos orders the rows, and invalid is the flag the non-All query methods
		// filter on.
		db.execSQL("create table if not exists options_menu_table2  ( _id integer primary key ,   " +
				" contextMenuId  integer UNIQUE ,  " +
				" pos  integer ,  " +
				" invalid integer )");
		db.execSQL("create index if not exists context_menu_idx_1 ON options_menu_table2  ( contextMenuId )");
		db.execSQL("create index if not exists context_menu_idx_2 ON options_menu_table2  ( contextMenuId  , invalid )");
		db.execSQL("create index if not exists context_menu_idx_3 ON options_menu_table2  ( invalid )");
	}

	private void createContextMenuTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists context_menu_table2  ( _id integer primary key ,   " +
				" contextMenuId  integer UNIQUE ,  " +
				" pos  integer ,  " +
				" invalid integer )");
		db.execSQL("create index if not exists context_menu_idx_1 ON context_menu_table2  ( contextMenuId )");
		db.execSQL("create index if not exists context_menu_idx_2 ON context_menu_table2  ( contextMenuId  , invalid )");
		db.execSQL("create index if not exists context_menu_idx_3 ON context_menu_table2  ( invalid )");
	}

	private void createPostMenuTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists post_menu_table  ( _id integer primary key ,   " +
				" contextMenuId  integer UNIQUE ,  " +
				" pos  integer ,  " +
				" invalid integer )");
		db.execSQL("create index if not exists post_menu_idx_1 ON post_menu_table  ( contextMenuId )");
		db.execSQL("create index if not exists post_menu_idx_2 ON post_menu_table  ( contextMenuId  , invalid )");
		db.execSQL("create index if not exists post_menu_idx_3 ON post_menu_table  ( invalid )");
	}
	
	private void createUserMenuTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists user_menu_table  ( _id integer primary key ,   " +
				" contextMenuId  integer UNIQUE ,  " +
				" pos  integer ,  " +
				" invalid integer )");
		db.execSQL("create index if not exists user_menu_idx_1 ON user_menu_table  ( contextMenuId )");
		db.execSQL("create index if not exists user_menu_idx_2 ON user_menu_table  ( contextMenuId  , invalid )");
		db.execSQL("create index if not exists user_menu_idx_3 ON user_menu_table  ( invalid )");
	}
	
	private void createUserColorTable(SQLiteDatabase db) {
		// user_id is UNIQUE, which is why insertUserColor removes any row for the user before
		// inserting a new one.
		db.execSQL("create table if not exists user_color_table  ( _id integer primary key ,   " +
				" color_id  integer  ,  " +
				" user_id  integer UNIQUE ,  " +
				" user_screen_name text )");

		db.execSQL("create index if not exists user_color_idx_1 ON user_color_table  ( user_id )");

	}

	private void createHighlightTweetTable(SQLiteDatabase db) {
		// text_color and header_text carry the same NOT NULL defaults as the columns onUpgrade
		// adds with ALTER TABLE, so new and upgraded databases end up with identical columns.
		db.execSQL("create table if not exists highlight_tweet_table  ( _id integer primary key ,   " +
				" c_word  text  ,  " +
				" color_id  integer  ,  " +
				" highlight integer  ,  " +
				" text_color  integer  NOT NULL DEFAULT 0  ,  " +
				" header_text  text  NOT NULL DEFAULT ''   )");
	}

	// データベース作成時に呼ばれる
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds the full schema for the current version in one pass; every statement uses if not
		// exists.
		createContextMenuTable(db);
		createUserColorTable(db);
		createHighlightTweetTable(db);
		createOptionsMenuTable(db);
		createPostMenuTable(db);
		createUserMenuTable(db);
	}

	/**
	 * Converts whatever row the cursor is on, so the caller must already have moved it onto a row.
	 * A cursor that is already a HighlightRuleCursor is reused; any other cursor is wrapped.
	 */
	public static HighlightRule readHighlightTweet(Cursor c) {
		final HighlightRuleCursor cursor;
		if (c instanceof HighlightRuleCursor) {
			cursor = (HighlightRuleCursor) c;
		} else {
			cursor = new HighlightRuleCursor(c);
		}
		return cursor.toHighlightRule();
	}

	// newVersionにupgradeされ
	// oldVersionは前のバージョン
	// oldVersionから順に更新される
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("HamoooooonDb", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
		// The steps are separate ifs rather than an else chain, so every step newer than
		// oldVersion runs in order. From oldVersion 4, for example: text_color is added, then
		// header_text, then the options, post and user menu tables are created.
		if (oldVersion == 1) {
			createContextMenuTable(db);
		}
		if (oldVersion < 3) {
			createUserColorTable(db);
		}
		// Below version 4 the highlight table did not exist, so it is created with every column
		// and the ALTER TABLE steps in the else branch are skipped; SQLite rejects adding a column
		// that already exists.
		if (oldVersion < 4) {
			createHighlightTweetTable(db);
		} else {
			if (oldVersion < 5) {
				db.execSQL("ALTER TABLE  highlight_tweet_table " +
						" ADD COLUMN text_color  integer  NOT NULL DEFAULT 0 ;");
			}
			if (oldVersion < 6) {
				db.execSQL("ALTER TABLE  highlight_tweet_table " +
						" ADD COLUMN header_text  text  NOT NULL DEFAULT '' ;");
			}
		}
		if (oldVersion < 7) {
			createOptionsMenuTable(db);
		}
		if (oldVersion < 8) {
			createPostMenuTable(db);
		}
		if (oldVersion < 9) {
			createUserMenuTable(db);
		}
	}

	// バックアップに書き出すテーブル数
	private static final int REVISION_FROM = 2;

	/**
	 * Stream layout: the section count, then for each section a UTF name, an int row count and the
	 * rows. With two user colours and one rule the stream is 2, user_color_table, 2, two colour
	 * records, highlight_tweet_table_3, 1, one rule record.
	 */
	public static void writeBackup(ObjectOutputStream out, int no) throws IOException {
		HamoooooonDbHelper helper = null;
		try {
			helper = openVersion(HamoooooonApplication.getInstance(), no);
			
			out.writeInt(REVISION_FROM);

			out.writeUTF("user_color_table");
			final Map<Long, UserColor> userColors = helper.queryUserColors();
			out.writeInt(userColors.size());
			// Each colour record is an int colour id, a long user id and a UTF screen name;
			// writeUTF throws on a null string, which ends the backup, and finally still closes
			// the helper.
			for (final UserColor userColor : userColors.values()) {
				out.writeInt(userColor.colorId);
				out.writeLong(userColor.userId);
				out.writeUTF(userColor.screenName);
			}

			// The section name tells readBackup which record layout follows; this one carries the
			// header text after the foreground colour.
			out.writeUTF("highlight_tweet_table_3");
			final List<HighlightRule> rules = helper.queryHighlightTweets();
			out.writeInt(rules.size());
			for (HighlightRule rule : rules) {
				out.writeUTF(rule.word);
				out.writeInt(rule.backgroundColor);
				out.writeLong(rule.flags);
				out.writeInt(rule.foregroundColor);
				out.writeUTF(rule.headerText);
			}

		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * Reads the layout that writeBackup produces. Four section names are recognised:
	 * highlight_tweet_table lacks foreground and header fields, highlight_tweet_table_2 lacks the
	 * header field, and highlight_tweet_table_3 has both.
	 */
	public static void readBackup(ObjectInputStream in, int no, BackupOptions option) throws IOException {
		// When this is false every record is still read, which keeps the stream aligned for the
		// next section, but nothing is written to the database.
		final boolean transaction = option==null || option.restoreData;
		// Holds the section count that writeBackup wrote from REVISION_FROM and bounds the outer
		// loop.
		final int userColorCount = in.readInt();
		HamoooooonDbHelper helper = null;
		try {
			helper = openVersion(HamoooooonApplication.getInstance(), no);
			for (int tableCount = 0; tableCount < userColorCount; tableCount++) {
				// A name that matches none of the branches reads no row count and no rows.
				final String tableName = in.readUTF();
				if (tableName.equals("user_color_table")) {
					final int count = in.readInt();
					for (int i = 0; i < count; i++) {
						final int colorId = in.readInt();
						final long userId = in.readLong();
						final String screenName = in.readUTF();
						if (transaction) {
							// insertUserColor replaces any existing row for this user id, so a
							// restored colour overwrites the one already stored for that user.
							helper.insertUserColor(colorId, userId, screenName);
						}
					}
				} else if (tableName.equals("highlight_tweet_table_2")) {
					final int count = in.readInt();
					for (int i = 0; i < count; i++) {
						HighlightRule rule = new HighlightRule();
						rule.word = in.readUTF();
						rule.backgroundColor = in.readInt();
						rule.flags = in.readLong();
						rule.foregroundColor = in.readInt();
						if (transaction) {
							// Deleting every rule with the same word first makes the restored rule
							// replace it instead of adding a duplicate; rules with other words
							// stay in place.
							helper.deleteHighlightTweetByWord(rule.word);
							helper.insertHighlightTweet(rule);
						}
					}
				} else if (tableName.equals("highlight_tweet_table_3")) {
					final int count = in.readInt();
					for (int i = 0; i < count; i++) {
						HighlightRule rule = new HighlightRule();
						rule.word = in.readUTF();
						rule.backgroundColor = in.readInt();
						rule.flags = in.readLong();
						rule.foregroundColor = in.readInt();
						rule.headerText = in.readUTF();
						if (transaction) {
							helper.deleteHighlightTweetByWord(rule.word);
							helper.insertHighlightTweet(rule);
						}
					}
				} else if (tableName.equals("highlight_tweet_table")) {
					final int count = in.readInt();
					for (int i = 0; i < count; i++) {
						HighlightRule rule = new HighlightRule();
						rule.word = in.readUTF();
						rule.backgroundColor = in.readInt();
						rule.flags = in.readLong();
						// Gives the fields missing from the oldest format the same values as the
						// column defaults.
						rule.foregroundColor = 0;
						rule.headerText = "";
						if (transaction) {
							helper.deleteHighlightTweetByWord(rule.word);
							helper.insertHighlightTweet(rule);
						}
					}
				}
			}
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * Copies a backup through memory. Closing the object output stream flushes its buffer before
	 * toByteArray, and the ObjectInputStream constructor reads the stream header that was written.
	 * Passing option through means the source is always read in full but the target is written
	 * only when readBackup's flag allows it.
	 */
	public static void transferBackup(int fromNo, int toNo, BackupOptions option) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(500);
		ObjectOutputStream objectStream = new ObjectOutputStream(out);
		writeBackup(objectStream, fromNo);
		objectStream.close();
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		ObjectInputStream objectIn = new ObjectInputStream(in);
		readBackup(objectIn, toNo, option);
		objectIn.close();
	}

	// highlightColorIdを集める
	public static Set<Integer> getHighlightColorIds(Context ctx) {
		// Opens the current database, reads the distinct highlight colour ids and closes the
		// helper; any exception is printed and turns into an empty set rather than propagating.
		Set<Integer> highlightColorIds;
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openDefault(ctx);
			highlightColorIds = helper.queryHighlightColorIds();
		} catch (Exception e) {
			e.printStackTrace();
			highlightColorIds = new HashSet<Integer>();
		} finally {
			if (null != helper)
				helper.close();
		}
		return highlightColorIds;
	}

	// ユーザーカラーIDを集める
	public static Set<Integer> getUserColorIds(Context ctx) {
		// Same open, query and close pattern as getHighlightColorIds, over the user colour table.
		Set<Integer> colorIds;
		HamoooooonDbHelper helper = null;
		try {
			helper = HamoooooonDbHelper.openDefault(ctx);
			colorIds = helper.queryUserColorIds();
		} catch (Exception e) {
			e.printStackTrace();
			colorIds = new HashSet<Integer>();
		} finally {
			if (null != helper)
				helper.close();
		}
		return colorIds;
	}

	/**
	 * Colour ids assigned to users; several users sharing a colour add a single entry to the set.
	 */
	public Set<Integer> queryUserColorIds() {
		Cursor c = null;
		Set<Integer> set = new HashSet<Integer>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery("select color_id from user_color_table", null);
			while (c.moveToNext()) {
				set.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return set;
	}

	public Map<Long, UserColor> queryUserColors() {
		// Keys the rows by user id; since user_id is UNIQUE each key comes from one row. An empty
		// table gives an empty map.
		final Map<Long, UserColor> userColors = new HashMap<Long, UserColor>();
		UserColorCursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = new UserColorCursor( db.rawQuery("select * from user_color_table", null));
			while (c.moveToNext()) {
				final UserColor userColor = c.toUserColor();
				userColors.put(userColor.userId, userColor);
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return userColors;
	}

	public void insertUserColor(int colorId, long userId, String userScreenName) {
		// アップデートでの再登録のため
		// 重複チェック
		deleteUserColor(userId);
		// If the insert fails after the delete, the exception is only printed and the user is left
		// with no colour row.
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
					"insert into user_color_table( color_id , user_id , user_screen_name ) VALUES(?,?,? ) ", new Object[] {
							colorId, userId, userScreenName });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteUserColor(long userId) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
					"DELETE FROM user_color_table WHERE user_id=? ", new Object[] {
							userId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns only rows whose invalid column equals 1, in pos order. The other three menu tables
	 * have the same query, and the queryAll methods drop the invalid filter.
	 */
	public List<ContextMenuItem> queryOptionsMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from options_menu_table2  WHERE invalid = ? ORDER BY pos ", new String[] {"1"}));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	public List<ContextMenuItem> queryContextMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from context_menu_table2  WHERE invalid = ? ORDER BY pos ", new String[] {"1"}));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	public List<ContextMenuItem> queryPostMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from post_menu_table  WHERE invalid = ? ORDER BY pos ", new String[] {"1"}));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	public List<ContextMenuItem> queryUserMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from user_menu_table  WHERE invalid = ? ORDER BY pos ", new String[] {"1"}));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Every row whatever its invalid value, ordered by pos.
	 */
	public List<ContextMenuItem> queryAllOptionsMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from options_menu_table2   ORDER BY pos ", null));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	public List<ContextMenuItem> queryAllContextMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from context_menu_table2   ORDER BY pos ", null));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	public List<ContextMenuItem> queryAllPostMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from post_menu_table   ORDER BY pos ", null));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	public List<ContextMenuItem> queryAllUserMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		ContextMenuItemCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = new ContextMenuItemCursor(db.rawQuery("select * from user_menu_table   ORDER BY pos ", null));
			while (cursor.moveToNext()) {
				final ContextMenuItem item = cursor.toContextMenuItem();
				result.add(item);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Only membership matters to syncOptionsMenu, so the ORDER BY has no effect on the returned
	 * set.
	 */
	public Set<Integer> queryOptionsMenuContextIds() {
		final Set<Integer> result = new HashSet<Integer>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery("select contextMenuId from options_menu_table2  ORDER BY pos ", null);
			while (c.moveToNext()) {
				result.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return result;
	}

	public Set<Integer> queryContextMenuContextIds() {
		final Set<Integer> result = new HashSet<Integer>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery("select contextMenuId from context_menu_table2  ORDER BY pos ", null);
			while (c.moveToNext()) {
				result.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return result;
	}

	public Set<Integer> queryPostMenuContextIds() {
		final Set<Integer> result = new HashSet<Integer>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery("select contextMenuId from post_menu_table  ORDER BY pos ", null);
			while (c.moveToNext()) {
				result.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return result;
	}
	
	public Set<Integer> queryUserMenuContextIds() {
		final Set<Integer> result = new HashSet<Integer>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery("select contextMenuId from user_menu_table  ORDER BY pos ", null);
			while (c.moveToNext()) {
				result.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Adds the defaults whose ids the table lacks and leaves existing rows alone, so saved
	 * positions and flags survive. If the defaults have ids 1, 2 and 3 and the table holds 1 and
	 * 3, only item 2 is inserted, with the pos and invalid values its default item carries.
	 * Nothing is written when every id is present.
	 */
	public void syncOptionsMenu() {
		final Set<Integer> contextMenuIds = queryOptionsMenuContextIds();
		final List<ContextMenuItem> items = defaultOptionsMenuItems();
		final List<ContextMenuItem> sync = new ArrayList<ContextMenuItem>();
		for (ContextMenuItem item : items) {
			if (!contextMenuIds.contains(item.contextMenuId)) {
				sync.add(item);
			}
		}
		if (sync.size() > 0) {
			insertOptionsMenuItems(sync);
		}
	}

	/**
	 * Same as syncOptionsMenu, using the MenuItemType defaults and the context menu table.
	 */
	public void syncContextMenu() {
		final Set<Integer> contextMenuIds = queryContextMenuContextIds();
		final List<ContextMenuItem> items = defaultContextMenuItems();
		final List<ContextMenuItem> sync = new ArrayList<ContextMenuItem>();
		for (ContextMenuItem item : items) {
			if (!contextMenuIds.contains(item.contextMenuId)) {
				sync.add(item);
			}
		}
		if (sync.size() > 0) {
			insertContextMenuItems(sync);	
		}
	}
	
	/**
	 * Same as syncOptionsMenu, using the UserContextMenu defaults and the user menu table.
	 */
	public void syncUserMenu() {
		final Set<Integer> contextMenuIds = queryUserMenuContextIds();
		final List<ContextMenuItem> items = defaultUserMenuItems();
		final List<ContextMenuItem> sync = new ArrayList<ContextMenuItem>();
		for (ContextMenuItem item : items) {
			if (!contextMenuIds.contains(item.contextMenuId)) {
				sync.add(item);
			}
		}
		if (sync != null && sync.size() > 0) {
			insertUserMenuItems(sync);
		}
	}
	
	/**
	 * Same as syncOptionsMenu, using the PostMenuItem defaults and the post menu table.
	 */
	public void syncPostMenu() {
		final Set<Integer> contextMenuIds = queryPostMenuContextIds();
		final List<ContextMenuItem> items = defaultPostMenuItems();
		final List<ContextMenuItem> sync = new ArrayList<ContextMenuItem>();
		for (ContextMenuItem item : items) {
			if (!contextMenuIds.contains(item.contextMenuId)) {
				sync.add(item);
			}
		}
		if (sync.size() > 0) {
			insertPostMenuItems(sync);	
		}
	}
	
	/**
	 * One item per TimelineMenuItem constant, in declaration order, each built by toMenuItem; the
	 * other three default lists do the same with their own enums.
	 */
	private List<ContextMenuItem> defaultOptionsMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		for (TimelineMenuItem type : TimelineMenuItem.values()) {
			result.add(type.toMenuItem());
		}
		return result;
	}

	private List<ContextMenuItem> defaultContextMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		for (MenuItemType type : MenuItemType.values()) {
			result.add(type.toMenuItem());
		}
		return result;
	}
	
	private List<ContextMenuItem> defaultPostMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		for (PostMenuItem type : PostMenuItem.values()) {
			result.add(type.toMenuItem());
		}
		return result;
	}
	
	private List<ContextMenuItem> defaultUserMenuItems() {
		final List<ContextMenuItem> result = new ArrayList<ContextMenuItem>();
		for (UserContextMenu type : UserContextMenu.values()) {
			result.add(type.toMenuItem());
		}
		return result;
	}

	/**
	 * Inserts the batch in one transaction with one compiled statement rebound for each item. A
	 * failure such as a contextMenuId that already has a row breaks the UNIQUE constraint and
	 * throws before setTransactionSuccessful, so endTransaction rolls back the whole batch and the
	 * exception is only printed.
	 */
	public void insertOptionsMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			SQLiteStatement s = db.compileStatement("insert into options_menu_table2( contextMenuId , pos , invalid ) VALUES(?,?,? ) ");
			try {
				for (ContextMenuItem item : items) {
					s.bindLong(1, item.contextMenuId);
					s.bindLong(2, item.pos);
					s.bindLong(3, item.invalid);
					s.executeInsert();
				}
			} finally {
				s.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Same batch insert as insertOptionsMenuItems, into the context menu table.
	 */
	public void insertContextMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			SQLiteStatement s = db.compileStatement("insert into context_menu_table2( contextMenuId , pos , invalid ) VALUES(?,?,? ) ");
			try {
				for (ContextMenuItem item : items) {
					s.bindLong(1, item.contextMenuId);
					s.bindLong(2, item.pos);
					s.bindLong(3, item.invalid);
					s.executeInsert();
				}
			} finally {
				s.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Same batch insert as insertOptionsMenuItems, into the post menu table.
	 */
	public void insertPostMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			SQLiteStatement s = db.compileStatement("insert into post_menu_table( contextMenuId , pos , invalid ) VALUES(?,?,? ) ");
			try {
				for (ContextMenuItem item : items) {
					s.bindLong(1, item.contextMenuId);
					s.bindLong(2, item.pos);
					s.bindLong(3, item.invalid);
					s.executeInsert();
				}
			} finally {
				s.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}
	
	/**
	 * Same batch insert as insertOptionsMenuItems, into the user menu table.
	 */
	public void insertUserMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			SQLiteStatement s = db.compileStatement("insert into user_menu_table( contextMenuId , pos , invalid ) VALUES(?,?,? ) ");
			try {
				for (ContextMenuItem item : items) {
					s.bindLong(1, item.contextMenuId);
					s.bindLong(2, item.pos);
					s.bindLong(3, item.invalid);
					s.executeInsert();
				}
			} finally {
				s.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}


	/**
	 * Updates rows matched by contextMenuId in one transaction; an item whose id has no row
	 * changes nothing and is not inserted, so its row must already exist, for example from
	 * syncOptionsMenu. Any failure rolls back every update in the batch.
	 */
	public void updateOptionsMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (ContextMenuItem item : items) {
				db.execSQL("update options_menu_table2 SET  pos=? , invalid=? WHERE contextMenuId = ?", new Object[] {item.pos, item.invalid, item.contextMenuId});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db)
				db.endTransaction();
		}

	}

	/**
	 * Same as updateOptionsMenuItems, for the context menu table.
	 */
	public void updateContextMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (ContextMenuItem item : items) {
				db.execSQL("update context_menu_table2 SET  pos=? , invalid=? WHERE contextMenuId = ?", new Object[] {item.pos, item.invalid, item.contextMenuId});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db)
				db.endTransaction();
		}

	}
	
	/**
	 * Same as updateOptionsMenuItems, for the post menu table.
	 */
	public void updatePostMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (ContextMenuItem item : items) {
				db.execSQL("update post_menu_table SET  pos=? , invalid=? WHERE contextMenuId = ?", new Object[] {item.pos, item.invalid, item.contextMenuId});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db)
				db.endTransaction();
		}

	}
	
	/**
	 * Same as updateOptionsMenuItems, for the user menu table.
	 */
	public void updateUserMenuItems(final List<ContextMenuItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (ContextMenuItem item : items) {
				db.execSQL("update user_menu_table SET  pos=? , invalid=? WHERE contextMenuId = ?", new Object[] {item.pos, item.invalid, item.contextMenuId});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db)
				db.endTransaction();
		}

	}

	// ----------------------
	// HightTweet のデータベース
	// ----------------------
	// 全データ取得
	public List<HighlightRule> queryHighlightTweets() {
		List<HighlightRule> result = new ArrayList<HighlightRule>();
		HighlightRuleCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// No ORDER BY is given, so rules come back in whatever order SQLite returns, and
			// writeBackup copies them in that order.
			cursor = new HighlightRuleCursor(db.rawQuery("select * from highlight_tweet_table", null));
			while (cursor.moveToNext()) {
				final HighlightRule userColor = cursor.toHighlightRule();
				result.add(userColor);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	// ワード検索
	public HighlightRule queryHighlightTweetByWord(String word) {
		HighlightRuleCursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// c_word is not UNIQUE, so several rows may share a word; only the first row returned
			// is converted, and null means no row matched.
			cursor = new HighlightRuleCursor(db.rawQuery("select * from highlight_tweet_table WHERE c_word=?", new String[] { word }));
			if (cursor.moveToNext()) {
				return cursor.toHighlightRule();
			} else {
				return null;
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	// グループ化したカラーIDのみ取得
	public Set<Integer> queryHighlightColorIds() {
		Cursor c = null;
		Set<Integer> set = new HashSet<Integer>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			// GROUP BY already returns each colour id once.
			c = db.rawQuery("select color_id from highlight_tweet_table GROUP BY color_id ", null);
			while (c.moveToNext()) {
				set.add(c.getInt(0));
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return set;
	}

	// 追加更新
	public void saveHighlightTweet(HighlightRule highlight) {
		// A negative id marks a rule that has not been stored yet; any other id updates the row
		// with that _id.
		if (highlight.id < 0) {
			insertHighlightTweet(highlight);
		} else {
			updateHighlightTweet(highlight);
		}
	}

	public void updateHighlightTweet(HighlightRule highlight) {
		// Both this method and insertHighlightTweet return without writing when the word is null
		// or empty.
		if (null == highlight.word || highlight.word.equals("")) {
			return;
		}
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
			// @formatter:off
					"UPDATE highlight_tweet_table SET c_word=? ," +
							"color_id=?," +
							"highlight=?," +
							"text_color=?," +
							"header_text=?  " +
							"WHERE _id=? ",
					new Object[] {
							highlight.word,
							highlight.backgroundColor,
							highlight.flags,
							highlight.foregroundColor,
							highlight.headerText,
							highlight.id });
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always adds a row with a fresh _id whatever highlight.id holds, and allows a second row with
	 * the same word; readBackup deletes by word first to avoid that.
	 */
	public void insertHighlightTweet(HighlightRule highlight) {
		final String word = highlight.word;
		final int backgroundColor = highlight.backgroundColor;
		final long flags = highlight.flags;
		final int foregroundColor = highlight.foregroundColor;
		final String headerText = highlight.headerText;
		if (null == word || word.equals("")) {
			return;
		}

		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
					"insert into highlight_tweet_table( c_word,color_id,highlight,text_color,header_text ) VALUES" +
							"(?,?,?,?,? ) ",
					new Object[] {
							word,
							backgroundColor,
							flags,
							foregroundColor,
							headerText
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteHighlightTweet(long id) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(
					"DELETE FROM highlight_tweet_table WHERE _id=? ", new Object[] {
							id });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row with this word, not only the first.
	 */
	public void deleteHighlightTweetByWord(String word) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL("DELETE FROM highlight_tweet_table WHERE c_word=? ", new Object[] { word });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an open cursor over every rule; the caller must close it and can pass each row to
	 * readHighlightTweet.
	 */
	public Cursor cursorHighlightTweets() {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("select * from highlight_tweet_table", null);
	}
}
