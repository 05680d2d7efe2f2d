package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** A new user's home timeline gets its options menu and its tweet menu with their default items (job 42). */
@RunWith(RobolectricTestRunner.class)
public class MenuDefaultsTest {
    static { TestHost.startStandIns(); }

    @Test
    public void aNewUsersTimelineHasTheDefaultOptionsAndTweetMenus() throws Exception {
        StartJobsTest.signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        Wait.until(() -> home.timelineView.getChildCount() > 0);

        Menu options = new RoboMenu(home);
        home.onCreateOptionsMenu(options);
        assertTrue(titles(options).contains(home.getString(R.string.setting_title)));
        assertTrue(titles(options).contains(home.getString(R.string.options_menu_bookmark)));

        home.timelineView.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = findList(menu.getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) items.add(String.valueOf(rows.getAdapter().getItem(i)));
        assertTrue(items.toString(), items.contains(home.getString(R.string.menuitem_favorite)));
        assertTrue(items.toString(), items.contains(home.getString(R.string.menuitem_retweet)));
    }

    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }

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
}
