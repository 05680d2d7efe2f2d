/*
 * Opens the home timeline for user 1 and checks its menus. The options menu and a tweet's
 * long-press menu hold their default items. The tweet menu's translate row hands the tweet's text
 * to an installed translator package. The delete-shortcuts popup shows each row's check from its
 * item, not from a reused view. TestHost.startStandIns runs when the class loads, and each test
 * signs in before building HelloSample. findList locates a menu's ListView by walking the dialog's
 * view tree.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import twitter4j.Status;

/** A new user's home timeline gets its options menu and its tweet menu with their default items. */
@RunWith(RobolectricTestRunner.class)
public class MenuDefaultsTest {
    static { TestHost.startStandIns(); }

    @Test
    public void aNewUsersTimelineHasTheDefaultOptionsAndTweetMenus() throws Exception {
        StartJobsTest.signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        Wait.until(() -> home.timelineView.getChildCount() > 0);

        // RoboMenu collects what onCreateOptionsMenu adds, so its titles can be compared with the
        // string resources.
        Menu options = new RoboMenu(home);
        home.onCreateOptionsMenu(options);
        assertTrue(titles(options).contains(home.getString(R.string.setting_title)));
        assertTrue(titles(options).contains(home.getString(R.string.options_menu_bookmark)));

        // Long-pressing the first row opens the tweet menu as the latest dialog.
        home.timelineView.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = findList(menu.getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        // Each row's adapter item is turned into text with String.valueOf and compared with the
        // menu strings.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) items.add(String.valueOf(rows.getAdapter().getItem(i)));
        assertTrue(items.toString(), items.contains(home.getString(R.string.menuitem_favorite)));
        assertTrue(items.toString(), items.contains(home.getString(R.string.menuitem_retweet)));
    }

    /**
     * Collects each item's title as a string, in menu order; a null title becomes "null".
     */
    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }

    /**
     * Searches depth first in child order and returns the view itself if it is a ListView,
     * otherwise the first ListView below it, or null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tweet's menu > Google Translate sends the tweet's text to the installed translator. */
    @Test
    public void googleTranslateInATweetsMenuHandsItsTextToTheTranslator() throws Exception {
        StartJobsTest.signIn("alice");
        // A package under the translator's name is installed in the shadow package manager so the
        // app can find a translator.
        PackageInfo translator = new PackageInfo();
        translator.packageName = "com.google.android.apps.translate";
        translator.applicationInfo = new ApplicationInfo();
        translator.applicationInfo.packageName = translator.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(translator);
        // The nanoTime suffix makes the text new on each run. The wait matches the top row by this
        // status's id, so the long-press lands on it.
        Status mine = AppHelper.getInstance2().createTwitter(RuntimeEnvironment.getApplication(), 1)
                .updateStatus("Translate me " + System.nanoTime());
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        assertTrue(Wait.until(() -> home.timelineView.getChildCount() > 0 && home.tweetAdapter.getItem(0).getId() == mine.getId()));

        home.timelineView.getChildAt(0).performLongClick();
        ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Steps pos forward to the row whose text is the translate item's string.
        int pos = 0;
        while (!home.getString(R.string.menuitem_google_translate).equals(String.valueOf(rows.getAdapter().getItem(pos)))) pos++;
        // Drains intents started earlier, so the next one read is the one the translate row
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        // The row's view, position and id are passed just as a real click would pass them.
        rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getAdapter().getItemId(pos));
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(translator.packageName, sent.getPackage());
        assertEquals(mine.getText(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Menu > delete shortcuts: a row reused while the list scrolls shows its own shortcut's check, not the last one's. */
    @Test
    public void aReusedShortcutRowShowsTheCheckOfTheShortcutItNowShows() throws Exception {
        StartJobsTest.signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        IconCache.addShortcut(home, "com.example.notes", "Notes", 0);
        IconCache.addShortcut(home, "com.example.maps", "Maps", 0);
        // The options item opens the popup; running the looper afterwards fills its list.
        home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(129));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = (ListView) home.actionPopup.getContentView().findViewById(R.id.list_menu);

        // With no view to reuse, getView makes a fresh row for Notes, and clicking its box checks
        // Notes.
        View notes = rows.getAdapter().getView(0, null, rows);
        android.widget.CheckBox box = (android.widget.CheckBox) notes.findViewById(R.id.checkbox);
        box.performClick();
        assertTrue(((jp.velvitia.hamoooooon.popupmenu.CheckableItem) rows.getAdapter().getItem(0)).isChecked());
        // the list hands the row of Notes to Maps, which the user has not checked
        View maps = rows.getAdapter().getView(1, notes, rows);
        assertEquals(false, ((android.widget.CheckBox) maps.findViewById(R.id.checkbox)).isChecked());
        // Handing the row back to Notes shows the check again, so the check follows the item, not
        // the view.
        assertTrue(((android.widget.CheckBox) rows.getAdapter().getView(0, maps, rows).findViewById(R.id.checkbox)).isChecked());
    }
}
