/*
 * Checks the direct message table for user 7 directly. Rows are filled with raw SQL that leaves
 * thread_id empty, and DirectMessageDbHelper then assigns the threads. A thread id is two user ids
 * joined by a dash, as 7-42 and 7-7 show.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local store of direct messages and its threads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectMessageStoreTest {

    /**
     * Inserts with an empty thread_id and filter 0, so the row counts as unthreaded until
     * updateThreadIds runs.
     */
    private static void insert(DirectMessageDbHelper db, long id, long from, String fromName, long to, String toName,
            String text, long at) {
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.execSQL("insert into direct_message_db (_id, sender_id, sender_screen_name, sender_thumbnail, recipient_id,"
                + " recipient_screen_name, recipient_thumbnail, thread_id, dm_text, filter, created_at)"
                + " values (?,?,?,?,?,?,?,'',?,0,?)",
                new Object[] { id, from, fromName, "", to, toName, "", text, at });
    }

    @Test
    public void bothDirectionsOfAConversationShareOneThreadAndStarsFlipBitZero() {
        Context context = RuntimeEnvironment.getApplication();
        DirectMessageDbHelper db = DirectMessageDbHelper.openForUser(context, 7);
        insert(db, 1, 42, "bob", 7, "alice", "hi", 1000);
        insert(db, 2, 7, "alice", 42, "bob", "hello", 2000);
        insert(db, 3, 9, "carol", 7, "alice", "yo", 1500);
        insert(db, 4, 7, "alice", 7, "alice", "note to self", 500);
        assertTrue(db.hasUnthreaded());
        db.updateThreadIds();

        // Rows 1 and 2 go in both directions between users 7 and 42 and share thread 7-42. The
        // message from user 9 and the note to self get their own threads, three in all. The first
        // row is 7-42 with threadnum 2.
        Cursor threads = db.queryThreads();
        assertEquals(3, threads.getCount());
        threads.moveToFirst();
        assertEquals("7-42", threads.getString(threads.getColumnIndex("thread_id")));
        assertEquals(2, threads.getLong(threads.getColumnIndex("threadnum")));
        threads.close();
        // A message sent from user 7 to user 7 gets thread 7-7.
        assertEquals("7-7", db.findById(4).getText() == null ? null : readThread(db, 4));

        // Each toggle flips bit 0 of the filter, from 0 to 1 and then back to 0. An id with no row
        // gives 0.
        assertEquals(1L, db.toggleFilter(2) & 1L);
        assertEquals(0L, db.toggleFilter(2) & 1L);
        assertEquals(0L, db.toggleFilter(99));

        // The WHERE clause is raw SQL with a bound argument. Only the text hello contains ell.
        Cursor found = db.query(" WHERE dm_text like ?  ", new String[] { "%ell%" });
        assertEquals(1, found.getCount());
        found.close();
        db.close();
    }

    private static String readThread(DirectMessageDbHelper db, long id) {
        Cursor c = db.query(" WHERE _id = ? ", new String[] { "" + id });
        c.moveToFirst();
        String thread = c.getString(c.getColumnIndex("thread_id"));
        c.close();
        return thread;
    }
}
