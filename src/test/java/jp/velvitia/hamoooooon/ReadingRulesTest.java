/*
 * Checks the timeline reading rules under Robolectric: TweetFilter's flags against four built
 * statuses, paging TweetListActivity until its loader reports no more pages, the picture option of
 * the public timeline in matchesFilter, and that an unknown user's timeline opens empty without
 * finishing. The status helper builds twitter4j statuses from JSON so that each filter flag
 * singles out a known status. The paging and unknown-user tests reuse ReadingJobsTest's signIn,
 * timeline and settle helpers, calling signIn before timeline each time.
 */
package jp.velvitia.hamoooooon;

import static jp.velvitia.hamoooooon.ReadingJobsTest.list;
import static jp.velvitia.hamoooooon.ReadingJobsTest.settle;
import static jp.velvitia.hamoooooon.ReadingJobsTest.signIn;
import static jp.velvitia.hamoooooon.ReadingJobsTest.timeline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import twitter4j.Status;
import twitter4j.TwitterObjectFactory;

/** The rules the reading jobs rest on: the timeline filters, paging to the end, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {

    /**
     * Runs once before any test here, so every test in the class shares what
     * TestHost.startStandIns started.
     */
    @BeforeClass
    public static void standIns() {
        TestHost.startStandIns();
    }

    /**
     * Parses the JSON with TwitterObjectFactory; retweet adds a retweeted_status whose id is id +
     * 100, so id 2 gives an inner status 102, and inner ids never clash with the outer ids 1 to 4
     * used below.
     */
    static Status status(long id, boolean retweet, int retweets, int favorites) throws Exception {
        String user = "{\"id\":7,\"screen_name\":\"u\",\"name\":\"U\"}";
        String inner = "{\"id\":" + (id + 100) + ",\"text\":\"inner\",\"user\":" + user
                + ",\"created_at\":\"Tue Dec 15 10:00:00 +0000 2026\"}";
        return TwitterObjectFactory.createStatus("{\"id\":" + id + ",\"text\":\"t" + id + "\",\"user\":" + user
                + ",\"created_at\":\"Tue Dec 15 10:00:00 +0000 2026\",\"retweet_count\":" + retweets
                + ",\"favorite_count\":" + favorites + (retweet ? ",\"retweeted_status\":" + inner : "") + "}");
    }

    /**
     * Keeps the list order, so comparing with list(...) checks both which statuses survive and in
     * what order.
     */
    static List<Long> idsOf(List<Status> statuses) {
        List<Long> ids = new ArrayList<>();
        for (Status s : statuses) ids.add(s.getId());
        return ids;
    }

    @Test
    public void timelineFiltersKeepOnlyTheKindAskedFor() throws Exception {
        // Each status has one trait: 1 is plain, 2 is a retweet, 3 has four retweets and 4 has two
        // favorites.
        List<Status> all = Arrays.asList(status(1, false, 0, 0), status(2, true, 0, 0), status(3, false, 4, 0),
                status(4, false, 0, 2));
        // With no flag set, all four statuses pass through in their original order.
        TweetFilter none = new TweetFilter();
        assertEquals(list(1, 2, 3, 4), idsOf(none.applyFilter(all)));
        TweetFilter noRetweets = new TweetFilter();
        noRetweets.excludeRetweets = true;
        assertEquals(list(1, 3, 4), idsOf(noRetweets.applyFilter(all)));
        TweetFilter retweetsOnly = new TweetFilter();
        retweetsOnly.retweetsOnly = true;
        assertEquals(list(2), idsOf(retweetsOnly.applyFilter(all)));
        // Status 2 is a retweet but its own retweet_count is 0, so retweetedOnly keeps only status
        // 3.
        TweetFilter retweeted = new TweetFilter();
        retweeted.retweetedOnly = true;
        assertEquals(list(3), idsOf(retweeted.applyFilter(all)));
        TweetFilter favorited = new TweetFilter();
        favorited.favoritedOnly = true;
        assertEquals(list(4), idsOf(favorited.applyFilter(all)));
    }

    @Test
    public void pagingAddsOlderTweetsOnceAndStopsAtTheEnd() throws Exception {
        signIn(1, "alice", 1001);
        // Count 2 makes the first load hold two tweets, so the older tweets asserted below arrive
        // only through later pages.
        TweetListActivity a = timeline(null, "bob", new Intent().putExtra("Count", 2));
        assertEquals(2, a.tweetAdapter.getCount());
        // Settling after each request lets one page load finish before the next one starts.
        for (int i = 0; i < 4; i++) {
            a.requestNextPage(false);
            settle();
        }
        List<Long> all = new ArrayList<>();
        for (int i = 0; i < a.tweetAdapter.getCount(); i++) all.add(a.tweetAdapter.getItem(i).getId());
        assertTrue(all.containsAll(list(ReadingJobsTest.BOB_MEETUP, ReadingJobsTest.BOB_MORNING)));
        // Each older page starts at the last tweet shown; that tweet is not added twice.
        assertEquals(new HashSet<>(all).size(), all.size());
        // Once the loader reports hasMore false, a further request must not replace it:
        // nextPageTask stays the same object.
        TimelineLoader last = a.nextPageTask;
        assertFalse(last.hasMore);
        a.requestNextPage(true);
        settle();
        assertSame(last, a.nextPageTask);
    }

    @Test
    public void publicTimelinePicturesOnlyKeepsJustTheTweetsWithAPicture() throws Exception {
        // Built with get() and no setup(), so matchesFilter is called directly without the
        // activity loading a timeline.
        TweetListActivity a = Robolectric.buildActivity(TweetListActivity.class).get();
        String user = "{\"id\":7,\"screen_name\":\"u\",\"name\":\"U\"}";
        // Its text carries a media image URL while status 2 has none, so the two differ only in
        // that.
        Status picture = TwitterObjectFactory.createStatus("{\"id\":1,\"text\":\"Cafe https://pbs.twimg.com/media/cafe.jpg\","
                + "\"user\":" + user + ",\"created_at\":\"Tue Dec 15 10:00:00 +0000 2026\"}");
        // With a fresh FlagSet a plain status passes; setting optionA then keeps the picture
        // status and rejects the plain one.
        a.publicTimelineParamSet = new FlagSet();
        assertTrue(a.matchesFilter(status(2, false, 0, 0)));
        a.publicTimelineParamSet.optionA = true;
        assertTrue(a.matchesFilter(picture));
        assertFalse(a.matchesFilter(status(2, false, 0, 0)));
    }

    @Test
    public void timelineOfAnUnknownUserStaysOpenAndEmpty() throws Exception {
        signIn(1, "alice", 1001);
        // The null argument and missing extras leave only the screen name; the screen must show no
        // rows yet stay open.
        TweetListActivity a = timeline(null, "nobody_here", null);
        assertEquals(0, a.tweetAdapter.getCount());
        assertFalse(a.isFinishing());
    }
}
