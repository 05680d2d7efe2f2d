/*
 * Keeps received mentions per account in an SQLite table, one row per account number and tweet id,
 * with the creation time, sender id, replied-to tweet id and raw JSON. Callers add batches with
 * insertMentions, check for stored rows with hasMention or getTweetIds, and cap growth with
 * trimMentions. Those four methods synchronize on the shared dbLock string. insertMentions writes
 * its batch in a single transaction, so one failed item leaves none of the batch behind.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;

/**
 * mentionのSQLite管理クラス
 */
public class MentionDbHelper extends SQLiteOpenHelper {

    /**
     * Lock object for this helper's queries. String literals are interned, so while neither field
     * is reassigned this is the same object as TwitterUserIdsDbHelper.dbLock, and the two helpers'
     * locked sections exclude each other.
     */
    public static String dbLock = "dblock";

    /**
     * Opens the TwitterMentionDb file at schema version 1. onUpgrade is empty, so raising this
     * number would not migrate existing tables.
     */
    public MentionDbHelper(Context context) {
        super(context, "TwitterMentionDb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String q = "";
        q = "create table if not exists TWITTER_MENTION_TABLE  ( _id integer primary key " +
                ",    userNum integer " +
                ",  tweetId integer " +
                ",  createdAt integer " +
                ",  fromId integer " +
                ",  replyTweetId integer " +
                ",  json text " +
                ") ";
        db.execSQL(q);

        // The unique index rejects a second row for the same account and tweet id. A duplicate
        // inside insertMentions therefore throws and rolls back that whole batch.
        q = "create UNIQUE index if not exists TWITTER_MENTION_TABLE_IDX_1 ON TWITTER_MENTION_TABLE  ( " +
                "userNum , tweetId " +
                ")";
        db.execSQL(q);
        // Serves lookups by account and sender. The next index covers queries that filter on the
        // account alone, such as trimMentions and getTweetIds.
        q = "create index if not exists TWITTER_MENTION_TABLE_IDX_2 ON TWITTER_MENTION_TABLE  ( " +
                "userNum , fromId " +
                ")";
        db.execSQL(q);
        q = "create index if not exists TWITTER_MENTION_TABLE_IDX_3 ON TWITTER_MENTION_TABLE  ( " +
                "userNum " +
                ")";
        db.execSQL(q);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Once an account has more than 2000 mentions, cuts it back to about the newest 1001 by
     * deleting rows older than the 1001st newest createdAt. Errors are printed and swallowed, so a
     * failed trim leaves the rows in place.
     */
    public void trimMentions(int accountNum) {
        synchronized (dbLock) {
            SQLiteDatabase x = getReadableDatabase();
            Cursor c = null;
            try {
                SQLiteDatabase db = getWritableDatabase();
                String q = "";
                q = "select createdAt from TWITTER_MENTION_TABLE where userNum=? ORDER BY createdAt DESC ";
                String args[] = new String[1];
                args[0] = "" + accountNum;

                c = db.rawQuery(q, args);
                // Exactly 2000 rows does not trigger a trim. With 2500 rows sorted newest first,
                // position 1000 is the 1001st row, and its createdAt becomes the cutoff.
                if (c.getCount() > 2000) {
                    c.moveToPosition(1000);
                    long limitCreatedAt = c.getLong(0);

                    // Only strictly older rows are deleted, so rows sharing the cutoff timestamp
                    // survive. For example, if the rows at positions 1000 and 1001 are tied, 1002
                    // rows remain.
                    q = " userNum=? AND createdAt < ?  ";
                    String args2[] = new String[2];
                    args2[0] = "" + accountNum;
                    args2[1] = "" + limitCreatedAt;
                    db.delete("TWITTER_MENTION_TABLE", q, args2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Returns false both when no row matches and when the query throws, so a missing mention
     * cannot be told apart from a database error.
     */
    public boolean hasMention(int accountNum, long tweetId) {
        synchronized (dbLock) {
            SQLiteDatabase db = getReadableDatabase();
            boolean ret = false;
            try {
                ret = queryHasMention(db, accountNum, tweetId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return ret;
        }
    }

    /**
     * Takes no lock itself; hasMention calls it while holding dbLock. Returns true when at least
     * one row matches, and the unique index limits that to one row.
     */
    boolean queryHasMention(SQLiteDatabase db, int accountNum, long tweetId) {
        Cursor c = null;
        try {
            String q = "select _id from TWITTER_MENTION_TABLE where userNum=? AND tweetId=?";
            String args[] = new String[2];
            args[0] = "" + accountNum;
            args[1] = "" + tweetId;
            c = db.rawQuery(q, args);
            return c.moveToNext();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Collects every stored tweet id for the account, or an empty set when there are none. Unlike
     * hasMention, exceptions reach the caller once the cursor is closed.
     */
    public HashSet<Long> getTweetIds(int accountNum) {
        HashSet<Long> ret = new HashSet<>();
        synchronized (dbLock) {
            Cursor c = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                String q = "";

                q = "select tweetId from TWITTER_MENTION_TABLE where userNum=? ";
                String args[] = new String[1];
                args[0] = "" + accountNum;

                c = db.rawQuery(q, args);
                while (c.moveToNext()) {
                    ret.add(c.getLong(0));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return ret;
        }
    }

    /**
     * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * every row of the batch; the exception then propagates. An empty list commits nothing.
     */
    public void insertMentions(List<MentionDbItem> mentionDbItems) {
        synchronized (dbLock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                String q = "";
                q = "insert into TWITTER_MENTION_TABLE( " +
                        "userNum , tweetId , createdAt , fromId , replyTweetId , json " +
                        ") VALUES(?,?,?,?,?,?) ";
                // Compiled once and rebound for each item. All six parameters are bound on every
                // pass, so no value carries over from the previous item.
                SQLiteStatement statement = db.compileStatement(q);
                try {

                for (MentionDbItem item : mentionDbItems) {
                    statement.bindLong(1, item.getUserNum());
                    statement.bindLong(2, item.getTweetId());
                    statement.bindLong(3, item.getCreatedAt());
                    statement.bindLong(4, item.getFromId());
                    statement.bindLong(5, item.getReplyTweetId());
                    statement.bindString(6, item.getJson());
                    statement.executeInsert();
                }
                } finally {
                    statement.close();
                }

                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }
}
