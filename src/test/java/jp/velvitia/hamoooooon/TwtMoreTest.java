/*
 * Checks the compose screen's send path to TwtMore with alice signed in and set as the current
 * user. A long text must be replaced in the box by a short form of at most 140 characters
 * containing /t/. Meanwhile the TwtMore server's last recorded post must hold her name and the
 * whole text. An empty text must add no post and leave the box empty.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text too long for a tweet goes to TwtMore, and the compose box gets the short form that links to it. */
@RunWith(RobolectricTestRunner.class)
public class TwtMoreTest {
    Context app;

    @Before
    public void signIn() throws Exception {
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
        // Sets the verified user record as the current user before any compose screen opens.
        AppHelper.getInstance2().setCurrentUser(AppHelper.getInstance2().createTwitter(app, 1).verifyCredentials());
    }

    PostOnlyActivity compose(String text) {
        return Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();
    }

    @Test
    public void aLongTextIsReplacedByItsShortFormAndKeptWhole() throws Exception {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 400) sb.append("A long story, told in full. ");
        String text = sb.toString();
        PostOnlyActivity screen = compose(text);
        EditText box = screen.findViewById(R.id.status);
        screen.sendTextToSelf();
        assertTrue(Wait.until(() -> !box.getText().toString().equals(text)));
        String shortForm = box.getText().toString();
        assertTrue(shortForm.length() <= 140);
        assertTrue(shortForm.contains("/t/"));
        // Each posts() entry is a pair of user name and text, and the last entry is the one this
        // send made.
        String[] kept = TestHost.twtMore.posts().get(TestHost.twtMore.posts().size() - 1);
        assertEquals("alice", kept[0]);
        assertEquals(text, kept[1]);
    }

    @Test
    public void anEmptyTextIsRefusedAndTheBoxStaysAsItWas() throws Exception {
        PostOnlyActivity screen = compose("");
        // The count taken before the send shows whether a post was added; settle is used instead
        // of polling because nothing should change.
        int before = TestHost.twtMore.posts().size();
        screen.sendTextToSelf();
        Wait.settle();
        assertEquals(before, TestHost.twtMore.posts().size());
        assertEquals("", ((EditText) screen.findViewById(R.id.status)).getText().toString());
    }
}
