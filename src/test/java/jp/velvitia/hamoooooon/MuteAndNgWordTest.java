/*
 * Tests the timeline filter by driving the mute-user and NG-word list screens, then asking
 * StringUtils.shouldDisplay, through shown(), which of alice's home statuses still pass. Each
 * entry is added through the screen's add dialog with typeAndConfirm. Saving finishes later, so
 * the checks poll with waitFor, which idles the main looper so posted callbacks run. Track words,
 * added from the same screen in StreamTrack mode, are read back with readConfig; they must not
 * hide any status, and a tracked word in another user's status must bring that status into the
 * stream. A timed tag mute is expired by moving its stored end time into the past and reloading
 * the configuration.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import twitter4j.Status;

/** Muting users and NG words with the timeline filter, and stream track words. */
@RunWith(RobolectricTestRunner.class)
public class MuteAndNgWordTest {
    /**
     * Set before each test and passed to shouldDisplay, which reads the mute and NG-word settings
     * through it.
     */
    Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
    }

    /** Ids of the home timeline statuses the timeline adapters show (their StringUtils.shouldDisplay check). */
    List<Long> shown(List<Status> home) {
        // Each id is reduced modulo 100 so the seeded statuses can be named by their last two
        // digits; for example, an id ending in 02 is listed as 2L.
        List<Long> ids = new ArrayList<Long>();
        for (Status s : home) {
            // The flag pattern passed here is the one the comments above say the timeline adapters
            // use, so a status counts as shown exactly when a timeline would show it.
            if (StringUtils.shouldDisplay(context, new PostItem(s), true, true, true, false, false, true)) {
                ids.add(s.getId() % 100);
            }
        }
        return ids;
    }

    /**
     * Polls at most 200 times, 100 ms apart (about 20 seconds), and idles the main looper after
     * each sleep so work posted to it can finish. It returns without failing when time runs out,
     * so callers assert the condition again afterwards.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    static void typeAndConfirm(String text) {
        // Takes the latest dialog, which is the add dialog opened by the preceding click. It types
        // into that dialog's EditSearchText field and presses the positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted to the main looper, so the save has
        // started before the caller starts waiting.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mutedUserAndNgWordLeaveTheTimelineAndComeBackWhenRemoved() throws Exception {
        List<Status> home = AppHelper.getInstance2().getTwitter(context).getHomeTimeline();
        List<Long> all = shown(home);
        // Baseline: statuses 2, 8 and 1 all pass the filter before anything is muted; all is kept
        // to compare with after the removals.
        assertTrue(all.contains(2L) && all.contains(8L) && all.contains(1L));

        // setup() creates, starts and resumes the screen, so its add button and list exist before
        // the click.
        MuteUserListActivity mutes = Robolectric.buildActivity(MuteUserListActivity.class).setup().get();
        mutes.findViewById(R.id.add_mute_user).performClick();
        typeAndConfirm("bob");
        waitFor(() -> !shown(home).contains(2L));
        // The first muted user shows at once in the list that was hidden while empty.
        waitFor(() -> mutes.userListView.getVisibility() == android.view.View.VISIBLE);
        // The visibility is asserted again after the wait because waitFor returns silently on
        // timeout.
        assertEquals(android.view.View.VISIBLE, mutes.userListView.getVisibility());
        assertEquals(1, mutes.userListView.getAdapter().getCount());
        List<Long> afterMute = shown(home);
        // Muting bob removes 8 as well as 2, while 1 stays; 1 only disappears once the NG word is
        // added below.
        assertTrue(!afterMute.contains(2L) && !afterMute.contains(8L) && afterMute.contains(1L));

        NgWordListActivity words = Robolectric.buildActivity(NgWordListActivity.class).setup().get();
        words.findViewById(R.id.add_ng_word).performClick();
        typeAndConfirm("java");
        // Adding java as an NG word is what removes status 1, which stayed after the mute.
        waitFor(() -> !shown(home).contains(1L));
        assertTrue(!shown(home).contains(1L));

        // New screen instances are built so their lists are loaded from the stored mute and word;
        // each list has a single row, so row 0 is the entry to delete.
        ListView muteRows = Robolectric.buildActivity(MuteUserListActivity.class).setup().get()
                .findViewById(R.id.timeline_tl);
        // getView renders row 0 without layout, and its delete button is clicked as a tap would;
        // the word list's button uses a different id, delete_button.
        muteRows.getAdapter().getView(0, null, muteRows).findViewById(R.id.delete).performClick();
        ListView wordRows = Robolectric.buildActivity(NgWordListActivity.class).setup().get()
                .findViewById(R.id.timeline_tl);
        wordRows.getAdapter().getView(0, null, wordRows).findViewById(R.id.delete_button).performClick();
        // Once both entries are gone the shown list must equal the baseline exactly, order
        // included.
        waitFor(() -> shown(home).size() == all.size());
        assertEquals(all, shown(home));
    }

    @Test
    public void trackWordsAreKeptApartFromNgWordsAndReachTheStream() throws Exception {
        // The StreamTrack type opens the NG-word screen in track mode, so the typed word is stored
        // as a track word and not as an NG word.
        Intent track = new Intent(context, NgWordListActivity.class).putExtra("type", "StreamTrack");
        NgWordListActivity activity = Robolectric.buildActivity(NgWordListActivity.class, track).setup().get();
        activity.findViewById(R.id.add_ng_word).performClick();
        typeAndConfirm("coffee");
        // the settings read on the next configuration load hold the words the stream tracks
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        // After the reload the track word must be in the data manager's ngWordSet, the set the
        // stream is given to track.
        assertTrue(HamoooooonApplication.getInstance().getDataManager().ngWordSet.contains("coffee"));
        // a track word hides nothing from the timeline
        List<Status> home = AppHelper.getInstance2().getTwitter(context).getHomeTimeline();
        // Equal sizes mean shouldDisplay still passes every home status, so coffee hides nothing.
        assertEquals(home.size(), shown(home).size());

        // the home stream tracks the word: a status of erin, whom alice doesn't follow, reaches the timeline
        HelloSample timeline = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        // The wait covers the first timeline load and the stream listener with its handler, so
        // erin's status is posted only while the stream is running and can be delivered.
        assertTrue(Wait.until(() -> timeline.timelineView.getCount() > 0 && AppHelper.getInstance2().getStreamListener() != null
                && AppHelper.getInstance2().getStreamListener().getHandler() != null));
        Wait.settle();
        // erin posts through her own client a status whose text contains the tracked word.
        SignIn.client("erin", 1005).updateStatus("Decaf Coffee from Kyoto");
        // The status counts as delivered only when it is the top item, position 0, of alice's
        // timeline.
        assertTrue(Wait.until(() -> "Decaf Coffee from Kyoto".equals(((Status) timeline.timelineView.getItemAtPosition(0)).getText())));
        // Stops the stream this test opened so it cannot deliver into later tests.
        AppHelper.getInstance2().shutDownTwitterStream();
    }

    /** An NG word stored for 15 minutes is listed with the time that it ends. */
    @Test
    public void anNgWordStoredForAWhileIsListedWithItsEnd() throws Exception {
        // A one-element array lets the callback lambda set the flag that waitFor then polls.
        final boolean[] stored = { false };
        StringUtils.addNgWord(context, "java", 0, 15, () -> stored[0] = true);
        waitFor(() -> stored[0]);
        // The list screen is built only after the save callback has run, so its first row is the
        // new word.
        ListView wordRows = Robolectric.buildActivity(NgWordListActivity.class).setup().get()
                .findViewById(R.id.timeline_tl);
        String row = ((android.widget.TextView) wordRows.getAdapter().getView(0, null, wordRows)
                .findViewById(R.id.body)).getText().toString();
        // The row text is also the assertion message, so a failure shows what the row said.
        assertTrue(row, row.startsWith("Expired:"));
    }

    /** A tag muted from a tweet's menu for 15 minutes hides its tweets until the 15 minutes are over. */
    @Test
    public void aTagMutedForFifteenMinutesComesBackAfterThem() throws Exception {
        List<Status> home = AppHelper.getInstance2().getTwitter(context).getHomeTimeline();
        HelloSample timeline = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        // the tweet's menu > #java > Mute this tag, then "15 minutes"
        timeline.showTextEntry("#java");
        // The latest dialog is the duration list opened by showTextEntry; the click at position 1
        // picks the duration the test comment above calls 15 minutes.
        ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
        waitFor(() -> !shown(home).contains(8L));
        // The tag mute hides 8 and 1, the statuses with #java, while 2 stays shown.
        assertTrue(!shown(home).contains(8L) && !shown(home).contains(1L) && shown(home).contains(2L));

        // 15 minutes later: the stored end is a minute ago
        long id = IconCache.loadIdDates(1).keySet().iterator().next();
        // The first key of account 1's id-to-date store is taken as the new tag mute's entry, and
        // its end is set one minute before now.
        IconCache.setEntryTime(1, id, System.currentTimeMillis() - 60000L);
        // the settings read on the next configuration load
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        // Checked without polling: readConfig has already returned, and the reloaded settings must
        // show 8 and 1 again.
        assertTrue(shown(home).contains(8L) && shown(home).contains(1L));
        // Stops the stream that the HelloSample screen started, so it cannot affect later tests.
        AppHelper.getInstance2().shutDownTwitterStream();
    }
}
