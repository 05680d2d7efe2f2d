package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** Notices from stream events with their notifications and the notice list (job 31). */
@RunWith(RobolectricTestRunner.class)
public class StreamNoticeTest {

    static int rows(NoticeItemListActivity activity, int atLeast) throws InterruptedException {
        ListView list = activity.findViewById(R.id.timeline_tl);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() < atLeast); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void favouritesAndAFollowFromTheStreamBecomeNotices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        // The stand-in is shared with other test classes: undo what they may have done to these.
        try { SignIn.client("bob", 1002).destroyFavorite(1700000000000000007L); } catch (Exception ignored) { }
        try { SignIn.client("dave", 1004).destroyFavorite(1700000000000000007L); } catch (Exception ignored) { }
        try { SignIn.client("dave", 1004).destroyFriendship("alice"); } catch (Exception ignored) { }
        AppHelper.getInstance2().shutDownTwitterStream();
        AppHelper.getInstance2().getTwitterStream(context);
        Thread.sleep(500);
        SignIn.client("bob", 1002).createFavorite(1700000000000000007L);
        SignIn.client("dave", 1004).createFavorite(1700000000000000007L);
        SignIn.client("dave", 1004).createFriendship("alice");

        NoticeItemListActivity activity = Robolectric.buildActivity(NoticeItemListActivity.class).setup().get();
        assertEquals(3, rows(activity, 3));
        AppHelper.getInstance2().shutDownTwitterStream();
    }
}
