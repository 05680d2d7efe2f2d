package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import twitter4j.Status;
import twitter4j.Twitter;

/** Saving tweets to local folders, browsing a folder and the read-only provider (job 37). */
@RunWith(RobolectricTestRunner.class)
public class SavedTweetFolderTest {

    @Test
    public void savedTweetsShowInTheirFolderAndThroughTheProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        Twitter twitter = AppHelper.getInstance2().getTwitter(context);
        Status first = twitter.showStatus(1700000000000000008L);
        Status second = twitter.showStatus(1700000000000000002L);
        TweetDbHelper db = TweetDbHelper.getInstance(context);
        try {
            db.saveMessage(new PostItem(first), "Meetups");
            db.saveMessage(new PostItem(second), "Meetups");
            db.saveMessage(new PostItem(second), "Cafe");
        } finally {
            db.close();
        }

        Intent intent = new Intent(context, TweetDbItemListActivity.class).putExtra("FolderName", "Meetups");
        TweetDbItemListActivity activity = Robolectric.buildActivity(TweetDbItemListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ((ListView) activity.findViewById(R.id.timeline_tl)).getCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, ((ListView) activity.findViewById(R.id.timeline_tl)).getCount());

        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?usernum=1&folder_name=Meetups"),
                null, null, null, null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(first.getId(), cursor.getLong(cursor.getColumnIndex("tweet_id")));
        cursor.close();
        Cursor byUser = context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?usernum=1&from_user_id=1002"),
                null, null, null, null);
        assertEquals(3, byUser.getCount());
        byUser.close();
        // the user number is required: without it the provider answers nothing
        assertNull(context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?folder_name=Meetups"),
                null, null, null, null));
    }
}
