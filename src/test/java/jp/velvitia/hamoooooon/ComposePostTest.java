package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import twitter4j.Status;

/** Compose and post a tweet from the compose screen (job 17), and posting from several accounts (job 18). */
@RunWith(RobolectricTestRunner.class)
public class ComposePostTest {
    Context app;

    @Before
    public void signIn() {
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
    }

    List<Status> timeline() throws Exception {
        return AppHelper.getInstance2().createTwitter(app, 1).getUserTimeline();
    }

    boolean posted(String text) throws Exception {
        for (Status s : timeline()) if (s.getText().equals(text)) return true;
        return false;
    }

    @Test
    public void aPostFromTheComposeScreenShowsInTheNextReadAndAnEmptyOneIsNotSent() throws Exception {
        String text = "From the compose box " + System.nanoTime();
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        screen.findViewById(R.id.input).performClick();
        assertTrue(Wait.until(() -> posted(text)));
        assertEquals("", ((EditText) screen.findViewById(R.id.status)).getText().toString());

        int before = timeline().size();
        screen.findViewById(R.id.input).performClick();
        Wait.settle();
        assertEquals(before, timeline().size());
    }
}
