/*
 * Stores mentions through MentionDbHelper and checks that lookups are kept per account and that
 * trimming keeps only the newest rows of one account. As hasMention and getTweetIds read them
 * back, the first argument of MentionDbItem is the account and the second the tweet id.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jp.velvitia.hamoooooon.database.MentionDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.MentionDbItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local store of mentions that the mention check and the stream fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MentionStoreTest {

    @Test
    public void storedMentionsAreKeptPerAccountAndTrimmedToTheNewest() {
        MentionDbHelper db = new MentionDbHelper(RuntimeEnvironment.getApplication());
        db.insertMentions(Arrays.asList(
                new MentionDbItem(1, 10L, 100L, 5L, 0L, "{}"),
                new MentionDbItem(1, 11L, 101L, 6L, 10L, "{}"),
                new MentionDbItem(2, 10L, 100L, 5L, 0L, "{}")));
        assertTrue(db.hasMention(1, 11L));
        // Tweet 11 was stored only for account 1; account 2 holds tweet 10 alone.
        assertFalse(db.hasMention(2, 11L));
        assertEquals(2, db.getTweetIds(1).size());

        List<MentionDbItem> many = new ArrayList<>();
        for (int i = 0; i < 2100; i++) many.add(new MentionDbItem(3, 1000L + i, 5000L + i, 1L, 0L, "{}"));
        db.insertMentions(many);
        // Of 2100 rows for account 3, trimming keeps 1001. Tweet 3099 stays, tweet 1000 goes, and
        // account 1's two rows are left untouched.
        db.trimMentions(3);
        assertEquals(1001, db.getTweetIds(3).size());
        assertTrue(db.hasMention(3, 1000L + 2099));
        assertFalse(db.hasMention(3, 1000L));
        assertEquals(2, db.getTweetIds(1).size());
    }
}
