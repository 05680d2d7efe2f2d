/*
 * Checks that the draft screen shortens links. shorten opens PostOnlyActivity with the draft as
 * its initial text, selects the shortening item from the options menu and waits until the compose
 * box changes. Each test then reads the box's text.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Shortening the URLs in a draft: each link in the compose box becomes a short one, the words stay. */
@RunWith(RobolectricTestRunner.class)
public class ShortenUrlTest {

    /**
     * Returns the compose box itself, not its text, so callers read the text only after the
     * waiting loop is over.
     */
    static EditText shorten(String text) throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(119));
        EditText box = screen.findViewById(R.id.status);
        // Runs at most six Wait.settle rounds and stops as soon as the box no longer holds the
        // draft; a draft that never changes, as in the no-link test, always takes all six rounds.
        for (int i = 0; i < 6 && box.getText().toString().equals(text); i++) {
            Wait.settle();
        }
        return box;
    }

    @Test
    public void theLinksOfADraftAreShortenedAndTheWordsKept() throws Exception {
        String box = shorten("Read https://example.com/a/rather/long/path?page=2 and https://example.org/b today")
                .getText().toString();
        assertFalse(box.contains("example.com"));
        assertFalse(box.contains("example.org"));
        assertTrue(box.startsWith("Read "));
        assertTrue(box.endsWith(" today"));
        // Counts the links left: two "http" occurrences split the text into three pieces, and 3 -
        // 1 = 2, so no link was lost or doubled.
        assertEquals(2, box.split("http").length - 1);
    }

    @Test
    public void aDraftWithoutLinksStaysAsItIs() throws Exception {
        // For this draft, running out of rounds with the text unchanged is the expected result.
        assertEquals("No links here", shorten("No links here").getText().toString());
    }
}
