/*
 * Exercises the settings side of the app: reordering the context menu, editing the label under a
 * button, changing a timeline setting through SettingLoadActivity and SettingActivity, exporting
 * and importing a setting file, refusing a bookmark zip that holds a setting file, and the API
 * limits screen. Background work is awaited with waitFor, which polls a condition, sleeping and
 * draining the main looper between checks. Several tests read results back through
 * HamoooooonApplication's data manager, so they check the value the running app uses and not only
 * what was stored.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.gsonmodel.UnderButtonTextType;
import jp.velvitia.hamoooooon.support.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Menu customisation, the settings screens and setting files. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static void idle() {
        // Runs every task queued on the main looper, delivering callbacks that background work
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds; the final assertTrue calls done once
        // more, so a condition that never held fails the test.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void contextMenuOrderSavedOnItsScreenIsTheOrderTheMenuUses() {
        Context app = RuntimeEnvironment.getApplication();
        HamoooooonDbHelper helper = HamoooooonDbHelper.openDefault(app);
        // Fills the context menu table before the screen opens, so its adapter has items to read.
        helper.syncContextMenu();
        helper.close();
        ContextMenuItemListActivity screen = Robolectric.buildActivity(ContextMenuItemListActivity.class,
                LauncherJobsTest.intent("ContextMenuItemListActivity")).setup().get();
        ContextMenuItem first = screen.adapter.getItem(0);
        ContextMenuItem second = screen.adapter.getItem(1);
        // Moving the first item down swaps it with the second; the listener is called with a null
        // view.
        new ContextMenuItemMoveDownListener(screen.adapter, first).onClick(null);
        screen.findViewById(R.id.save).performClick();

        // A fresh helper reads the saved order back: the former second item first, the former
        // first item second.
        helper = HamoooooonDbHelper.openDefault(app);
        List<ContextMenuItem> stored = helper.queryAllContextMenuItems();
        helper.close();
        assertEquals(second.contextMenuId, stored.get(0).contextMenuId);
        assertEquals(first.contextMenuId, stored.get(1).contextMenuId);
        // The data manager's first menu type must be the moved-up item's type, showing the save
        // also reached the in-memory list.
        assertEquals(jp.velvitia.hamoooooon.support.ConfigUtil.getMenuItemType(second.contextMenuId),
                HamoooooonApplication.getInstance().getDataManager().contextMenuItems.get(0));
    }

    @Test
    public void underButtonLabelEditedOnItsScreenIsTheLabelTheButtonShows() {
        UnderButtonTextTypeListActivity screen = Robolectric.buildActivity(UnderButtonTextTypeListActivity.class,
                LauncherJobsTest.intent("UnderButtonTextTypeListActivity")).setup().get();
        UnderButtonTextType reply = new UnderButtonTextType(UnderButtonTextView.Type.Reply.name());
        // Typing into EditSearchText and pressing the positive button saves the label; idle
        // delivers posted work before a new UnderButtonTextView reads it.
        screen.showEditDialog(reply);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Re!");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Re!", new UnderButtonTextView(screen, UnderButtonTextView.Type.Reply).getText().toString());

        // An empty text goes back to the built-in label.
        screen.showEditDialog(reply);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The built-in label is the R.string.reply_level text.
        assertEquals(screen.getString(R.string.reply_level),
                new UnderButtonTextView(screen, UnderButtonTextView.Type.Reply).getText().toString());
    }

    @Test
    public void timelineSettingChangedOnItsScreenReachesTheTimeline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int number = AppHelper.getCurrentNumber(app);
        // TYPE 1 with the account number opens the loader, which is expected to forward straight
        // to SettingActivity.
        Intent open = LauncherJobsTest.intent("SettingLoadActivity").putExtra("TYPE", 1).putExtra("UserNum", number);
        SettingLoadActivity loader = Robolectric.buildActivity(SettingLoadActivity.class, open).setup().get();
        Intent forwarded = shadowOf(loader).getNextStartedActivity();
        assertEquals("jp.velvitia.hamoooooon.SettingActivity", forwarded.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, forwarded).setup().get();
        ListPreference size = (ListPreference) settings.findPreference("tl_text_size");
        // Takes the last entry value and checks it differs from the current size by more than 0.1,
        // so the wait below passes only if the change arrives.
        CharSequence other = size.getEntryValues()[size.getEntryValues().length - 1];
        float before = HamoooooonApplication.getInstance().getDataManager().getTlTextSize();
        assertNotEquals(Float.parseFloat(other.toString()), before, 0.1f);
        size.setValue(other.toString());
        settings.finish();
        // The settings result is handed to the loader by hand through its shadow; the timeline
        // size must then follow the new value.
        shadowOf(loader).receiveResult(forwarded, android.app.Activity.RESULT_OK, null);
        waitFor(() -> Float.parseFloat(other.toString())
                == HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
    }

    @Test
    public void exportedSettingsImportBackIntoAFreshStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int number = AppHelper.getCurrentNumber(app);
        SharedPreferences prefs = AppHelper.getUserPreferences(number);
        // commit writes at once, so the export below sees both values.
        prefs.edit().putString("tl_text_size", "20").putBoolean("display_tl_quote", false).commit();
        StringUtils.saveSettingFile(app, number);
        // The export is taken to be the first listed setting file.
        File file = StringUtils.listSettingFiles(app).get(0);

        // A fresh start: the account's settings are gone.
        prefs.edit().clear().commit();
        // Reloading after the clear puts the app in a fresh-start state; the null check confirms
        // the setting is gone.
        HamoooooonApplication.getInstance().getDataManager().load();
        assertNull(prefs.getString("tl_text_size", null));

        SettingFileListActivity list = Robolectric.buildActivity(SettingFileListActivity.class,
                LauncherJobsTest.intent("SettingFileListActivity")).setup().get();
        ListView files = (ListView) list.findViewById(R.id.timeline_tl);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals(file.getPath(), ((SettingFileEntry) files.getAdapter().getItem(0)).getPath());
        // Tapping the only row opens a confirmation dialog; its positive button starts the import,
        // awaited until tl_text_size reads "20" again.
        files.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "20".equals(prefs.getString("tl_text_size", null)));
        assertEquals(false, prefs.getBoolean("display_tl_quote", true));
        // The stored string "20" reaches the data manager as 20f.
        assertEquals(20f, HamoooooonApplication.getInstance().getDataManager().getTlTextSize(), 0.01f);
    }

    @Test
    public void aFileThatIsNoBookmarkArchiveIsRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StringUtils.saveSettingFile(app, AppHelper.getCurrentNumber(app));
        File file = StringUtils.listSettingFiles(app).get(0);
        // Renaming gives a bookmark-style zip name to a file whose contents are a setting export,
        // not a bookmark archive.
        File zip = new File(file.getParentFile(), "bookmark_1.zip");
        assertTrue(file.renameTo(zip));
        SettingFileListActivity list = Robolectric.buildActivity(SettingFileListActivity.class,
                LauncherJobsTest.intent("SettingFileListActivity").putExtra("BookmarkZip", true)).setup().get();
        ListView files = (ListView) list.findViewById(R.id.timeline_tl);
        // With BookmarkZip set, tapping that file must open no dialog at all.
        files.performItemClick(null, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // The API limits screen of the My page menu lists each resource with what is left of its limit.
    @Test
    public void apiLimitScreenShowsWhatTheCallsLeftOfEachLimit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.alice(app);
        // One home timeline call uses part of that resource's limit before the screen opens.
        AppHelper.getInstance2().createTwitter(app, 1).getHomeTimeline();
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class, new Intent().putExtra("UserId", 1)).setup().get();
        // Selecting options item 133 starts the activity that is then opened as the limits screen.
        screen.onOptionsItemSelected(new RoboMenuItem(133));
        RateLimitStatusItemListActivity limits = Robolectric.buildActivity(RateLimitStatusItemListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The adapter stays null until the limits have loaded.
        waitFor(() -> limits.adapter != null);
        RateLimitItem home = null, other = null;
        for (int i = 0; i < limits.adapter.getCount(); i++) {
            RateLimitItem item = limits.adapter.getItem(i);
            if (item.getName().equals("/statuses/home_timeline")) home = item;
            if (item.getName().equals("/lists/subscribers")) other = item;
        }
        // home_timeline has less left than its limit after the call, while lists/subscribers,
        // never called, still has all of it.
        assertTrue(home.getStatus().getRemaining() < home.getStatus().getLimit());
        assertEquals(other.getStatus().getLimit(), other.getStatus().getRemaining());
    }
}
