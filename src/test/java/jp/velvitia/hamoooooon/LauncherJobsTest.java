/*
 * Drives the grid launcher, the command line launcher, the folder editor, the home slot list and
 * the home timeline. Launcher items are stored through IconCache and home slots through
 * SettingMapHelper. Most tests write items or slots to storage first, build an activity that reads
 * them, and act on its views or listeners. They then check what the activity started or returned,
 * or what a second read of storage gives. Building a second activity after a change shows what was
 * persisted, not just what one screen holds.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The grid launcher, the command line launcher and the home slots. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Only the simple class name varies, so intent("LauncherGridActivity") targets
     * jp.velvitia.hamoooooon.LauncherGridActivity.
     */
    static Intent intent(String activity) {
        return new Intent().setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon." + activity);
    }

    /**
     * Runs every task queued on the main looper; grids and lists filled after setup are counted
     * only after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes an item of type 2 whose one argument is the url. The position is stored as given,
     * except that insertItem replaces -1000 with a free slot.
     */
    static LauncherItem urlItem(int position, String title, String url) {
        LauncherItem item = new LauncherItem(2);
        item.setPosition(position);
        item.setTitle(title);
        item.getArg().add(url);
        return item;
    }

    @Test
    public void gridShowsItsItemsLaunchesATappedOneAndKeepsANewOne() {
        LauncherGridActivity grid = Robolectric.buildActivity(LauncherGridActivity.class,
                intent("LauncherGridActivity").putExtra("Exec", true)).setup().get();
        idle();
        GridView view = (GridView) grid.findViewById(R.id.gridview);
        // 3 columns of 5 rows; a first start registers the default items, settings first.
        assertEquals(15, view.getAdapter().getCount());
        // The first cell is type 1, the one whose tap starts SettingLoadActivity; the last is type
        // 0, the empty slot.
        assertEquals(1, ((LauncherItem) view.getAdapter().getItem(0)).getItemType());
        assertEquals(0, ((LauncherItem) view.getAdapter().getItem(14)).getItemType());

        view.performItemClick(null, 0, 0);
        assertEquals("jp.velvitia.hamoooooon.SettingLoadActivity",
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        // The empty last slot gets the NG word list from its menu.
        grid.selectedItem = grid.adapter.getItem(14);
        // selectedItem stands in for the long-pressed cell and gets db position 14. After menu
        // item 13 is chosen, the rebuilt grid shows type 13 in that slot.
        grid.selectedItem.setDbPos(14);
        grid.onContextItemSelected(new RoboMenuItem(13));
        // A fresh activity reads the grid back from storage, so it shows the new item only if that
        // item was saved.
        LauncherGridActivity again = Robolectric.buildActivity(LauncherGridActivity.class,
                intent("LauncherGridActivity").putExtra("Exec", true)).setup().get();
        idle();
        GridView view2 = (GridView) again.findViewById(R.id.gridview);
        assertEquals(13, ((LauncherItem) view2.getAdapter().getItem(14)).getItemType());
        view2.performItemClick(null, 14, 14);
        assertEquals("jp.velvitia.hamoooooon.NgWordListActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridOpenedToPickReturnsTheItemAndAnEmptyRenameChangesNothing() {
        IconCache.saveItem(RuntimeEnvironment.getApplication(), urlItem(0, "Blog", "http://blog.example/"));
        // ButtonID opens the grid to pick an item. A tap then finishes the activity and returns
        // the item together with the same ButtonID, 7 here.
        LauncherGridActivity grid = Robolectric.buildActivity(LauncherGridActivity.class,
                intent("LauncherGridActivity").putExtra("ButtonID", 7)).setup().get();
        idle();
        // Renaming item 0 to an empty string leaves its title as Blog, as the returned item shows.
        new LauncherItemRenameListener(grid, 0).onDialogClick(null, 0, editText(grid, ""));
        GridView view = (GridView) grid.findViewById(R.id.gridview);
        view.performItemClick(null, 0, 0);
        assertTrue(grid.isFinishing());
        Intent result = shadowOf(grid).getResultIntent();
        assertEquals(7, result.getIntExtra("ButtonID", -1));
        assertEquals("Blog", ((LauncherItem) result.getSerializableExtra("ITEM")).getTitle());
    }

    @Test
    public void aNewItemTakesTheFirstFreeSlotAndAClearedFolderTakesItsItemsAlong() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        IconCache.saveItem(app, urlItem(0, "A", "http://a.example/"));
        IconCache.saveItem(app, urlItem(2, "B", "http://b.example/"));
        // A and B hold positions 0 and 2, so insertItem moves C from -1000 to 1, the lowest free
        // position.
        LauncherItem added = urlItem(-1000, "C", "http://c.example/");
        IconCache.insertItem(app, added);
        assertEquals(1, added.getPosition());

        // A folder item of type 47 at position 3; items saved with folder number 3 are read back
        // through getFolderItems(app, 3).
        LauncherItem folder = new LauncherItem(47);
        folder.setPosition(3);
        folder.setTitle("Folder");
        IconCache.saveItem(app, folder);
        LauncherItem inside = urlItem(0, "Inside", "http://d.example/");
        inside.setFolderNum(3);
        IconCache.saveItemToFolder(app, inside);
        assertEquals("Inside", IconCache.getFolderItems(app, 3).get(0).getTitle());

        LauncherGridActivity grid = Robolectric.buildActivity(LauncherGridActivity.class,
                intent("LauncherGridActivity")).setup().get();
        // After clearFolder(3), folder 3 has no items, and loadLauncherItems lists three, the same
        // count as A, B and C.
        grid.clearFolder(3);
        assertEquals(0, IconCache.getFolderItems(app, 3).size());
        assertEquals(3, IconCache.loadLauncherItems(app, -1, -1).size());
    }

    @Test
    public void folderEditKeepsTheCheckedItemsInTheirNewOrder() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (String title : new String[] { "A", "B", "C" }) {
            LauncherItem item = urlItem(0, title, "http://" + title + ".example/");
            item.setFolderNum(3);
            IconCache.saveItemToFolder(app, item);
        }
        SubLauncherItemListActivity folder = Robolectric.buildActivity(SubLauncherItemListActivity.class,
                intent("SubLauncherItemListActivity").putExtra("FolderNum", 3)).setup().get();
        // Moving C to the front gives C, A, B. B, now at index 2, has invalid set to false, and
        // save leaves it out, so only C then A are stored.
        LauncherItem c = folder.adapter.getItem(2);
        folder.adapter.remove(c);
        folder.adapter.insert(c, 0);
        folder.adapter.getItem(2).setInvalid(false);
        folder.findViewById(R.id.save).performClick();

        List<LauncherItem> stored = IconCache.getFolderItems(app, 3);
        assertEquals(2, stored.size());
        assertEquals("C", stored.get(0).getTitle());
        assertEquals("A", stored.get(1).getTitle());
    }

    /**
     * The one-field layout, with its text set, is the view the rename listener is handed.
     */
    static android.view.View editText(android.app.Activity activity, String text) {
        android.view.View layout = activity.getLayoutInflater().inflate(R.layout.one_edit_view, null);
        ((android.widget.EditText) layout.findViewById(R.id.EditSearchText)).setText(text);
        return layout;
    }

    /**
     * Polls up to 200 rounds, sleeping about 10 ms each. Every round runs main-looper tasks, then
     * returns once no reload is running, the adapter exists and it holds exactly rows rows. If the
     * count never reaches that value, for example staying at 3 when 2 is expected, the loop ends
     * in an AssertionError naming the count.
     */
    static CommandLineLauncherActivity waitForList(CommandLineLauncherActivity cmd, int rows) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (!cmd.reloading && cmd.cursorAdapter != null && cmd.cursorAdapter.getCount() == rows) {
                return cmd;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the command line did not list " + rows + " rows");
    }

    @Test
    public void commandLineFindsItemsByNameAndPutsTheMostUsedFirst() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        IconCache.saveItem(app, urlItem(0, "Gmail", "http://mail.example/"));
        IconCache.saveItem(app, urlItem(1, "Google", "http://search.example/"));
        IconCache.saveItem(app, urlItem(2, "Weather", "http://weather.example/"));
        CommandLineLauncherActivity cmd = Robolectric.buildActivity(CommandLineLauncherActivity.class,
                intent("CommandLineLauncherActivity").putExtra("SetResult", true)).setup().get();
        waitForList(cmd, 3);

        // g matches Gmail and Google but not Weather. With no uses yet they come in name order, so
        // row 1 is Google.
        cmd.searchEdit.setText("g");
        waitForList(cmd, 2);
        ListView list = (ListView) cmd.findViewById(R.id.timeline_tl);
        list.performItemClick(null, 1, 1);
        LauncherItem picked = (LauncherItem) shadowOf(cmd).getResultIntent().getSerializableExtra("ITEM");
        assertEquals("Google", picked.getTitle());

        // Used once, Google now comes before Gmail; Enter takes the first row.
        CommandLineLauncherActivity again = Robolectric.buildActivity(CommandLineLauncherActivity.class,
                intent("CommandLineLauncherActivity").putExtra("SetResult", true)).setup().get();
        // A new activity reads the use counts from storage, which now rank Google first.
        again.searchEdit.setText("g");
        waitForList(again, 2);
        assertTrue(again.executeSearch());
        assertEquals("Google", ((LauncherItem) shadowOf(again).getResultIntent().getSerializableExtra("ITEM")).getTitle());

        // Nothing matches: Enter launches nothing. A counter reset restores the name order.
        again.searchEdit.setText("zzz");
        waitForList(again, 0);
        assertFalse(again.executeSearch());
        IconCache.clearByMask(-1879048192);
        again.searchEdit.setText("g");
        waitForList(again, 2);
        // toLauncherItem turns the adapter's cursor row back into an item so its title can be
        // checked.
        assertEquals("Gmail", again.toLauncherItem((android.database.Cursor) again.cursorAdapter.getItem(0)).getTitle());
    }

    @Test
    public void anEmptyCommandLineTakesTheLauncherItemsOnceAndFindsThemByTheirLabels() throws Exception {
        CommandLineLauncherActivity cmd = Robolectric.buildActivity(CommandLineLauncherActivity.class,
                intent("CommandLineLauncherActivity").putExtra("SetResult", true)).setup().get();
        // Waiting for the empty list first lets the load finish and the question appear before its
        // positive button is clicked.
        waitForList(cmd, 0);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The launcher's eleven default items (a list that is not empty asks no more), each under the grid's label.
        waitForList(cmd, 11);
        cmd.searchEdit.setText("Noti");
        waitForList(cmd, 1);
        ListView list = (ListView) cmd.findViewById(R.id.timeline_tl);
        // The row's body view is built through the adapter and shows the label Notices for the
        // single match of Noti.
        assertEquals("Notices", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.body)).getText().toString());
    }

    @Test
    public void homeSlotsAreListedAndTheirChangesStored() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Slots are stored per account number, taken from the current account so that the activity
        // lists these same slots.
        int number = AppHelper.getCurrentNumber(app);
        HomeSlot search = new HomeSlot(HomeSlot.TYPE_SEARCH);
        search.setSearchWord("cats");
        HomeSlot list = new HomeSlot(HomeSlot.TYPE_TWITTERLIST);
        list.setTwitterListId("42");
        list.setListName("friends");
        SettingMapHelper.saveHomeSlots(app, number, Arrays.asList(search, list));

        HomeSlotListActivity slots = Robolectric.buildActivity(HomeSlotListActivity.class,
                intent("HomeSlotListActivity")).setup().get();
        // Both saved slots are listed, with the search slot first.
        assertEquals(2, ((ListView) slots.findViewById(R.id.timeline_tl)).getAdapter().getCount());

        // Each listener writes to storage at once. Availability is turned off, then interval
        // option 2 is chosen, which stores 300 seconds.
        HomeSlot shown = slots.adapter.getItem(0);
        new HomeSlotMenuListener(slots, shown).onMenuItemClick(new RoboMenuItem(R.string.home_slot_available_off));
        new HomeSlotIntervalDialogListener(slots, HomeSlotListActivity.INTERVALS, shown).onClick(null, 2);
        // An option that is no number leaves the slot as it was.
        new HomeSlotCountDialogListener(slots, new String[] { "many" }, shown).onClick(null, 0);
        List<HomeSlot> stored = SettingMapHelper.getAllHomeSlots(app, number);
        assertFalse(stored.get(0).isAvailable());
        assertEquals(300, stored.get(0).getIntervalSecond());
        assertEquals(0, stored.get(0).getCount());
        // Only the list slot is still available once the search slot is switched off.
        assertEquals(1, SettingMapHelper.getAvailableHomeSlots(app, number).size());

        // Deleting the list slot leaves one slot in storage, the cats search.
        new HomeSlotMenuListener(slots, slots.adapter.getItem(1)).onMenuItemClick(new RoboMenuItem(R.string.context_homeslot_delete));
        assertEquals(1, SettingMapHelper.getAllHomeSlots(app, number).size());
        assertEquals("cats", SettingMapHelper.getAllHomeSlots(app, number).get(0).getSearchWord());
    }

    // A search slot made from the home's post menu brings the tweets that it finds into the home timeline.
    @Test
    public void searchSlotMadeFromThePostMenuBringsItsTweetsIntoTheHomeTimeline() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SignIn.alice(app);
        // The Zebra post exists before the home opens, so the search slot has a tweet to bring in.
        SignIn.client("erin", 1005).updateStatus("Zebra crossing at noon");
        ActivityController<HelloSample> controller = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1)).setup();
        HelloSample home = controller.get();
        // Waits for the timeline's first load before long-pressing the post field.
        assertTrue(Wait.until(() -> home.tweetAdapter.getCount() > 0));
        home.findViewById(R.id.input).performLongClick();
        ListView postMenu = (ListView) home.getPollTask().getPopup().getContentView().findViewById(R.id.list_menu);
        // Finds the make-search-slot row by its title rather than by a fixed position, then clicks
        // it.
        for (int i = 0; i < postMenu.getCount(); i++) {
            if (home.getString(R.string.menu_make_home_slot_search).equals(String.valueOf(((MenuItem) postMenu.getItemAtPosition(i)).getTitle()))) {
                postMenu.performItemClick(null, i, i);
            }
        }
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.EditSearchText)).setText("Zebra");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The slot is stored under account number 1, the UserId the home was opened with.
        assertEquals("Zebra", SettingMapHelper.getAvailableHomeSlots(app, 1).get(0).getSearchWord());
        // The slots change while the home is shown; it takes them up when it comes back to the front.
        controller.pause().resume();
        // After resume, the first tweet in the home timeline becomes the Zebra post.
        assertTrue(Wait.until(() -> home.tweetAdapter.getItem(0).getText().equals("Zebra crossing at noon")));
    }

    // A folder saved and opened again has no edits, so back asks nothing.
    @Test
    public void aSavedFolderOpenedAgainClosesWithoutAskingToDiscard() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (String title : new String[] { "A", "B", "C" }) {
            LauncherItem item = urlItem(0, title, "http://" + title + ".example/");
            item.setFolderNum(4);
            IconCache.saveItemToFolder(app, item);
        }
        // The same intent opens the folder twice: first to save with no changes, then to press
        // back.
        Intent folderIntent = intent("SubLauncherItemListActivity").putExtra("FolderNum", 4);
        Robolectric.buildActivity(SubLauncherItemListActivity.class, folderIntent).setup().get()
                .findViewById(R.id.save).performClick();
        SubLauncherItemListActivity again = Robolectric.buildActivity(SubLauncherItemListActivity.class, folderIntent).setup().get();
        again.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // No dialog was shown at all, so back closed the folder without asking.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
