/*
 * Keeps sets of user ids in one SQLite file, keyed by an account number and a userType; the unique
 * index allows each id once per pair. replaceUserIds swaps a whole set in one transaction, while
 * insertUserId and removeUserId change a single id. Each of those two also has a static variant
 * that opens and closes a helper around the call and prints errors instead of throwing. Writes
 * synchronize on dbLock, but getUserIds reads without it.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;

public class TwitterUserIdsDbHelper extends SQLiteOpenHelper {

    /**
     * This is the same interned literal as MentionDbHelper.dbLock, so while neither field is
     * reassigned the two helpers' locked sections exclude each other.
     */
    public static String dbLock = "dblock";

    public TwitterUserIdsDbHelper(Context context) {
        super(context, "TWITTER_USER_IDS_DB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String q = "";
        q = "create table if not exists TWITTER_USER_IDS_TABLE  ( _id integer primary key " +
                ",    userNum integer " +
                ",  userType integer " +
                ",  userId integer " +
                ") ";
        db.execSQL(q);

        // A duplicate (userNum, userType, userId) makes an insert throw.
        q = "create UNIQUE index if not exists TWITTER_USER_IDS_TABLE_IDX_1 ON TWITTER_USER_IDS_TABLE  ( " +
                "userNum , userType , userId " +
                ")";
        db.execSQL(q);
        q = "create index if not exists TWITTER_USER_IDS_TABLE_IDX_2 ON TWITTER_USER_IDS_TABLE  ( " +
                "userNum , userType " +
                ")";
        db.execSQL(q);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an empty set when the pair has no rows. Exceptions reach the caller once the cursor
     * is closed.
     */
    public HashSet<Long> getUserIds(int userNum, int userType) {
        Cursor c = null;
        HashSet<Long> ret = new HashSet<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String q = "select userId from TWITTER_USER_IDS_TABLE where userNum=? AND userType=?";
            String args[] = new String[2];
            args[0] = "" + userNum;
            args[1] = "" + userType;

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

    /**
     * Deletes the old set and inserts the new one in a single transaction. If userIds holds the
     * same id twice, the second insert breaks the unique index, the exception propagates and the
     * rollback keeps the old set. An empty array clears the set.
     */
    public void replaceUserIds(int userNum, int userType, long[] userIds) {
        synchronized (dbLock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();


                db.execSQL("delete from TWITTER_USER_IDS_TABLE WHERE userNum = ? AND userType = ?", new Object[]{
                        userNum, userType
                });


                String q = "";
                q = "insert into TWITTER_USER_IDS_TABLE( " +
                        "userNum,userType,userId  " +
                        ") VALUES(?,?,?) ";


                SQLiteStatement statement = db.compileStatement(q);
                try {
                    for (Long userId : userIds) {
                        statement.bindLong(1, userNum);
                        statement.bindLong(2, userType);
                        statement.bindLong(3, userId);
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

    /**
     * Opens a fresh helper, inserts, and closes the helper. An exception such as a duplicate id is
     * only printed.
     */
    public static void insertUserId(Context context, int userNum, int userType, long userId) {
        TwitterUserIdsDbHelper dbHelper = null;
        try {
            dbHelper = new TwitterUserIdsDbHelper(context);
            dbHelper.insertUserId(userNum, userType, userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    /**
     * Throws if the id is already stored for this pair, because the unique index rejects it.
     */
    public void insertUserId(int userNum, int userType, long userId) {
        synchronized (dbLock) {

            String q = "insert into TWITTER_USER_IDS_TABLE( " +
                    "userNum,userType,userId  " +
                    ") VALUES(?,?,?) ";

            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(q, new Object[]{
                    userNum, userType, userId
            });
        }
    }

    /**
     * Follows the same open, call and close pattern as the static insertUserId.
     */
    public static void removeUserId(Context context, int userNum, int userType, long userId) {
        TwitterUserIdsDbHelper dbHelper = null;
        try {
            dbHelper = new TwitterUserIdsDbHelper(context);
            dbHelper.removeUserId(userNum, userType, userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }


    /**
     * Deleting an id that is not stored changes nothing and does not throw.
     */
    public void removeUserId(int userNum, int userType, long userId) {
        synchronized (dbLock) {
            String q = "delete from TWITTER_USER_IDS_TABLE where userNum=? AND userType=? AND userId=?";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(q, new Object[]{
                    userNum, userType, userId
            });
        }
    }
}
