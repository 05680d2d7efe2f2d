/*
 * Stores snapshots of Twitter users for one account, each account in its own database file named
 * TWITTER_USER_DB plus the account number. Rows in twitter_user_table are grouped by insert_date,
 * the millisecond timestamp taken when a list is saved, and twitter_user_list_index_table gives
 * each insert_date a display name. saveUserList creates a snapshot and its index row in one
 * transaction, saveUsers adds or replaces users in an existing snapshot, and the delete methods
 * remove one user or a whole snapshot. Inserting, renaming or deleting an index row reloads the
 * list of indexes held by the application's data manager.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.CachedUser;
import jp.velvitia.hamoooooon.HamoooooonApplication;

import twitter4j.User;

public class TwitterUserDbHelper extends SQLiteOpenHelper {

    /**
     * Holds 2, the version the constructor passes. The two are separate literals and must be
     * changed together.
     */
    public static long schemaVersion = 2L;

    public static TwitterUserDbHelper forCurrentAccount(Context ctx) {
        return forAccount(ctx, AppHelper.getCurrentNumber(ctx));
    }

    /**
     * Each account number maps to its own file; for example, account 3 uses TWITTER_USER_DB3. The
     * caller owns the returned helper.
     */
    public static TwitterUserDbHelper forAccount(Context ctx, int userNumber) {
        String filename = "TWITTER_USER_DB" + userNumber;
        return new TwitterUserDbHelper(ctx, filename);
    }

    /**
     * Builds an absolute path under the app's databases directory with the same TWITTER_USER_DB
     * prefix as forAccount, without opening anything.
     */
    public static String getDatabasePath(int userNumber) {
        return "/data/data/jp.velvitia.hamoooooon/databases/TWITTER_USER_DB" + userNumber;
    }

    protected TwitterUserDbHelper(Context context, String name) {
        // Version 2 added the list index table, and onUpgrade creates that table for files still
        // at version 1.
        super(context, name, null, 2);
    }

    /**
     * Both statements use if not exists, so calling this from onCreate and again from onUpgrade
     * does no harm.
     */
    void createListIndexTable(SQLiteDatabase db) {
        String q = "";
        q = "create table if not exists twitter_user_list_index_table  ( _id integer primary key " +
                ",    insert_date integer " +
                ",  index_name text " +
                ")";
        db.execSQL(q);

        q = "create index if not exists twitter_user_list_index_table_idx_1 ON twitter_user_list_index_table  ( " +
                "insert_date " +
                ")";
        db.execSQL(q);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String q = "";
        q = "create table if not exists twitter_user_table  ( _id integer primary key " +
                ",    insert_date integer " +
                ",  userId integer " +
                ",  userScreenName text " +
                ", userName  text " +
                ",  userThumbnail  text  NOT NULL DEFAULT '' " +
                ",  description text " +
                ",  userURL text " +
                ",  isProtect integer " +
                ",  followersCount integer " +
                ",  friendsCount integer " +
                ",  createdAt integer " +
                ",  favouritesCount integer " +
                ",  statusesCount integer " +
                ",  listedCount integer " +
                ")";
        db.execSQL(q);

        // insert_date is the key that every snapshot query filters or groups on.
        q = "create index if not exists twitter_user_table_idx_1 ON twitter_user_table  ( " +
                "insert_date " +
                ")";
        db.execSQL(q);

        createListIndexTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 exists, and the version 1 table is left as it was.
        if (oldVersion == 1) {
            createListIndexTable(db);
        }
    }

    /**
     * Expects the aliased columns _id, insert_date and count_id that queryGroupSummaries produces,
     * with the cursor already positioned on a row.
     */
    public static UserGroupInfo readGroupInfo(Cursor cursor) {
        UserGroupInfo ret = new UserGroupInfo();
        ret.id = cursor.getLong(cursor.getColumnIndex("_id"));
        ret.insertDate = cursor.getLong(cursor.getColumnIndex("insert_date"));
        ret.count = cursor.getInt(cursor.getColumnIndex("count_id"));
        return ret;
    }

    public Cursor queryGroupSummaries() {
        Cursor c = null;
        SQLiteDatabase db = getReadableDatabase();
        // Produces one row per snapshot. For example, users saved at insert_date 1000 with _id 4,
        // 5 and 6 give (6, 1000, 3). The caller must close the returned cursor.
        String q = "select max(_id) _id , insert_date  , count(_id) count_id  from twitter_user_table  GROUP BY  insert_date ";
        String args[] = null;
        c = db.rawQuery(q, args);
        return c;
    }

    /**
     * Wraps each row of the snapshot in a CachedUser. On an error the exception is only printed,
     * and the users read so far are returned.
     */
    public List<User> loadUsers(long insertDate) {
        Cursor c = null;
        List<User> ret = new ArrayList<>();
        try {
            c = queryUsers(insertDate);
            while (c.moveToNext()) {
                CachedUser user = new CachedUser(c);
                ret.add(user);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Returns an open cursor over all columns of one snapshot; the caller closes it.
     */
    public Cursor queryUsers(long insertDate) {
        Cursor c = null;
        SQLiteDatabase db = getReadableDatabase();
        String q = "select * from twitter_user_table  WHERE  insert_date = ? ";
        String args[] = new String[1];
        args[0] = "" + insertDate;
        c = db.rawQuery(q, args);
        return c;
    }

    public Cursor queryUsersByName(long insertDate, String name) {
        Cursor c = null;
        SQLiteDatabase db = getReadableDatabase();
        // name is passed to LIKE unchanged, so the caller supplies any % or _ wildcards. For
        // example, "ab%" matches screen names starting with ab, ignoring ASCII case as SQLite's
        // LIKE does by default.
        String q = "select * from twitter_user_table  WHERE  insert_date = ?  AND userScreenName like ? ";
        String args[] = new String[2];
        args[0] = "" + insertDate;
        args[1] = name;
        c = db.rawQuery(q, args);
        return c;
    }

    /**
     * Removes one user from one snapshot and leaves the index row. Failures are printed and rolled
     * back.
     */
    public void deleteUser(final long insertDate, final long userId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.execSQL("delete from twitter_user_table where insert_date = ? AND userId = ? ", new Object[]{
                    insertDate, userId
            });
            db.setTransactionSuccessful();


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes the snapshot's users and its index row in one transaction. deleteListIndex catches
     * its own errors, so a failed index delete does not stop the user rows from being committed as
     * deleted.
     */
    public void deleteUserList(final long insertDate) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            db.execSQL("delete from twitter_user_table where insert_date = ? ", new Object[]{
                    insertDate
            });
            deleteListIndex(db, insertDate);
            db.setTransactionSuccessful();


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Binds values in the column order of q, which both callers build the same way. A null image
     * URL, description or URL becomes an empty string, but getCreatedAt must be non-null or the
     * NullPointerException aborts the caller's transaction. isProtect is bound as a Boolean, which
     * Android stores as 1 or 0.
     */
    void insertUser(SQLiteDatabase db, String q, User user, long insertDate) {
        long userId = user.getId();
        String screenName = user.getScreenName();
        String name = user.getName();
        String urlThumbnail = user.getProfileImageURL() != null ? user.getProfileImageURL().toString() : "";
        String description = user.getDescription() != null ? user.getDescription() : "";
        String userUrl = user.getURL() != null ? user.getURL().toString() : "";

        boolean isProtect = user.isProtected();
        int followersCount = user.getFollowersCount();
        int friendsCount = user.getFriendsCount();
        long createdAt = user.getCreatedAt().getTime();
        int favoritecount = user.getFavouritesCount();
        int statuscount = user.getStatusesCount();
        int listedcount = user.getListedCount();
        db.execSQL(q, new Object[]{
                insertDate, userId, screenName, name, urlThumbnail, description, userUrl,
                isProtect, followersCount, friendsCount, createdAt, favoritecount, statuscount, listedcount
        });

    }

    /**
     * Adds users to an existing snapshot. Any row with the same userId and insert_date is deleted
     * first, so a user appears at most once per snapshot. The index table is not touched, and any
     * failure rolls back the whole list and is only printed.
     */
    public void saveUsers(List<User> users, long insertDate) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (User user : users) {
                db.execSQL("delete from twitter_user_table WHERE userId = ? AND insert_date = ?", new Object[]{
                        user.getId() , insertDate
                });
                String q = "insert into twitter_user_table( " +
                        "insert_date , userId , userScreenName,userName , userThumbnail , description , userURL," +
                        "isProtect,followersCount,friendsCount,createdAt,favouritesCount,statusesCount,listedCount " +
                        ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
                insertUser(db, q, user, insertDate);
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    //insertDateを返す。失敗時は-1
    public long saveUserList(List<User> users, String listName) {
        // The save time in milliseconds becomes the snapshot key, so two lists saved in the same
        // millisecond would share a key.
        long insertDate = new Date().getTime();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (User user : users) {
                String q = "insert into twitter_user_table( " +
                        "insert_date , userId , userScreenName,userName , userThumbnail , description , userURL," +
                        "isProtect,followersCount,friendsCount,createdAt,favouritesCount,statusesCount,listedCount " +
                        ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
                insertUser(db, q, user, insertDate);
            }
            // Runs in the same transaction as the users. Its own insert errors are caught inside,
            // so the users still commit without an index row.
            insertListIndex(db, insertDate, listName);

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // endTransaction below then rolls back every row written so far, and callers see -1.
            insertDate = -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        return insertDate;
    }

    /**
     * Runs inside the caller's transaction, then reloads the app's list of stored lists from the
     * index table.
     */
    public void insertListIndex(SQLiteDatabase db, long insertDate, String listName) {
        try {
            String q = "insert into twitter_user_list_index_table( " +
                    "insert_date , index_name " +
                    ") VALUES(?,?) ";
            db.execSQL(q, new Object[]{
                    insertDate, listName
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Reloaded after the index change so the data manager's list matches the table. If
            // this fails, the error is printed and the old list stays.
            HamoooooonApplication.getInstance().getDataManager().userListIndexes = getListIndexes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renames every index row with this insert_date outside any transaction, then refreshes the
     * data manager's copy.
     */
    public void renameListIndex(long insertDate, String listName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String q = "update twitter_user_list_index_table SET index_name = ? WHERE insert_date = ?  ";
            db.execSQL(q, new Object[]{
                    listName, insertDate
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            HamoooooonApplication.getInstance().getDataManager().userListIndexes = getListIndexes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List<UserListIndex> getListIndexes() {
        Cursor c = null;
        List<UserListIndex> ret = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // There is no ORDER BY, so the list comes back in whatever order SQLite scans the
            // table.
            String q = "select index_name,insert_date  from twitter_user_list_index_table";

            c = db.rawQuery(q, null);
            while (c.moveToNext()) {
                UserListIndex index = new UserListIndex();
                index.name = c.getString(0);
                index.insertDate = c.getLong(1);
                ret.add(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Returns the first matching name, or an empty string when none exists or the query fails.
     */
    public String getListName(long insertDate) {
        Cursor c = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String q = "select index_name  from twitter_user_list_index_table WHERE insert_date = ? ";
            String args[] = new String[1];
            args[0] = "" + insertDate;
            c = db.rawQuery(q, args);
            if (c.moveToNext()) {
                return c.getString(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    /**
     * Called by deleteUserList inside its transaction. Errors are printed rather than thrown, and
     * the data manager's list is reloaded afterwards.
     */
    public void deleteListIndex(SQLiteDatabase db, long insertDate) {
        try {
            db.execSQL("delete from twitter_user_list_index_table where insert_date = ? ", new Object[]{
                    insertDate
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            HamoooooonApplication.getInstance().getDataManager().userListIndexes = getListIndexes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
