package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.hamoooooon.android.pending.billing.BillingHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The Twitter reading jobs (6-10, 12, 13, 15) on the Twitter stand-in and its seed: alice follows bob and carol,
 * bob and erin mention alice, carol retweeted bob's morning tweet, alice's "see you" tweet replies to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
    static final long CAROL_FIRST = 1700000000000000001L;
    static final long BOB_MORNING = 1700000000000000002L;
    static final long ALICE_REPLY = 1700000000000000004L;
    static final long CAROL_RETWEET = 1700000000000000005L;
    static final long ERIN_HELLO = 1700000000000000006L;
    static final long ALICE_LUNCH = 1700000000000000007L;
    static final long BOB_MEETUP = 1700000000000000008L;

    @BeforeClass
    public static void standIns() {
        TestHost.startStandIns();
    }

    /** Stores a seeded user's access token as account number, as the PIN sign-in does, and makes it current. */
    static void signIn(int number, String screenName, long twitterId) {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("user" + number, Context.MODE_PRIVATE).edit()
                .putString("oauth_token", twitterId + "-seedtoken" + screenName)
                .putString("oauth_token_secret", "seedsecret" + screenName)
                .putString("UserName", screenName).putLong("TwitterID", twitterId).commit();
        android.content.SharedPreferences ham = c.getSharedPreferences("hamtter", Context.MODE_PRIVATE);
        ham.edit().putInt("usernum", Math.max(number, ham.getInt("usernum", 0))).commit();
        HamoooooonApplication.getInstance().setOauthToken(twitterId + "-seedtoken" + screenName,
                "seedsecret" + screenName, number);
        HamoooooonApplication.getInstance().clearCachedAccounts();
        AppHelper.setCurrentNumber(c, number);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(c, intent.setClassName(RuntimeEnvironment.getApplication(), c.getName()))
                .setup().get();
        settle();
        return a;
    }

    /** The seeded tweets a list shows, in order; tweets other tests post to the shared stand-in are left out. */
    static List<Long> ids(TweetListActivity a) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < a.tweetAdapter.getCount(); i++) {
            long id = a.tweetAdapter.getItem(i).getId();
            if (id >= CAROL_FIRST && id <= BOB_MEETUP) ids.add(id);
        }
        return ids;
    }

    static List<Long> list(long... ids) {
        List<Long> l = new ArrayList<>();
        for (long id : ids) l.add(id);
        return l;
    }

    static TweetListActivity timeline(String type, String userId, Intent extras) throws InterruptedException {
        Intent i = TweetListActivity.createIntent(type, userId);
        if (extras != null) i.putExtras(extras);
        return open(TweetListActivity.class, i);
    }

    // The mentions of the signed-in account, newest first.
    @Test
    public void mentionsListTheTweetsThatMentionTheAccount() throws Exception {
        signIn(1, "alice", 1001);
        TweetListActivity a = timeline("getMentions", "alice", null);
        assertEquals(list(ERIN_HELLO, BOB_MORNING), ids(a));
    }

    // A user's timeline, and the same timeline cut down to retweets.
    @Test
    public void userTimelineShowsTheUsersTweetsAndRetweetOnlyKeepsRetweets() throws Exception {
        signIn(1, "alice", 1001);
        assertEquals(list(BOB_MEETUP, BOB_MORNING), ids(timeline(null, "bob", null)));
        Intent retweetsOnly = new Intent().putExtra("RetweetOnly", true);
        assertEquals(list(CAROL_RETWEET), ids(timeline(null, "carol", retweetsOnly)));
        assertEquals(list(BOB_MEETUP, BOB_MORNING), ids(timeline("Favorites", "carol", null)));
    }

    // "Image tweets" lists the shown tweets that have a picture, here from a picture link.
    @Test
    public void imageTweetsListOnlyTheTweetsWithAPicture() throws Exception {
        signIn(1, "alice", 1001);
        long photo = SignIn.client("bob", 1002).updateStatus("New cafe photo https://pbs.twimg.com/media/cafe.jpg").getId();
        TweetListActivity a = timeline(null, "bob", null);
        a.onOptionsItemSelected(new RoboMenuItem(R.string.options_menu_get_image_tweet));
        assertEquals("Album", shadowOf(a).getNextStartedActivity().getStringExtra("ListID"));
        List<PostItem> album = HamoooooonApplication.getInstance().getMessageList("Album");
        assertEquals(1, album.size());
        assertEquals(photo, album.get(0).getId3());
    }

    // Retweets of my tweets, retweets in my home timeline, and a user's retweets.
    @Test
    public void retweetListsShowTheRetweetsOfEachKind() throws Exception {
        signIn(1, "bob", 1002);
        assertTrue(ids(timeline("getRetweetsOfMe", "bob", null)).contains(BOB_MORNING));
        signIn(1, "alice", 1001);
        assertEquals(list(CAROL_RETWEET), ids(timeline("getRetweetsToMe", "alice", null)));
        assertEquals(list(CAROL_RETWEET), ids(timeline("getRetweetedByUser", "carol", null)));
    }

    // A tweet's "Retweeted:1" entry lists the users who retweeted it.
    @Test
    public void retweetedEntryOfATweetListsItsRetweeters() throws Exception {
        signIn(1, "alice", 1001);
        TweetListActivity bob = timeline(null, "bob", null);
        bob.onOptionsItemSelected(new RoboMenuItem(1010).setIntent(new Intent().putExtra("StatusId", BOB_MORNING)));
        UserListActivity retweeters = open(UserListActivity.class, shadowOf(bob).getNextStartedActivity());
        assertEquals(List.of("carol"), PeopleJobsTest.rows(retweeters.listView));
    }

    // The tweet detail, the conversation a reply belongs to, and the tweets around a tweet.
    @Test
    public void tweetDetailConversationAndSurroundingTweets() throws Exception {
        signIn(1, "alice", 1001);
        TweetActivity detail = open(TweetActivity.class, new Intent().putExtra("TweetId", ALICE_REPLY));
        assertEquals("@bob See you there at noon #coffee",
                ((TextView) detail.findViewById(R.id.body)).getText().toString());

        Intent conversation = new Intent().putExtra("ParentStatusId", ALICE_REPLY);
        assertEquals(list(ALICE_REPLY, BOB_MORNING), ids(timeline("reply", "alice", conversation)));

        Intent around = new Intent().putExtra("TweetId", BOB_MORNING);
        assertTrue(ids(timeline("ArroundTweet", "bob", around)).containsAll(list(BOB_MEETUP, BOB_MORNING)));
    }

    // A tweet search, and an empty search, which finds nothing and shows no error.
    @Test
    public void searchFindsTheMatchingTweetsAndAnEmptyQueryFindsNone() throws Exception {
        signIn(1, "alice", 1001);
        SearchResultListActivity s = open(SearchResultListActivity.class, new Intent().putExtra("Query", "#java"));
        List<Long> found = new ArrayList<>();
        for (int i = 0; i < s.tweetAdapter.getCount(); i++) {
            long id = s.tweetAdapter.getItem(i).getId();
            if (id >= CAROL_FIRST && id <= BOB_MEETUP) found.add(id);
        }
        assertEquals(list(BOB_MEETUP, CAROL_FIRST), found);

        // A plain word goes out as a quoted phrase, "java", which the hashtags contain.
        SearchResultListActivity word = open(SearchResultListActivity.class, new Intent().putExtra("Query", "java"));
        assertEquals(2, word.tweetAdapter.getCount());
        assertEquals(BOB_MEETUP, word.tweetAdapter.getItem(0).getId());

        SearchResultListActivity empty = open(SearchResultListActivity.class, new Intent().putExtra("Query", ""));
        assertEquals(0, empty.tweetAdapter.getCount());
        assertFalse(empty.isFinishing());
    }

    // A search saved from its result screen is listed beside the seeded one and deleted from the list.
    @Test
    public void savedSearchIsSavedListedAndDeleted() throws Exception {
        signIn(1, "alice", 1001);
        SearchResultListActivity s = open(SearchResultListActivity.class, new Intent().putExtra("Query", "java"));
        s.onContextItemSelected(new RoboMenuItem(R.string.context_add_saved_search));
        settle();
        SavedSearchListActivity saved = open(SavedSearchListActivity.class, new Intent());
        assertEquals(2, saved.adapter.getCount());
        assertEquals("java", saved.adapter.getItem(1).getQuery());
        saved.deleteSavedSearch(saved.adapter.getItem(1));
        settle();
        SavedSearchListActivity after = open(SavedSearchListActivity.class, new Intent());
        assertEquals(1, after.adapter.getCount());
        assertEquals("#coffee", after.adapter.getItem(0).getQuery());
    }

    // The trend locations, and the trends of one of them.
    @Test
    public void trendLocationsOpenTheTrendsOfThePickedPlace() throws Exception {
        signIn(1, "alice", 1001);
        AvailableTrendsLocationListActivity a = open(AvailableTrendsLocationListActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.timeline_tl);
        assertTrue(list.getCount() > 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrendListActivity.class.getName(), next.getComponent().getClassName());
        TrendListActivity trends = open(TrendListActivity.class, next);
        assertTrue(((ListView) trends.findViewById(R.id.timeline_tl)).getCount() > 0);
    }

    // The home menu's time-limited timeline of the last hour; its first page of the home timeline is kept whole.
    // A day's window holds the whole home timeline: each tweet once, newest first.
    @Test
    public void timeLimitedTimelineFromTheHomeMenuShowsTheHomeTimelineFromTheLimit() throws Exception {
        signIn(1, "alice", 1001);
        HelloSample home = open(HelloSample.class, new Intent().putExtra("UserId", 1));
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        android.view.SubMenu limited = menu.findItem(R.string.limit_time_timeline).getSubMenu();
        home.onOptionsItemSelected(limited.getItem(1));
        Intent limit = shadowOf(home).getNextStartedActivity();
        assertEquals(System.currentTimeMillis() - 60 * 60000L, limit.getLongExtra("LimitTime", 0), 60000L);
        TweetListActivity a = open(TweetListActivity.class, limit);
        List<Long> shown = ids(a);
        assertTrue(shown.containsAll(list(BOB_MEETUP, ALICE_LUNCH, CAROL_RETWEET, ALICE_REPLY, BOB_MORNING, CAROL_FIRST)));
        assertEquals(BOB_MEETUP, (long) shown.get(0));
        assertTrue(a.getTitle().toString().contains("Count = 500 at "));
        home.onOptionsItemSelected(limited.getItem(2));
        TweetListActivity day = open(TweetListActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(list(BOB_MEETUP, ALICE_LUNCH, CAROL_RETWEET, ALICE_REPLY, BOB_MORNING, CAROL_FIRST), ids(day));
    }

    // The public timeline streams the public statuses, the protected account's left out.
    @Test
    public void publicTimelineStreamsThePublicStatuses() throws Exception {
        signIn(1, "alice", 1001);
        TweetListActivity a = timeline("getPublicTimeline", "alice", null);
        assertTrue(Wait.until(() -> ids(a).size() >= 7));
        assertTrue(ids(a).containsAll(list(CAROL_FIRST, BOB_MORNING, ALICE_REPLY, CAROL_RETWEET, ERIN_HELLO, ALICE_LUNCH, BOB_MEETUP)));
        assertEquals(7, ids(a).size());
        a.stopStreaming();
    }

    @After
    public void unpaid() {
        BillingHelper.setOwnedForTest("hamoooooon_account_three", false);
    }

    // Picking two accounts for a merged timeline shortcut, and the merged timeline it opens.
    // The unpaid copy holds one account: a second one comes behind the purchase, which the test marks owned.
    @Test
    public void multiTimelineShortcutMergesTheHomeTimelinesOfTheChosenAccounts() throws Exception {
        BillingHelper.setOwnedForTest("hamoooooon_account_three", true);
        Robolectric.buildActivity(HamtterUserListActivity.class).setup();
        settle();
        signIn(2, "erin", 1005);
        signIn(1, "alice", 1001);
        Intent shortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), "alias.MultiTLShortCut"));
        HamtterUserSelectActivity pick = Robolectric.buildActivity(HamtterUserSelectActivity.class, shortcut).setup().get();
        settle();
        ListAdapter rows = pick.timelineList.getAdapter();
        assertEquals(6, rows.getCount());
        pick.userAdapter.selected.add(pick.userAdapter.getItem(0));
        pick.userAdapter.selected.add(pick.userAdapter.getItem(3));
        ((Button) pick.findViewById(R.id.selection)).performClick();
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("MultiTimeline(2)", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("getHomeTimelineMulti", open.getStringExtra("Type"));

        MessageWrapperListActivity merged = open(MessageWrapperListActivity.class, open);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < merged.adapter.getCount(); i++) ids.add(merged.adapter.getItem(i).getId3());
        assertTrue(ids.containsAll(list(BOB_MEETUP, ALICE_LUNCH, ERIN_HELLO)));
        assertNotNull(merged.adapter);
    }

    // A Japanese-only search, then a new search from its result screen, which is not Japanese-only.
    @Test
    public void aNewSearchFromTheResultScreenDropsTheJapaneseOnlySetting() throws Exception {
        signIn(1, "alice", 1001);
        SearchResultListActivity s = open(SearchResultListActivity.class,
                new Intent().putExtra("Query", "java").putExtra("japan", true));
        assertEquals(0, s.tweetAdapter.getCount());
        s.searchQuery("java");
        settle();
        assertEquals(2, s.tweetAdapter.getCount());
        assertEquals(BOB_MEETUP, s.tweetAdapter.getItem(0).getId());
    }

    /** A tweet of carol's that quotes the tweet quoted, as the timeline gets it. */
    static twitter4j.Status quoting(long id, long quoted) throws Exception {
        return twitter4j.TwitterObjectFactory.createStatus("{\"id\":" + id + ",\"text\":\"Look at this\",\"source\":\"web\","
                + "\"created_at\":\"Mon Jan 01 09:00:00 +0000 2024\",\"is_quote_status\":true,\"quoted_status_id\":" + quoted
                + ",\"user\":{\"id\":1003,\"screen_name\":\"carol\",\"name\":\"Carol Test\"}}");
    }

    // A row that is rebound to another quoting tweet while the quote of its former tweet still loads shows the new quote.
    @Test
    public void aRowReboundWhileItsFormerQuoteLoadsShowsTheNewQuote() throws Exception {
        signIn(1, "alice", 1001);
        StatusCache.reset();
        HelloSample home = open(HelloSample.class, new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice"));
        List<twitter4j.Status> rows = new ArrayList<>(List.of(quoting(1700000000000000902L, BOB_MEETUP),
                quoting(1700000000000000901L, BOB_MORNING)));
        TextFormatter adapter = new TextFormatter(home, 10, rows);
        ListView list = new ListView(home);
        android.view.View row = adapter.getView(1, null, list);
        // The morning tweet comes in while its update waits for the UI thread; then the row shows the other tweet.
        long end = System.currentTimeMillis() + 10000;
        while (StatusCache.getInstance().getStatus(BOB_MORNING) == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertNotNull(StatusCache.getInstance().getStatus(BOB_MORNING));
        adapter.getView(0, row, list);
        TextView quote = row.findViewById(R.id.quoteBody);
        assertTrue(Wait.until(() -> row.findViewById(R.id.quote_tweet).getVisibility() == android.view.View.VISIBLE
                && quote.getText().toString().equals("Trying the #java meetup tonight")));
    }
}
