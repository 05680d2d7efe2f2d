/*
 * Runs statuses through a TweetFilter built from FolderRule lists. It checks which statuses stay
 * on the timeline, which folder each one is filed into, and that a notice is posted. Each test
 * builds its rules with rule() and its statuses with status(), then calls settle() before reading
 * folders back with folderIds(). A true result from filterTweet means the tweet stays on the
 * timeline; false means it is taken off.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.filter.TweetFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import twitter4j.Status;
import twitter4j.TwitterObjectFactory;

/** Filtered-tweet notices and auto-filing into folders: TweetFilter, FolderRule, FilterNotifier. */
@RunWith(RobolectricTestRunner.class)
public class FolderFilterTest {
    Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
    }

    /**
     * The status is parsed from JSON, so text and via are spliced in unescaped and must carry
     * their own escapes, as the via of status 12 does with its \" quotes. The user id is id %
     * 1000, so status 8 belongs to user 8, and a status 1008 would share that user.
     */
    static Status status(long id, String screenName, String text, String via) throws Exception {
        return TwitterObjectFactory.createStatus("{\"id\":" + id + ",\"text\":\"" + text + "\",\"source\":\"" + via
                + "\",\"created_at\":\"Mon Dec 14 10:00:00 +0000 2026\",\"user\":{\"id\":" + (id % 1000)
                + ",\"screen_name\":\"" + screenName + "\",\"name\":\"" + screenName + "\"}}");
    }

    static FolderRule rule(String folder, String condition, int afterAction) {
        FolderRule rule = new FolderRule();
        rule.folderName = folder;
        rule.sortType = 0;
        rule.afterAction = afterAction;
        rule.setSortTypeString(condition);
        return rule;
    }

    /**
     * Ids come back as strings so they compare with lists such as Arrays.asList("8"). The helper
     * is closed in finally even when the query throws.
     */
    static List<String> folderIds(Context context, String folder) {
        TweetDbHelper db = TweetDbHelper.getInstance(context);
        try {
            List<String> ids = new java.util.ArrayList<String>();
            for (jp.velvitia.hamoooooon.gsonmodel.TweetDbItem item : db.getFolderTweets(folder)) {
                ids.add("" + item.tweet_id);
            }
            return ids;
        } finally {
            db.close();
        }
    }

    /**
     * Sleeps one second for work that filterTweet leaves running, then runs what is queued on the
     * main looper. Folder and notification assertions are made only after this.
     */
    static void settle() throws InterruptedException {
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void matchingTweetIsFiledIntoItsFolderWithANotice() throws Exception {
        TweetFilter filter = new TweetFilter(context);
        filter.parseRules(Arrays.asList(rule("Tech", "java meetup", 4), rule("Cafe", "coffee", 4)));

        // a filed tweet leaves the timeline; one no rule matches stays
        assertFalse(filter.filterTweet(status(8, "bob", "Trying the #java meetup tonight", "web")));
        // Status 1 has java but not meetup, and Tech ends up holding only status 8, so both words
        // of the Tech condition must appear for it to file.
        assertTrue(filter.filterTweet(status(1, "carol", "Reading about #java streams today", "web")));
        settle();

        assertEquals(Arrays.asList("8"), folderIds(context, "Tech"));
        assertTrue(folderIds(context, "Cafe").isEmpty());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice for the filed tweet is looked up under id 5 in the shadowed notification
        // manager.
        assertNotNull(Shadows.shadowOf(nm).getNotification(5));
    }

    @Test
    public void userViaWordAndRegexConditionsAndTheStopFlag() throws Exception {
        TweetFilter filter = new TweetFilter(context);
        filter.parseRules(Arrays.asList(
                rule("FromBob", "+user:bob -via:\"Spam App\" coffee -decaf", 0),
                rule("Numbers", "^No\\.[0-9]+", 0x20 | 8),
                rule("Blocked", "blocked", 1)));

        // Statuses 11 to 14 try FromBob. 11 meets every part; 12 fails -via because its source
        // anchor text is Spam App; 13 fails +user:bob; 14 fails -decaf.
        filter.filterTweet(status(11, "bob", "coffee time", "web"));
        filter.filterTweet(status(12, "bob", "coffee time", "<a href=\\\"x\\\">Spam App</a>"));
        filter.filterTweet(status(13, "carol", "coffee time", "web"));
        filter.filterTweet(status(14, "bob", "coffee but decaf", "web"));
        // Status 15 starts with no.42 while the rule has No, and it is still filed, so case is not
        // counted. Status 16 has no.42 only mid-text, and the ^ anchor keeps it out.
        filter.filterTweet(status(15, "dave", "no.42 is here", "web"));
        filter.filterTweet(status(16, "dave", "see no.42", "web"));
        // a matching rule with the stop flag set keeps the tweet; without it the tweet is dropped
        assertTrue(filter.filterTweet(status(17, "erin", "blocked words", "web")));
        // The same word under afterAction 0 drops status 18, while afterAction 1 on Blocked kept
        // status 17.
        assertFalse(new TweetFilterCheck(context, rule("Drop", "blocked", 0)).passes(status(18, "erin", "blocked", "web")));
        settle();

        assertEquals(Arrays.asList("11"), folderIds(context, "FromBob"));
        assertEquals(Arrays.asList("15"), folderIds(context, "Numbers"));
    }

    /** One rule's verdict on one status. */
    static final class TweetFilterCheck {
        final TweetFilter filter;

        /**
         * The filter holds only this one rule, so no other rule can change the verdict.
         */
        TweetFilterCheck(Context context, FolderRule rule) {
            filter = new TweetFilter(context);
            filter.parseRules(Arrays.asList(rule));
        }

        /**
         * True when the status stays on the timeline, false when the rule takes it off.
         */
        boolean passes(Status status) {
            return filter.filterTweet(status);
        }
    }
}
