/*
 * Drives the home screen's long-tap menu to save timeline tweets into named folders, then checks
 * that both the folder screen and the tweet content provider see them. pick finds the ListView
 * inside the newest dialog still showing, through showingDialog and the recursive findList, clicks
 * the row whose text matches and settles, so the next dialog is up before it is searched. The
 * folder name typed into the new-folder dialog is the one used afterwards by the second pick, the
 * FolderName extra and the provider's folder_name parameter.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Saving tweets to local folders from the tweet's long-tap menu, browsing a folder and the read-only provider. */
@RunWith(RobolectricTestRunner.class)
public class SavedTweetFolderTest {

    @Test
    public void tweetsSavedFromTheTweetMenuShowInTheirFolderAndThroughTheProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.startStandIns();
        StartJobsTest.signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        // More than one row is needed because both the first and the second rows are long-tapped
        // below.
        assertTrue(Wait.until(() -> home.timelineView.getChildCount() > 1));
        String saveToFolder = home.getString(R.string.save_message_folder);

        // The first row goes to a new folder, typed into the new-folder dialog ...
        home.timelineView.getChildAt(0).performLongClick();
        pick(saveToFolder);
        pick(home.getString(R.string.new_make_folder));
        // After the new-folder row is picked, the name dialog is the newest dialog still showing.
        AlertDialog name = (AlertDialog) showingDialog();
        ((EditText) name.findViewById(R.id.EditSearchText)).setText("Meetups");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the first save finish before the second long tap reopens the menu and its
        // folder submenu.
        Wait.settle();
        // ... the second to the folder that the submenu now offers.
        home.timelineView.getChildAt(1).performLongClick();
        pick(saveToFolder);
        pick("Meetups");

        Intent intent = new Intent(context, TweetDbItemListActivity.class).putExtra("FolderName", "Meetups");
        TweetDbItemListActivity folder = Robolectric.buildActivity(TweetDbItemListActivity.class, intent).setup().get();
        ListView rows = (ListView) folder.findViewById(R.id.timeline_tl);
        // Two rows: one saved through the new-folder dialog and one through the existing folder's
        // entry.
        assertTrue(Wait.until(() -> rows.getCount() == 2));

        // With usernum and folder_name the provider returns both saved rows.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?usernum=1&folder_name=Meetups"),
                null, null, null, null);
        assertEquals(2, cursor.getCount());
        cursor.close();
        // Filtering by from_user_id instead of folder returns only one of the saved tweets.
        Cursor byUser = context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?usernum=1&from_user_id=1002"),
                null, null, null, null);
        assertEquals(1, byUser.getCount());
        byUser.close();
        // the user number is required: without it the provider answers nothing
        assertNull(context.getContentResolver().query(
                Uri.parse("content://jp.velvitia.hamoooooon.provider.tweet/tweet?folder_name=Meetups"),
                null, null, null, null));
    }

    /** Clicks the row titled title in the menu dialog that is showing, as the user's tap does. */
    static void pick(String title) throws Exception {
        // Searches the whole decor view, since the list can sit anywhere inside the dialog's
        // layout.
        ListView list = findList(showingDialog().getWindow().getDecorView());
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            // Compares String.valueOf of each item, so the first item whose text equals title is
            // clicked.
            if (title.equals(String.valueOf(list.getAdapter().getItem(pos)))) {
                // Builds the row view and passes its position and id, reaching the dialog's item
                // listener as a tap would.
                list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
                Wait.settle();
                return;
            }
        }
        // No matching row fails the test and names the missing title.
        throw new AssertionError("no menu row " + title);
    }

    /** The newest dialog still showing: a submenu's dialog may be followed by one that its closing parent dismissed. */
    private static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the end of the shown list, so the most recently shown dialog that is still
        // open wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no dialog showing");
    }

    private static ListView findList(View v) {
        // Depth-first in child order: returns the first ListView found, or null when the subtree
        // has none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // A folder whose name holds "&" shows the tweet saved to it.
    @Test
    public void aFolderNamedWithAnAmpersandShowsItsTweet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.startStandIns();
        StartJobsTest.signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        assertTrue(Wait.until(() -> home.timelineView.getChildCount() > 1));
        home.timelineView.getChildAt(0).performLongClick();
        pick(home.getString(R.string.save_message_folder));
        pick(home.getString(R.string.new_make_folder));
        AlertDialog name = (AlertDialog) showingDialog();
        ((EditText) name.findViewById(R.id.EditSearchText)).setText("Food & Drink");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.settle();

        Intent intent = new Intent(context, TweetDbItemListActivity.class).putExtra("FolderName", "Food & Drink");
        TweetDbItemListActivity folder = Robolectric.buildActivity(TweetDbItemListActivity.class, intent).setup().get();
        ListView rows = (ListView) folder.findViewById(R.id.timeline_tl);
        // Only one tweet was saved, so exactly one row is expected under the full name.
        assertTrue(Wait.until(() -> rows.getCount() == 1));
    }
}
