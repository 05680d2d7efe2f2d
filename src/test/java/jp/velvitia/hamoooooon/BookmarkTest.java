package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Bookmarks with folders (job 38): saved, listed folders first, and opened. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void savedSearchAndNewFolderAreListedAndTheSearchOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        // the same search saved twice is kept once
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);

        activity.findViewById(R.id.make_directory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Work");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.timeline_tl);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(FavoriteManager.Type.Folder, ((FavoriteItem) list.getAdapter().getItem(0)).getType());
        list.performItemClick(null, 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("java", next.getStringExtra("Query"));
    }
}
