/*
 * Stores tweets and other posted items in one SQLite table per account, grouped by folder name,
 * and reads them back as items, folder lists, per-user summaries and reply links. Writes and most
 * reads run inside a lock held in a static field, so all helper instances in the process take
 * turns, while the two query methods that return cursors skip it. Saves arrive through
 * saveMessage, which picks a status, stored-row or direct-message path, and saveInBackground runs
 * that on a new thread through the save task. Each factory call builds a new helper, so callers
 * close it when done.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.TextFormatter;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Status;

public class TweetDbHelper extends SQLiteOpenHelper {
	/**
	 * Static, so it is one monitor for every helper instance and every account database in the
	 * process, not one per file.
	 */
	private static Object LOCK = new Object();

	/**
	 * Opens the database of whichever account AppHelper reports as current; a new helper is
	 * returned on each call, so the caller owns it and must close it.
	 */
	public static TweetDbHelper getInstance(Context context) {
		return openForUser(context, AppHelper.getCurrentNumber(context));
	}

	public static TweetDbHelper openForUser(Context context, int usernum) {
		final String dbName = "TWEET_DB" + usernum;
		return new TweetDbHelper(context, dbName);
	}

	/**
	 * Builds the name the same way as openForUser, e.g. number 2 gives TWEET_DB2 under the app's
	 * databases directory.
	 */
	public static String databaseFilePath(int number) {
		final String dbName = "TWEET_DB" + number;
		return "/data/data/jp.velvitia.hamoooooon/databases/" + dbName;
	}

	protected TweetDbHelper(Context context, String name) {
		// Version 3: a fresh install gets the full version-3 schema from onCreate, while older
		// files go through onUpgrade instead.
		super(context, name, null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Rows written by saveDirectMessage carry the item's kind and unique id in messageType and
		// messageId, while tweet inserts leave the defaults -1 and '', which is how replaceTweet
		// tells the two apart.
		db.execSQL("create table if not exists tweet_table  ( _id integer primary key ,    created_at integer ,  from_user  text ,  from_user_name  text  NOT NULL DEFAULT '' ,  from_user_id   integer ,  latitude text ,  longitude text ,  tweet_id integer ,  iso_language_code text ,  location text ,  profile_image_url text ,  source text ,  tweet_text text ,  in_reply_id integer ,  messageType integer  DEFAULT -1 ,  messageId text  DEFAULT '' ,  folder_name text )");
		// The indexes match the lookups below: folder listing, tweet_id plus folder for the
		// duplicate check in saveStatuses, and messageType, messageId and folder for direct
		// messages.
		db.execSQL("create index if not exists direct_message_idx_1 ON tweet_table  ( folder_name )");
		db.execSQL("create index if not exists direct_message_idx_2 ON tweet_table  ( tweet_id )");
		db.execSQL("create index if not exists direct_message_idx_3 ON tweet_table  ( tweet_id , folder_name )");
		db.execSQL("create index if not exists direct_message_idx_4 ON tweet_table  ( messageType , messageId )");
		db.execSQL("create index if not exists direct_message_idx_5 ON tweet_table  ( messageType , messageId , folder_name )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("TweetDb", "onUpgrade oldVersion = " + oldVersion + " newVersion = "
				+ newVersion);
		// A version-1 file lacks from_user_name; it then also enters the next block, so an upgrade
		// from 1 to 3 adds all three columns.
		if (oldVersion == 1) {
			db.execSQL("ALTER TABLE  tweet_table  ADD COLUMN from_user_name  text  NOT NULL DEFAULT '' ;");
		}
		// Versions 1 and 2 both lack the message columns, and the two indexes are created here
		// because they need those columns.
		if (oldVersion < 3) {
			db.execSQL("ALTER TABLE  tweet_table  ADD COLUMN messageType integer  DEFAULT -1;");
			db.execSQL("ALTER TABLE  tweet_table  ADD COLUMN messageId text  DEFAULT '';");
			db.execSQL("create index if not exists direct_message_idx_4 ON tweet_table  ( messageType , messageId )");
			db.execSQL("create index if not exists direct_message_idx_5 ON tweet_table  ( messageType , messageId , folder_name )");
		}
	}

	/**
	 * Runs without the lock and returns an open cursor, newest first, which the caller must close;
	 * the id is bound as text, e.g. 42 becomes "42".
	 */
	public Cursor queryByUserId(long userId) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select * from tweet_table  WHERE  from_user_id = ?  ORDER BY created_at DESC",
				new String[] { "" + userId });
	}

	/**
	 * Same contract as queryByUserId, filtered by folder name instead.
	 */
	public Cursor queryByFolder(String folderName) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select * from tweet_table  WHERE  folder_name = ?  ORDER BY created_at DESC",
				new String[] { folderName });
	}

	/**
	 * Reads each column by name, so the cursor must come from a select * over tweet_table; the
	 * cursor position is not moved.
	 */
	public static TweetDbItem fromCursor(Cursor cursor) {
		TweetDbItem item = new TweetDbItem();
		item._id = cursor.getLong(cursor.getColumnIndex("_id"));
		item.created_at = cursor.getLong(cursor
				.getColumnIndex("created_at"));
		item.from_user = cursor.getString(cursor
				.getColumnIndex("from_user"));
		item.from_user_id = cursor.getLong(cursor
				.getColumnIndex("from_user_id"));
		item.latitude = cursor.getString(cursor
				.getColumnIndex("latitude"));
		item.longitude = cursor.getString(cursor
				.getColumnIndex("longitude"));
		item.tweet_id = cursor.getLong(cursor
				.getColumnIndex("tweet_id"));
		item.iso_language_code = cursor.getString(cursor
				.getColumnIndex("iso_language_code"));
		item.location = cursor
				.getString(cursor.getColumnIndex("location"));
		item.profile_image_url = cursor.getString(cursor
				.getColumnIndex("profile_image_url"));
		item.source = cursor
				.getString(cursor.getColumnIndex("source"));
		item.tweet_text = cursor.getString(cursor
				.getColumnIndex("tweet_text"));
		item.in_reply_id = cursor.getLong(cursor
				.getColumnIndex("in_reply_id"));
		item.folder_name = cursor.getString(cursor
				.getColumnIndex("folder_name"));
		item.from_user_name = cursor.getString(cursor
				.getColumnIndex("from_user_name"));
		item.messageType = cursor.getInt(cursor
				.getColumnIndex("messageType"));
		item.messageId = cursor.getString(cursor
				.getColumnIndex("messageId"));
		return item;
	}

	// 返信親ID -> 返信ツイートID (直近100件まで)
	public Map<Long, Long> getReplyParentMap() {
		Cursor cursor = null;
		// The limit counts every scanned row, including those without a parent, so at most the 100
		// newest rows of the reply folder are examined.
		Integer LIMIT = 100;
		Map<Long, Long> parenMap = new HashMap<Long, Long>();
		int counter = 0;
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				cursor = db.rawQuery("select tweet_id , in_reply_id from tweet_table  WHERE  folder_name = ? ORDER BY created_at DESC ",
						new String[] { "POST_REPLY_TWEET" });
				int reply_idx = cursor.getColumnIndex("in_reply_id");
				int id_idx = cursor.getColumnIndex("tweet_id");
				while (cursor.moveToNext()) {
					long replyParentId = cursor.getLong(reply_idx);
					long replyId = cursor.getLong(id_idx);
					counter++;
					// Rows come newest first and put overwrites, so when several replies share a
					// parent the oldest within the window wins: rows (30, parent 10) then (20,
					// parent 10) leave 10 -> 20.
					if (replyParentId > 0) {
						parenMap.put(replyParentId, replyId);
					}
					if (LIMIT != null && counter >= LIMIT) {
						break;
					}
				}

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return parenMap;
	}

	public List<TweetDbItem> getFolderTweets(String folderName) {
		// A null limit disables the early stop, so the whole folder is returned.
		return getFolderTweetsLimited(folderName, null);
	}

	public List<TweetDbItem> getFolderTweetsLimited(String folderName,
			Integer LIMIT) {
		Cursor cursor = null;
		synchronized (LOCK) {
			List<TweetDbItem> items = new ArrayList<TweetDbItem>();
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				cursor = db.rawQuery("select * from tweet_table  WHERE  folder_name = ? ORDER BY created_at DESC ",
						new String[] { folderName });
				while (cursor.moveToNext()) {
					items.add(fromCursor(cursor));
					// The check runs after each add, so a limit of 5 returns 5 rows, while a limit
					// of 0 or below still returns one row when the folder is not empty.
					if (LIMIT != null && items.size() >= LIMIT) {
						break;
					}
				}
				return items;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	public List<UserGroup> getUserSummaries() {
		synchronized (LOCK) {
			Cursor cursor = null;
			List<UserGroup> summaries = new ArrayList<UserGroup>();
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				// Groups rows by author with a count per user, largest count first; the max()
				// columns pick one name, screen name and image URL per group, not necessarily
				// those of the newest row.
				cursor = db.rawQuery("select from_user_id , count(from_user_id)  count_id , max(tweet_id) max_tweet_id , max(from_user_name) , max(from_user) , max(profile_image_url) from tweet_table WHERE messageId < 0 GROUP BY from_user_id ORDER BY count_id DESC ",
						null);
				// Loop through all Results
				while (cursor.moveToNext()) {
					// Columns are read by position, so their order must match the select list.
					long id = cursor.getLong(0);
					int count = cursor.getInt(1);
					long tweetId = cursor.getLong(2);
					String userName = cursor.getString(3);
					String screenName = cursor.getString(4);
					String imageUrl = cursor.getString(5);
					UserGroup summary = new UserGroup(id, count,
							tweetId, userName, screenName, imageUrl);
					summaries.add(summary);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return summaries;
		}
	}

	public List<String> getFolderNames() {
		Cursor cursor = null;
		List<String> names = new ArrayList<String>();
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = this.getReadableDatabase();
				// Each folder appears once, ordered by its newest created_at; rows with a null
				// folder_name are dropped below.
				cursor = db.rawQuery("select folder_name, max(created_at)  max_created from tweet_table  GROUP BY folder_name ORDER BY max_created DESC ",
						null);
				while (cursor.moveToNext()) {
					String folderName = cursor.getString(0);
					if (folderName != null) {
						names.add(folderName);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// 特殊フォルダは末尾に移動
		if (names.contains("POST_REPLY_TWEET")) {
			names.remove("POST_REPLY_TWEET");
			names.add("POST_REPLY_TWEET");
		}
		
		if (names.contains(AppConfig.ngWordFolder)) {
			names.remove(AppConfig.ngWordFolder);
			names.add(AppConfig.ngWordFolder);
		}
		if (names.contains(AppConfig.muteUserFolder)) {
			names.remove(AppConfig.muteUserFolder);
			names.add(AppConfig.muteUserFolder);
		}
		if (names.contains(AppConfig.allStreamFolder)) {
			names.remove(AppConfig.allStreamFolder);
			names.add(AppConfig.allStreamFolder);
		}
		return names;
	}

	/**
	 * Each delete and rename opens the writable database, runs one statement and closes it in
	 * finally; SQL errors are printed and swallowed, so callers get no signal.
	 */
	public void deleteById(long id){
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.execSQL("delete from tweet_table where _id = ? ", new Object[] {id});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Removes every row from this author in all folders.
	 */
	public void deleteByUserId(long userId) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.execSQL("delete from tweet_table where from_user_id = ? ", new Object[] {userId});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Moves all rows of a folder; if newName is already in use the two folders merge, since a
	 * folder is only a column value.
	 */
	public void renameFolder(String origName, String newName) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.execSQL("UPDATE tweet_table SET  folder_name = ? where folder_name = ? ", new Object[] {
						newName, origName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Deletes every row carrying this folder name, tweets and direct messages alike.
	 */
	public void deleteFolder(String folderName) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.execSQL("delete from tweet_table where folder_name = ? ", new Object[] {
						folderName });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Wraps one status with its parent id keyed by the status id and always replaces an existing
	 * copy; a parentId of -1 or 0 adds no reply link.
	 */
	public int saveStatus(Status status, String folder,  long parentId) {
		List<Status> list = new ArrayList<Status>();
		list.add(status);
		Map<Long, Long> parentIds = new HashMap<Long, Long>();
		parentIds.put(new Long(status.getId()), new Long(parentId));
		return this.saveStatuses(list, folder, parentIds, true);
	}

	public int saveStatuses(List<Status> statusList, String folder,
			Map<Long, Long> parentIds, boolean replace) {
		// Set to 1 when any status in the batch was already in the folder; a batch of only new
		// statuses returns 0.
		int inserted = 0;
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				// One transaction covers the batch: any exception skips setTransactionSuccessful,
				// so endTransaction rolls back every row of the batch, not just the failing one.
				db.beginTransaction();
				Cursor c = null;
				for (Status status : statusList) {
					try {
						// RTは元のツイートを保存する
						if (status.isRetweet()) {
							status = status.getRetweetedStatus();
						}
						final String text = TextFormatter.formatText(status, status.getText());
						long parentId = -1;
						// The parent lookup uses the id after the retweet swap, so for a retweet
						// the key must be the original tweet's id.
						if (parentIds.containsKey(new Long(status.getId()))) {
							// このTweetの返信親ID
							parentId = parentIds.get(new Long(status.getId()));
						}
						// The duplicate check is per folder: the same tweet may exist once in each
						// folder, and this pair is what the update's where clause keys on.
						c = db.rawQuery(
								"select _id from tweet_table  WHERE   tweet_id = ? AND folder_name = ? ",
								new String[] { "" + status.getId(), folder });
						if (c.moveToNext()) {
							// すでにfolderに入っている
							inserted = 1;
							// When replace is false an existing row is left as it is; when true
							// every column except _id, tweet_id, folder_name and the message
							// columns is rewritten.
							if (replace) {
								TweetDbItem item = new TweetDbItem();
								item.created_at = status.getCreatedAt().getTime();
								item.from_user = status.getUser().getScreenName();
								item.from_user_name = status.getUser().getName();
								item.from_user_id = status.getUser().getId();
								if (status.getGeoLocation() != null) {
									item.latitude = ""
											+ status.getGeoLocation().getLatitude();
									item.longitude = ""
											+ status.getGeoLocation().getLongitude();
								}
								item.tweet_id = status.getId();
								item.iso_language_code = "";
								item.location = "";
								item.profile_image_url = StringUtils.toProfileImageUrl(status
										.getUser().getProfileImageURL());
								item.source = status.getSource();
								item.tweet_text = text;
								// The tweet's own reply target wins and the passed parent id is
								// used only when the status has none, e.g. getInReplyToStatusId 0
								// with parentId 77 stores 77.
								if (status.getInReplyToStatusId() > 0) {
									item.in_reply_id = status
											.getInReplyToStatusId();
								} else if (parentId > 0) {
									item.in_reply_id = parentId;
								}

								item.folder_name = folder;
								db.execSQL("UPDATE tweet_table SET  created_at=? , from_user=? , from_user_name=? , from_user_id=? , latitude=? , longitude=? ,  iso_language_code=?,location=?, profile_image_url=? ,source=? , tweet_text=? , in_reply_id =?  where tweet_id = ? AND folder_name = ? ",
										new Object[] { item.created_at,
												item.from_user,
												item.from_user_name,
												item.from_user_id, item.latitude,
												item.longitude,
												item.iso_language_code,
												item.location,
												item.profile_image_url,
												item.source, item.tweet_text,
												item.in_reply_id, item.tweet_id,
												item.folder_name });
							}
						} else {
							// 新規
							TweetDbItem item = new TweetDbItem();
							item.created_at = status.getCreatedAt().getTime();
							item.from_user = status.getUser().getScreenName();
							item.from_user_name = status.getUser().getName();
							item.from_user_id = status.getUser().getId();
							if (status.getGeoLocation() != null) {
								item.latitude = "" + status.getGeoLocation().getLatitude();
								item.longitude = "" + status.getGeoLocation().getLongitude();
							}
							item.tweet_id = status.getId();
							item.iso_language_code = "";
							item.location = "";
							item.profile_image_url = StringUtils.toProfileImageUrl(status.getUser()
									.getProfileImageURL());
							item.source = status.getSource();
							item.tweet_text = text;
							if (status.getInReplyToStatusId() > 0) {
								item.in_reply_id = status.getInReplyToStatusId();
							} else if (parentId > 0) {
								item.in_reply_id = parentId;
							}
							item.folder_name = folder;
							db.execSQL(
									"insert into tweet_table( created_at , from_user , from_user_name , from_user_id , latitude , longitude ,  tweet_id, iso_language_code,location, profile_image_url,source,tweet_text,in_reply_id, folder_name ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
									new Object[] { item.created_at,
											item.from_user,
											item.from_user_name,
											item.from_user_id, item.latitude,
											item.longitude, item.tweet_id,
											item.iso_language_code,
											item.location,
											item.profile_image_url,
											item.source, item.tweet_text,
											item.in_reply_id, item.folder_name });
						}
					} finally {
						// The cursor is closed after each status, so only one is open at a time
						// within the loop.
						if (c != null) {
							c.close();
						}
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
			// An exception is printed, not thrown, and the return value still reflects rows seen
			// before the failure even though the batch was rolled back.
			return inserted;
		}
	}

	/**
	 * Stores a non-tweet item as JSON in tweet_text, keyed by kind, unique id and folder; returns
	 * 1 if it updated an existing row, and 0 after an insert or when the item yields no JSON.
	 */
	int saveDirectMessage(PostItem message, String folder) {
		int inserted = 0;
		String jsonString = message.toJson();
		if (jsonString == null || jsonString.length() == 0) {
			return inserted;
		}
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			Cursor c = null;
			try {
				db = this.getWritableDatabase();
				c = db.rawQuery("select messageId from tweet_table  WHERE   messageType = ? AND messageId = ? AND folder_name = ? ",
						new String[] { "" + message.getKind(), message.getUniqueId(),
								folder });
				// An existing row only gets a new time and JSON body; its other columns keep their
				// first values.
				if (c.moveToNext()) {
					// すでにfolderに入っている
					db.execSQL(
							"UPDATE tweet_table SET  created_at = ? , tweet_text = ?  where messageType = ? AND messageId = ? AND folder_name = ? ",
							new Object[] { message.getCreatedAt2().getTime(),
									jsonString, message.getKind(), message.getUniqueId(),
									folder });
					inserted = 1;
				} else {
					// 新規
					db.execSQL(
							"insert into tweet_table( messageType,messageId,created_at , tweet_text,folder_name) VALUES(?,?,?,?,?) ",
							new Object[] { message.getKind(), message.getUniqueId(),
									message.getCreatedAt2().getTime(), jsonString,
									folder });
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return inserted;
	}

	/**
	 * Returns -1 without touching the database for rows whose messageType is 0 or more, which this
	 * method does not handle.
	 */
	public int replaceTweet(TweetDbItem item){
		if(item.messageType >= 0){
			return -1;
		}
		int deleted = 0;
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.beginTransaction();
				// Delete and insert share one transaction, so a failing insert restores the
				// deleted row; the new row gets a new _id, and the result is the number deleted, 0
				// when the tweet was new to the folder.
				deleted = db.delete("tweet_table", " tweet_id = ? AND folder_name = ? ", new String[] {
						"" + item.tweet_id, item.folder_name });
				// messageType and messageId are left out, so the new row takes the column defaults
				// -1 and ''.
				db.execSQL("insert into tweet_table( created_at , from_user , from_user_name , from_user_id , latitude , longitude ,  tweet_id, iso_language_code,location, profile_image_url,source,tweet_text,in_reply_id, folder_name ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
						new Object[] { item.created_at, item.from_user,
								item.from_user_name, item.from_user_id,
								item.latitude, item.longitude,
								item.tweet_id, item.iso_language_code,
								item.location, item.profile_image_url,
								item.source, item.tweet_text, item.in_reply_id,
								item.folder_name });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				deleted = 0;
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
			return deleted;
		}
	}

	/**
	 * Chooses a path by content: a live status goes through saveStatus with replace on and no
	 * parent, a stored row is moved to the folder and rewritten, and anything else is saved as a
	 * direct message.
	 */
	public int saveMessage(PostItem message, String folder) {
		int inserted = 0;
		if (message.getTweet() != null) {
			inserted = this.saveStatus(message.getTweet(), folder,  -1);
		} else {
			if (message.isDbItem()) {
				// Sets the folder on the item itself, so the caller's stored row now names the
				// target folder.
				message.getDbItem().folder_name = folder;
				 inserted = replaceTweet(message.getDbItem());
			} else {
				inserted = saveDirectMessage(message, folder);
			}
		}
		return inserted;
	}

	static public void saveInBackground(Context context, PostItem message,
			String folder) {
		// Starts a new thread on each call and returns nothing; results and errors stay inside the
		// task.
		new Thread(new TweetDbSaveTask(context, message, folder)).start();
	}
}
