/*
 * Checks the outbox end to end against the test host: a tweet posted a second time with the same
 * text is refused and saved as an outbox message for account 1. It is then listed by
 * SendMessageListActivity, edited and re-sent from SendMessageViewActivity, and afterwards removed
 * from the outbox. The setup method runs before each test and prepares the signed-in account that
 * posted reads from; posted checks the account's user timeline directly.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import twitter4j.Status;

/** The outbox: a refused post is kept, edited there and sent again, and the next read shows it. */
@RunWith(RobolectricTestRunner.class)
public class OutboxTest {
    /**
     * The application context, shared by the setup, posted and the test.
     */
    Context app;

    /**
     * Runs before each test: TestHost.startStandIns, then Wait.alice with the application context.
     */
    @Before
    public void signIn() {
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
    }

    boolean posted(String text) throws Exception {
        // Reads account 1's user timeline on each call and needs an exact text match.
        for (Status s : AppHelper.getInstance2().createTwitter(app, 1).getUserTimeline()) if (s.getText().equals(text)) return true;
        return false;
    }

    @Test
    public void aRefusedPostWaitsInTheOutboxAndIsSentFromThere() throws Exception {
        // The nanoTime suffix keeps the text unique on each run. The direct post below comes
        // first, so the compose screen's identical post is the one refused.
        String text = "Twice the same " + System.nanoTime();
        AppHelper.getInstance2().createTwitter(app, 1).updateStatus(text);
        PostOnlyActivity compose = Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        compose.findViewById(R.id.input).performClick();
        // The refusal is handled in the background, so the test polls until account 1 has exactly
        // one saved message.
        assertTrue(Wait.until(() -> IconCache.loadMessages(1).size() == 1));

        SendMessageListActivity outbox = Robolectric.buildActivity(SendMessageListActivity.class,
                new Intent().putExtra("UserId", 1)).setup().get();
        ListView list = outbox.findViewById(R.id.timeline_tl);
        assertEquals(1, list.getAdapter().getCount());
        SendMessageItem item = (SendMessageItem) list.getAdapter().getItem(0);
        assertEquals(IconCache.TYPE_TWEET, item.getType());
        assertEquals(text, item.getMessage());

        SendMessageViewActivity view = Robolectric.buildActivity(SendMessageViewActivity.class,
                new Intent().putExtra("Message", item).putExtra("UserId", 1)).setup().get();
        ((EditText) view.findViewById(R.id.status)).setText(text + " (again)");
        view.findViewById(R.id.input).performClick();
        assertTrue(Wait.until(() -> posted(text + " (again)")));
        // A sent message is deleted from the outbox.
        assertEquals(0, IconCache.loadMessages(1).size());
    }
}
