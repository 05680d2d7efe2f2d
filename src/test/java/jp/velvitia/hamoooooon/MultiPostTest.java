/*
 * Checks that one text typed on the compose screen is posted from two Twitter accounts when both
 * are chosen in the account picker. The multi-post button must open the picker for a result. The
 * test does not run the picker: it builds the picker's answer itself, a Gson list of accounts 1
 * and 2, and hands it back through the activity shadow. The test then polls each account's user
 * timeline until both carry the text. Appending System.nanoTime() to the text means tweets left on
 * the shared timelines by earlier runs cannot satisfy the check.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import java.util.Arrays;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import twitter4j.Status;

/** Posting one text from several accounts at once: the account picker's choice goes to every account. */
@RunWith(RobolectricTestRunner.class)
public class MultiPostTest {

    /**
     * Builds a client for the given account number and scans that account's own user timeline for
     * an exact text match, so a posted text counts only once it is on that timeline.
     */
    static boolean posted(Context app, int account, String text) throws Exception {
        for (Status s : AppHelper.getInstance2().createTwitter(app, account).getUserTimeline()) {
            if (s.getText().equals(text)) return true;
        }
        return false;
    }

    @Test
    public void theTextIsPostedFromEachChosenAccount() throws Exception {
        TestHost.startStandIns();
        Context app = RuntimeEnvironment.getApplication();
        // Account 2 is signed in as bob before the screen opens, so the picker result below can
        // name a second account that really exists.
        Wait.signIn(app, 2, "bob", 1002, "1002-seedtokenbob", "seedsecretbob");
        Wait.alice(app);
        String text = "From two accounts " + System.nanoTime();
        // UserId picks the account the screen posts from by default, and Init fills the text box
        // with the text to post.
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                new Intent().putExtra("UserId", 1).putExtra("Init", text)).setup().get();

        screen.findViewById(R.id.multi_post_button).performClick();
        // The click must have started the picker with startActivityForResult; its recorded intent
        // is needed to deliver the result back to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("jp.velvitia.hamoooooon.HamtterUserSelectActivity", picker.intent.getComponent().getClassName());
        // The result is shaped like the picker's own answer: a JSON array of PostAccount entries
        // for accounts 1 and 2, under the PostAccountListJson extra.
        Intent chosen = new Intent().putExtra("PostAccountListJson",
                new Gson().toJson(Arrays.asList(new PostAccount(1), new PostAccount(2))));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, chosen);

        // Wait.until polls because posting runs off the main thread; the test passes only when the
        // text is on both timelines.
        assertTrue(Wait.until(() -> posted(app, 1, text) && posted(app, 2, text)));
    }
}
