package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Notices from the home timeline's stream events with their notifications and the notice list. */
@RunWith(RobolectricTestRunner.class)
public class StreamNoticeTest {

    @Test
    public void favouritesAFollowAndAMentionFromTheHomeStreamBecomeNotices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        assertTrue(Wait.until(() -> home.timelineView.getCount() > 0 && AppHelper.getInstance2().getStreamListener() != null
                && AppHelper.getInstance2().getStreamListener().getHandler() != null));
        Wait.settle();
        int shown = home.timelineView.getCount();
        SignIn.client("bob", 1002).createFavorite(1700000000000000007L);
        SignIn.client("dave", 1004).createFavorite(1700000000000000007L);
        SignIn.client("dave", 1004).createFriendship("alice");
        // The stream stays connected: its connect broadcast reloads the timeline rather than reconnecting.
        SignIn.client("bob", 1002).updateStatus("@alice the meetup starts at 7");
        assertTrue(Wait.until(() -> home.timelineView.getCount() == shown + 1));

        NoticeItemListActivity activity = Robolectric.buildActivity(NoticeItemListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.timeline_tl);
        // two mentions from the first mention load, then two favourites, a follow and the streamed mention
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6));
        assertEquals(6, list.getAdapter().getCount());
        AppHelper.getInstance2().shutDownTwitterStream();
    }
}
