/*
 * Exercises tweet actions of the post activities against the Twitter API that TestHost starts,
 * with alice signed in as account 1 before each test. Each action starts through an activity
 * method and finishes asynchronously. It is then confirmed by polling with Wait.until, either
 * through a fresh read by a twitter4j client for the same account or through the tweet's row in
 * the home timeline adapter. favourited and rowOf are those polling probes.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;

/** Favourite, unfavourite, retweet, its undo and delete, each seen in the next read of the stand-in or its row. */
@RunWith(RobolectricTestRunner.class)
public class TweetActionTest {
    Context app;
    Twitter twitter;
    TwitterPostBaseActivity screen;

    @Before
    public void signIn() {
        // Runs before createTwitter, so twitter4j has already been pointed at the local server
        // when the client is built.
        TestHost.startStandIns();
        app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
        twitter = AppHelper.getInstance2().createTwitter(app, 1);
        screen = Robolectric.buildActivity(PostOnlyActivity.class, new Intent().putExtra("UserId", 1)).setup().get();
    }

    /**
     * Reads the account's favourites again on every call, so each poll sees the server's current
     * state.
     */
    boolean favourited(long id) throws Exception {
        for (Status s : twitter.getFavorites()) if (s.getId() == id) return true;
        return false;
    }

    @Test
    public void aTweetIsFavouritedUnfavouritedRetweetedAndAnOwnTweetDeleted() throws Exception {
        // Picks someone else's tweet that is neither a retweet nor retweeted by alice, so
        // favouriting and retweeting start clean; get() throws if there is none.
        Status other = twitter.getHomeTimeline().stream().filter(s -> !s.getUser().getScreenName().equals("alice")
                && !s.isRetweet() && !s.isRetweetedByMe()).findFirst().get();
        PostItem item = new PostItem(other);

        screen.createFavorite(twitter, other.getId(), "alice", true, item, true, true);
        assertTrue(Wait.until(() -> favourited(other.getId())));
        // The same item is now favourited, so this dispatch is expected to undo it, as the next
        // wait checks.
        screen.dispatchTweetAction(twitter, item);
        assertTrue(Wait.until(() -> !favourited(other.getId())));

        screen.retweet(twitter, other.getId(), "", item);
        assertTrue(Wait.until(() -> twitter.showStatus(other.getId()).isRetweetedByMe()));

        Status mine = twitter.updateStatus("To be deleted " + System.nanoTime());
        // The id is alice's own new tweet, so the action deletes it; the check reads the first 200
        // tweets of her timeline.
        screen.performTweetAction(screen, twitter, mine.getId(), null, true, false, new PostItem(mine));
        assertTrue(Wait.until(() -> twitter.getUserTimeline(new Paging(1, 200)).stream().noneMatch(s -> s.getId() == mine.getId())));
    }

    static Status rowOf(HelloSample home, long id) {
        for (int i = 0; i < home.tweetAdapter.getCount(); i++) {
            // Looked up again on every poll because the adapter's item for an id can change after
            // an action; it returns null when the id is no longer shown.
            if (home.tweetAdapter.getItem(i).getId() == id) return home.tweetAdapter.getItem(i);
        }
        return null;
    }

    @Test
    public void aRetweetFromTheHomeTimelineAndItsUndoShowInItsRow() throws Exception {
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        assertTrue(Wait.until(() -> home.tweetAdapter.getCount() > 0));
        Status row = null;
        for (int i = 0; i < home.tweetAdapter.getCount() && row == null; i++) {
            Status s = home.tweetAdapter.getItem(i);
            if (!s.getUser().getScreenName().equals("alice") && !s.isRetweet() && !s.isRetweeted()) row = s;
        }
        long id = row.getId();
        home.retweet(twitter, id, "", new PostItem(row));
        assertTrue(Wait.until(() -> rowOf(home, id).isRetweeted()));

        // "Undo the retweet" of the tweet menu (its id is the user's retweet).
        Status marked = rowOf(home, id);
        home.performTweetActionWithFlag(home, twitter, marked.getCurrentUserRetweetId(), "alice", true, true, new PostItem(marked), true);
        // Undo takes the retweet's own id rather than the original's; it has succeeded once the
        // row has lost its retweeted mark and holds no positive retweet id.
        assertTrue(Wait.until(() -> !rowOf(home, id).isRetweeted() && rowOf(home, id).getCurrentUserRetweetId() <= 0));
    }

    @Test
    public void anOwnTweetIsDeletedWithTheDeleteButtonOfItsDetail() throws Exception {
        Status mine = twitter.updateStatus("Delete me from the detail " + System.nanoTime());
        TweetActivity detail = Robolectric.buildActivity(TweetActivity.class, new Intent().putExtra("status", mine)).setup().get();
        detail.findViewById(R.id.delete_status).performClick();
        // The detail screen finishing signals that the delete is done, so the timeline is read
        // only once, without polling.
        assertTrue(Wait.until(detail::isFinishing));
        assertTrue(twitter.getUserTimeline(new Paging(1, 200)).stream().noneMatch(s -> s.getId() == mine.getId()));
    }
}
