/*
 * Exercises bookmarks saved through FavoriteManager and listed by BookmarkListActivity, always
 * read back with getItems(activity, 1, null). Folders are made through the activity's
 * make-directory dialog with the name Work. Each test drives the UI and then checks either the
 * stored items or the list adapter. The cases are: a duplicate save, folders sorting ahead of
 * searches, opening a saved search, a zip export and import through the settings screens, moving a
 * folder into itself, and an empty file in the bookmark directory.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Bookmarks with folders: saved, listed folders first, and opened; exported and imported back. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void savedSearchAndNewFolderAreListedAndTheSearchOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        // the same search saved twice is kept once
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);
        // Saving the same search a second time must not add an item. The list below holds only the
        // one search and the folder.
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);

        activity.findViewById(R.id.make_directory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Work");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the dialog click run before the list is
        // read.
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.timeline_tl);
        // Two rows, the Work folder and the single java search, which shows that the duplicate
        // save was dropped.
        assertEquals(2, list.getAdapter().getCount());
        // Folders sort ahead of searches, so the folder sits at position 0 and the search at 1.
        assertEquals(FavoriteManager.Type.Folder, ((FavoriteItem) list.getAdapter().getItem(0)).getType());
        // Clicking position 1 opens the saved search, and the intent it starts carries the search
        // word in its Query extra.
        list.performItemClick(null, 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("java", next.getStringExtra("Query"));
    }

    @Test
    public void exportedBookmarksImportBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);
        Preference export = Robolectric.buildActivity(SettingActivity.class).setup().get().findPreference("menu_bookmark_export");
        // The click writes the export. The only item is then deleted, so the import has something
        // to restore.
        export.getOnPreferenceClickListener().onPreferenceClick(export);
        FavoriteManager.deleteItem(FavoriteManager.getItems(activity, 1, null).get(0), activity);
        assertEquals(0, FavoriteManager.getItems(activity, 1, null).size());

        // The file list opens in bookmark-zip mode. Row 0 is taken to be the export just written,
        // and the confirm dialog starts the import.
        SettingFileListActivity files = Robolectric.buildActivity(SettingFileListActivity.class,
                LauncherJobsTest.intent("SettingFileListActivity").putExtra("BookmarkZip", true)).setup().get();
        ((ListView) files.findViewById(R.id.timeline_tl)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The import may finish after the click returns, so the count is polled with Wait.until
        // rather than checked once.
        assertTrue(Wait.until(() -> FavoriteManager.getItems(activity, 1, null).size() == 1));
        assertEquals("java", ((FavoriteTweetSearchItem) FavoriteManager.getItems(activity, 1, null).get(0)).getSearchWord());
    }

    @Test
    public void aFolderMovedIntoItselfIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        activity.findViewById(R.id.make_directory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Work");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The new folder is the only item, so index 0 is the folder.
        FavoriteItem folder = FavoriteManager.getItems(activity, 1, null).get(0);

        // the folder's Move submenu offers the folder itself
        activity.onContextItemSelected(new RoboMenuItem(1010) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        }.setIntent(new Intent().putExtra("DirId", folder.getId())));
        // One item must remain, so moving a folder into itself neither deletes it nor loses it.
        assertEquals(1, FavoriteManager.getItems(activity, 1, null).size());
    }

    // A bookmark file left empty (a save cut short) is skipped: a new folder is still made and listed beside the search.
    @Test
    public void anEmptyBookmarkFileLeavesTheOthersListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.alice(context);
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        FavoriteManager.saveItem(new FavoriteTweetSearchItem("java", 1, null), activity);
        // Creates a zero-length .fav file next to the saved search in the bookmark directory. The
        // listing must skip it rather than fail.
        new java.io.File(FavoriteManager.getParentDir(activity, 1), "4_kotlin.fav").createNewFile();

        activity.findViewById(R.id.make_directory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Work");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.timeline_tl);
        // Still only two rows: the empty file adds no entry, and the folder still sorts ahead of
        // the java search.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(FavoriteManager.Type.Folder, ((FavoriteItem) list.getAdapter().getItem(0)).getType());
        assertEquals("java", ((FavoriteTweetSearchItem) list.getAdapter().getItem(1)).getSearchWord());
    }
}
