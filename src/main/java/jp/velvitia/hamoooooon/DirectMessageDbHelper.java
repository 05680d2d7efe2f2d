/*
 * Stores direct messages in SQLite, one database file per account number, in a single table
 * indexed on both screen names and thread id. storeMessages inserts only ids not yet stored, in
 * one transaction, and remembers the new ones in cachedMessages. Query methods return wrapped
 * cursors that the caller must close and don't close the database. The other methods open and
 * close it themselves, and most writes run under one static lock shared by every instance.
 * readMessage maps a row onto a UserRecord, and updateThreadIds fills thread ids that are still
 * empty.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.DirectMessage;
import twitter4j.MediaEntity;
import twitter4j.URLEntity;

class DirectMessageDbHelper extends SQLiteOpenHelper {
    /**
     * Static, so it serializes across all helper instances, including those for different account
     * databases.
     */
    private static Object lock = new Object();

    public static DirectMessageDbHelper open(Context context) {
        int currentAccountNo = AppHelper.getCurrentNumber(context);
        return openForUser(context, currentAccountNo);
    }

    /**
     * Account 3, for example, opens the database named DIRECT_MESSAGE_DB3.
     */
    public static DirectMessageDbHelper openForUser(Context context, int accountNo) {
        String dbid = "DIRECT_MESSAGE_DB" + accountNo;
        return new DirectMessageDbHelper(context, dbid);
    }

    /**
     * Uses the same name as openForUser under the app's fixed data directory, so the result points
     * at that account's file.
     */
    public static String getDatabasePath(int accountNo) {
        return "/data/data/jp.velvitia.hamoooooon/databases/" + "DIRECT_MESSAGE_DB" + accountNo;
    }

    /**
     * Schema version 2; opening a version 1 file runs onUpgrade.
     */
    public DirectMessageDbHelper(Context context, String dbid) {
        super(context, dbid, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id holds the message's own id as primary key. thread_id defaults to empty so
        // hasUnthreaded and updateThreadIds can find rows without one, and filter is written as 0
        // on insert.
        String sql = "create table if not exists " + "direct_message_db" + "  ( "
                + "_id" + " integer primary key , " + "   "
                + "sender_id" + " integer , " + " "
                + "sender_screen_name" + " text , " + " "
                + "sender_thumbnail" + "   text , " + " "
                + "recipient_id" + " integer , " + " "
                + "recipient_screen_name" + " text , " + " "
                + "recipient_thumbnail" + "   text , " + " "
                + "thread_id" + "   text DEFAULT '' , " + " "
                + "dm_text" + " text , " + " "
                + "filter" + " integer , " + " "
                + "created_at" + " integer " + ")";
        db.execSQL(sql);
        sql = "create index if not exists " + "direct_message_idx_1" + " ON " + "direct_message_db" + "  ( " + "sender_screen_name" + " )";
        db.execSQL(sql);
        sql = "create index if not exists " + "direct_message_idx_2" + " ON " + "direct_message_db" + "  ( " + "recipient_screen_name" + " )";
        db.execSQL(sql);
        sql = "create index if not exists " + "direct_message_idx_3" + " ON " + "direct_message_db" + "  ( " + "thread_id" + " )";
        db.execSQL(sql);
    }

    /**
     * Only the step from version 1 exists: it adds thread_id with an empty default plus its index.
     * Any other old version changes nothing.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("DirectMessageDb", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);

        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + " direct_message_db " + " ADD COLUMN " + "thread_id" + "   text DEFAULT '' ;");
            String sql = "create index if not exists " + "direct_message_idx_3" + " ON " + "direct_message_db" + "  ( " + "thread_id" + " )";
            db.execSQL(sql);
        }
    }


    /**
     * An empty where clause returns every row, newest first.
     */
    public Cursor queryAll() {
        return query("", null);
    }

    /**
     * Builds thread_id from the two user ids with the smaller first, so both directions of a
     * conversation share one id. For example, sender 7 to recipient 12 gives 7-12, and 12 to 7
     * also gives 7-12. Equal ids fall to the second statement. Only rows whose thread_id is still
     * empty change.
     */
    public void updateThreadIds() {
        synchronized (lock) {
            SQLiteDatabase sqlite = null;
            try {
                sqlite = getWritableDatabase();

                sqlite.execSQL("UPDATE direct_message_db SET thread_id = (sender_id||'-'||recipient_id)  WHERE thread_id = '' AND sender_id < recipient_id ");
                sqlite.execSQL("UPDATE direct_message_db SET thread_id = (recipient_id||'-'||sender_id)  WHERE thread_id = '' AND recipient_id <= sender_id ");

            } finally {

                if (sqlite != null) sqlite.close();
            }
        }
    }

    /**
     * Reads the row's filter, flips its lowest bit, keeps the other bits and writes the value
     * back. It returns the new value, or 0 with no write when no row has this id. The read and the
     * write open the database separately but both run under the lock.
     */
    public long toggleFilter(long id) {
        synchronized (lock) {
            SQLiteDatabase sqlite = null;
            Cursor c = null;
            Long val = null;
            long newVal = 0;
            try {
                sqlite = getReadableDatabase();

                c = sqlite.rawQuery("select filter from " + "direct_message_db" + " WHERE " + "_id" + " = ?", new String[]{"" + id});
                // _id is the primary key, so at most one row comes back.
                while (c.moveToNext()) {
                    val = new Long(c.getLong(0));
                }

            } finally {
                if (c != null) c.close();
                if (sqlite != null) sqlite.close();
            }
            if (val != null) {
                newVal = val;
                try {
                    sqlite = getWritableDatabase();
                    // flip the lowest bit of the filter value
                    if ((newVal & 1L) > 0) {
                        // Example: 5 becomes 4 here, while 4 becomes 5 in the other branch.
                        newVal = newVal & ~1L;
                    } else {
                        newVal = newVal | 1L;
                    }

                    sqlite.execSQL("UPDATE " + "direct_message_db" + " SET "
                            + "filter" + " = ? WHERE " + "_id" + " = ? ", new Object[]{newVal, id});
                } finally {
                    if (sqlite != null) sqlite.close();
                }
            }
            return newVal;
        }
    }

    /**
     * True if any row still has an empty thread_id, so updateThreadIds has work to do. A query
     * error is logged and reported as false.
     */
    public boolean hasUnthreaded() {
        synchronized (lock) {
            SQLiteDatabase sqlite = null;
            Cursor c = null;
            try {
                sqlite = getReadableDatabase();

                c = sqlite.rawQuery("select " + "_id" + " from " + "direct_message_db" + " WHERE " + "thread_id" + " = ''", null);
                if (c.getCount() > 0) {
                    return true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null) c.close();
                if (sqlite != null) sqlite.close();
            }
            return false;
        }
    }

    /**
     * Returns one row per thread_id with its largest _id, its message count as threadnum and its
     * latest created_at, most recent thread first. The database is not closed here.
     */
    public Cursor queryThreads() {
        String sql = "select max(_id) as _id , " +
                " count(_id) as threadnum , thread_id , max(created_at) as max_created_at  from direct_message_db " +
                "GROUP BY thread_id ORDER BY max_created_at DESC";
        SQLiteDatabase sqlite = getReadableDatabase();
        Cursor c = sqlite.rawQuery(sql, null);
        ThreadSummaryCursor summaryCursor = new ThreadSummaryCursor(c);
        return summaryCursor;
    }

    public Cursor query(String where, String[] whereArgs) {
        return queryOrdered(where, whereArgs, false);
    }

    /**
     * where is appended verbatim after the FROM clause, so when non-empty it must start with
     * WHERE, as in findById, and whereArgs fill its placeholders. Null is treated as empty.
     * chronological true sorts oldest first, otherwise newest first.
     */
    public Cursor queryOrdered(String where, String[] whereArgs, boolean chronological) {
        if (where == null) {
            where = "";
        }
        String sql = "select _id , sender_id , sender_screen_name , sender_thumbnail , recipient_id , recipient_screen_name , recipient_thumbnail , thread_id , dm_text , filter , created_at " +
                " from direct_message_db " + where;


        String sort = " ORDER BY created_at DESC";
        if (chronological) {
            sort = " ORDER BY created_at ASC";
        }
        SQLiteDatabase sqlite = getReadableDatabase();
        Cursor c = sqlite.rawQuery(sql + sort, whereArgs);
        DirectMessageCursor summaryCursor = new DirectMessageCursor(c);
        return summaryCursor;

    }

    /**
     * Reads the current row by column name, so the cursor needs queryOrdered's columns. UserRecord
     * setters carry message fields: accountId is _id, userId the sender id, screenName and
     * displayName the sender name and thumbnail. lastStatusId is the recipient id, profileImageUrl
     * and bannerUrl the recipient name and thumbnail, and location the text. createdTime is the
     * filter, updatedTime created_at, and description the thread id.
     */
    public static UserRecord readMessage(Cursor c) {
        long _id = c.getLong(c.getColumnIndex("_id"));

        long sender_id = c.getLong(c.getColumnIndex("sender_id"));

        String sender_screen_name = c.getString(c.getColumnIndex("sender_screen_name"));

        String sender_thumbnail = c.getString(c.getColumnIndex("sender_thumbnail"));

        long recipient_id = c.getLong(c.getColumnIndex("recipient_id"));

        String recipient_screen_name = c.getString(c.getColumnIndex("recipient_screen_name"));

        String recipient_thumbnail = c.getString(c.getColumnIndex("recipient_thumbnail"));

        String thread_id = c.getString(c.getColumnIndex("thread_id"));

        String dm_text = c.getString(c.getColumnIndex("dm_text"));

        long created_at = c.getLong(c.getColumnIndex("created_at"));

        long filter = c.getLong(c.getColumnIndex("filter"));

        UserRecord record = new UserRecord();
        record.setAccountId(_id);
        record.setUserId(sender_id);
        record.setScreenName(sender_screen_name);
        record.setDisplayName(sender_thumbnail);
        record.setLastStatusId(recipient_id);
        record.setProfileImageUrl(recipient_screen_name);
        record.setBannerUrl(recipient_thumbnail);
        record.setLocation(dm_text);
        record.setCreatedTime(filter);
        record.setUpdatedTime(created_at);
        record.setDescription(thread_id);
        return record;
    }

    /**
     * Returns the first matching row as a UserRecord or null when none exists; the cursor is
     * closed on both paths.
     */
    public UserRecord findById(long _id) {
        Cursor c = null;
        try {
            c = query(" WHERE _id = ? ", new String[]{"" + _id});
            while (c.moveToNext()) {
                return readMessage(c);

            }
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    /**
     * Collects sender names, then adds recipient names not already present, so each name appears
     * once. For example, rows alice to bob and bob to carol give alice, bob and carol, each listed
     * once.
     */
    public List<String> getScreenNames() {
        List<String> screenNames = new ArrayList<String>();
        SQLiteDatabase sqlite = null;
        Cursor c = null;
        try {
            sqlite = getReadableDatabase();
            c = sqlite.rawQuery("select sender_screen_name from " + "direct_message_db" + " GROUP BY sender_screen_name " , null);
            while (c.moveToNext()) {
                String screenName = c.getString(0);
                if (!screenNames.contains(screenName)) {
                    screenNames.add(screenName);
                }
            }
            // Closed before c is reused for the second query; the close in finally covers the
            // failure paths.
            c.close();
            c = sqlite.rawQuery("select recipient_screen_name from " + "direct_message_db" + " GROUP BY recipient_screen_name " , null);
            while (c.moveToNext()) {
                String screenName = c.getString(0);
                if (!screenNames.contains(screenName)) {
                    screenNames.add(screenName);
                }
            }
            c.close();
        } finally {
            if (c != null) c.close();
            if (sqlite != null) sqlite.close();
        }
        return screenNames;
    }

    /**
     * Errors are logged rather than thrown.
     */
    public void deleteById(long rowId) {
        synchronized (lock) {
            SQLiteDatabase sqlite = null;
            try {
                sqlite = getWritableDatabase();
                sqlite.execSQL("delete from " + "direct_message_db" + " where _id = ? ", new Object[]{rowId});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sqlite.close();
            }
        }
    }

    /**
     * Removes every row but keeps the table, its indexes and the schema version.
     */
    public void deleteAll() {
        synchronized (lock) {
            SQLiteDatabase sqlite = null;
            try {
                sqlite = getWritableDatabase();
                sqlite.execSQL("delete from " + "direct_message_db");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sqlite.close();
            }
        }
    }

    /**
     * Holds the messages newly inserted by the latest storeMessages call. It is null before the
     * first call and replaced, not appended to, on each call.
     */
    List<DirectMessage> cachedMessages = null;

    public List<DirectMessage> getCachedMessages() {
        return cachedMessages;
    }

    /**
     * Returns the given ids that were already stored, each mapped to true; ids missing from the
     * map were inserted. A null or empty input returns an empty map without opening the database,
     * but still resets cachedMessages.
     */
    public Map<Long, Boolean> storeMessages(List<DirectMessage> messages) {
        cachedMessages = new ArrayList<DirectMessage>();
        Map<Long, Boolean> exists = new HashMap<Long, Boolean>();
        if(messages==null||messages.size()==0){
            return exists;
        }

        // One placeholder per message: three messages give _id IN (?,?,?) with their ids as string
        // arguments.
        String[] whereArgs = new String[messages.size()];
        StringBuilder sb = new StringBuilder(3000);
        sb.append("_id IN (");
        int num = 0;
        for (DirectMessage status : messages) {
            if (num > 0) sb.append(",");
            sb.append("?");
            whereArgs[num] = "" + status.getId();
            num++;
        }
        sb.append(")");

        synchronized (lock) {

        SQLiteDatabase sqlite = null;
        Cursor c = null;
        try {
            sqlite = getWritableDatabase();
            // The lookup and all inserts share one transaction, so a failure stores none of this
            // batch.
            sqlite.beginTransaction();

            c = sqlite.rawQuery("SELECT " + "_id" + " FROM " + "direct_message_db" + " WHERE  " + sb.toString(), whereArgs);
            while (c.moveToNext()) {
                Long id = c.getLong(0);
                exists.put(id, true);
            }

            for (DirectMessage message : messages) {
                // If the same id appears twice in one batch, the second insert hits the primary
                // key and the whole batch rolls back.
                if (exists.get(message.getId()) == null) {
                    long _id = message.getId();
                    long sender_id = message.getSenderId();
                    String sender_screen_name = message.getSender().getScreenName();
                    String sender_thumbnail = StringUtils.toUrlString(message.getSender().getProfileImageURL());
                    long recipient_id = message.getRecipientId();
                    String thread_id = StringUtils.getThreadId(message);
                    String recipient_screen_name = message.getRecipient().getScreenName();
                    String recipient_thumbnail = message.getRecipient().getProfileImageURL().toString();

                    // The stored text has each short link replaced by its expanded URL, then each
                    // media URL appended after a space.
                    String dm_text = message.getText();
                    URLEntity[] urls = message.getURLEntities();
                    if(urls!=null){
                        for(URLEntity url:urls){
                            String expandedURL = url.getExpandedURL();
                            String oldStr =url.getURL();
                            dm_text= dm_text.replace(oldStr,expandedURL);
                        }
                    }


                    MediaEntity[] medias = message.getMediaEntities();
                    if(medias!=null){
                        for(MediaEntity media:medias){
                            String urlStr = media.getMediaURL();
                            dm_text= dm_text +" " + urlStr;
                        }
                    }

                    // Stored as epoch milliseconds, which the created_at ordering and
                    // DirectMessageCursor ids rely on.
                    long created_at = message.getCreatedAt().getTime();
                            sqlite.execSQL("insert into " + "direct_message_db" + "( " + "_id" +
                                    " , " + "sender_id" +
                                    " , " + "sender_screen_name" +
                                    " , " + "sender_thumbnail" +
                                    " , " + "recipient_id" +
                                    " , " + "recipient_screen_name" +
                                    " , " + "recipient_thumbnail" +
                                    " , " + "thread_id" +
                                    " , " + "dm_text" +
                                    " , " + "filter" +
                                    " , " + "created_at" +
                                    " ) VALUES(?,?,?,?,?,?,?,?,?,?,? ) ",
                            new Object[]{_id, sender_id, sender_screen_name, sender_thumbnail,
                                    recipient_id, recipient_screen_name, recipient_thumbnail,
                                    thread_id, dm_text, 0L, created_at});
                    cachedMessages.add(message);
                }
            }
            // Reached only when every insert succeeded. Any exception rolls back the whole batch,
            // is logged, and leaves cachedMessages empty.
            sqlite.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            cachedMessages = new ArrayList<DirectMessage>();
        } finally {
            try {
                // Commits only if the transaction was marked successful. An IllegalStateException
                // from ending is ignored so the cursor and database still get closed.
                sqlite.endTransaction();
            } catch (IllegalStateException isex) {

            }
            if (c != null) c.close();
            if (sqlite != null) sqlite.close();
        }


        return  exists;
        }
    }

}
