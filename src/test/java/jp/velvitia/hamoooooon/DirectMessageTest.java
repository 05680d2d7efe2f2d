/*
 * Tests direct messages through the thread list, the send screen, the stream listener and the
 * notice list, and checks results in the local table for account 1. Each test signs in first.
 * Because reads and sends finish after the call that starts them, the tests poll with Wait.until.
 * The last test follows one streamed message from its notice to its thread and its own screen,
 * deletes it there, and then asks the server whether the message is gone.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Direct messages: read into the local store by thread, send, and the next read shows what was sent. */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {
    Context app;

    @Before
    public void signIn() {
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
    }

    /**
     * Opens and closes the store for every count, so it can be called over and over from a poll.
     */
    int stored(String where, String... args) {
        DirectMessageDbHelper db = DirectMessageDbHelper.openForUser(app, 1);
        Cursor c = db.query(where, args);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void messagesAreReadIntoThreadsAndASentOneShowsInTheNextRead() throws Exception {
        DirectMessageStoreThreadListActivity threads = Robolectric.buildActivity(DirectMessageStoreThreadListActivity.class,
                new Intent().putExtra("UserId", 1)).setup().get();
        ListView list = threads.findViewById(R.id.timeline_tl);
        // The list fills after setup returns, so at least two rows are awaited before the store is
        // checked.
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        // withBob is the baseline. The sent message must later add exactly one row to thread
        // 1001-1002.
        int withBob = stored(" WHERE thread_id = ? ", "1001-1002");
        assertTrue(withBob > 0);

        ArrayList<String> names = new ArrayList<>();
        names.add("bob");
        DirectMessageSendActivity send = Robolectric.buildActivity(DirectMessageSendActivity.class,
                new Intent().putExtra("NameList", names)).setup().get();
        ((EditText) send.findViewById(R.id.status)).setText("See you at noon");
        send.findViewById(R.id.input).performClick();
        // Exactly one row with this text shows that the send stored the message once.
        assertTrue(Wait.until(() -> stored(" WHERE dm_text = ? ", "See you at noon") == 1));

        threads.findViewById(R.id.update_dm).performClick();
        // The count is awaited at exactly withBob + 1, so after the refresh the sent message must
        // appear as one row, not two.
        assertTrue(Wait.until(() -> stored(" WHERE thread_id = ? ", "1001-1002") == withBob + 1));
    }

    @Test
    public void aMessageFromTheStreamIsStoredWithItsUsers() throws Exception {
        // The message as twitter4j gives it holds its users' ids alone.
        String text = "Seen on the stream " + System.nanoTime();
        // Sends as the other account, through that account's own client, to user 1001.
        twitter4j.DirectMessage message = SignIn.client("bob", 1002).sendDirectMessage(1001, text);
        // Hands the message straight to account 1's stream listener. The stored row must carry the
        // sender's screen name even though the message holds only ids.
        new UserStreamListener(app, 1).onDirectMessage(message);
        assertEquals(1, stored(" WHERE dm_text = ? AND sender_screen_name = ? ", text, "bob"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        names.add("bob");
        DirectMessageSendActivity send = Robolectric.buildActivity(DirectMessageSendActivity.class,
                new Intent().putExtra("NameList", names)).setup().get();
        // The counts are taken before and after one settle, and a send with an empty field must
        // add no row.
        int before = stored("");
        send.findViewById(R.id.input).performClick();
        Wait.settle();
        assertEquals(before, stored(""));
    }

    /**
     * Returns the first adapter position whose cursor column equals value as text, or -1 when none
     * does. The adapter's items must be Cursors.
     */
    static int rowOf(ListView list, String column, Object value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor c = (Cursor) list.getAdapter().getItem(i);
            if (String.valueOf(value).equals(c.getString(c.getColumnIndex(column)))) return i;
        }
        return -1;
    }

    // A streamed message leaves a notice that opens its thread; deleting it there deletes it on the server.
    @Test
    public void aStreamedMessageOpensFromItsNoticeAndIsDeletedFromItsThread() throws Exception {
        twitter4j.DirectMessage message = SignIn.client("bob", 1002).sendDirectMessage(1001, "Delete me " + System.nanoTime());
        new UserStreamListener(app, 1).onDirectMessage(message);
        NoticeItemListActivity notices = Robolectric.buildActivity(NoticeItemListActivity.class).setup().get();
        ListView noticeList = notices.findViewById(R.id.timeline_tl);
        // The notice is found by its type column rather than by position, because other notices
        // may be listed too.
        assertTrue(Wait.until(() -> noticeList.getAdapter() != null && rowOf(noticeList, "type", "DirectMessage") >= 0));
        int notice = rowOf(noticeList, "type", "DirectMessage");
        // The row index is passed as both the position and the id.
        notices.onItemClick(noticeList, null, notice, notice);
        assertTrue(Wait.until(() -> shadowOf(notices).peekNextStartedActivity() != null));
        Intent opened = shadowOf(notices).getNextStartedActivity();
        // The notice opens thread 1001-1002, the thread between the two accounts.
        assertEquals("1001-1002", opened.getStringExtra("ThreadId"));

        DirectMessageStoreThreadActivity thread = Robolectric.buildActivity(DirectMessageStoreThreadActivity.class, opened).setup().get();
        ListView rows = thread.findViewById(R.id.timeline_tl);
        // Waits until the thread's cursor lists the streamed message by its _id.
        assertTrue(Wait.until(() -> rows.getAdapter() != null && rowOf(rows, "_id", message.getId()) >= 0));
        int row = rowOf(rows, "_id", message.getId());
        thread.onItemClick(rows, null, row, row);
        StoreDirectMessageActivity shown = Robolectric.buildActivity(StoreDirectMessageActivity.class,
                shadowOf(thread).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.delete_status).performClick();
        // Confirms the delete dialog. The screen finishing is the signal awaited on the next line.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Wait.until(shown::isFinishing));
        // The recipient's last 50 messages on the server must no longer include the message id.
        assertTrue(SignIn.client("alice", 1001).getDirectMessages(50).stream().noneMatch(m -> m.getId() == message.getId()));
    }
}
