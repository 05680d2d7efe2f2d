/*
 * Follows each non-Twitter network job from where a user starts it, a preference tap on a settings
 * screen or an intent to a list screen, through to the HTTP calls answered by the hosts that the
 * static initializer starts with TestHost.startStandIns(). Helper methods sign in to Instagram,
 * App.net, Feedly, Google+, Flickr, Tumblr and Facebook the way each login screen does, and store
 * the accounts that the later list screens read. Each next screen is built from the intent the
 * previous one started, read back from the activity shadow. Loading runs off the main thread, so
 * most checks poll with Wait.until. View helpers (find, findText, tapCount, click) reach into
 * rendered rows, dialogs and popups the way a tap would. Seeded users and texts in the hosts' data
 * fix the exact counts and strings the assertions expect.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jp.velvitia.hamoooooon.facebook.FacebookLogin;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity;
import jp.velvitia.stub.instagram.InstagramStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import jp.velvitia.stub.web.WebHosts;
import jp.velvitia.stub.yo.YoStub;
import jp.velvitia.hamoooooon.support.FavstarItem;
import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.GPAccount;
import jp.velvitia.hamoooooon.instagram.AuthDialog;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.stub.feedly.FeedlyStub;
import jp.velvitia.stub.gplus.GPlusStub;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.android.controller.ActivityController;
import android.content.DialogInterface;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import jp.velvitia.stub.tumblr.TumblrStub;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The other networks' jobs from the program's start (the settings screen, a list screen) as far as the call that
 * reaches the network's host, which can't be had here.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    static { TestHost.startStandIns(); }

    static Intent intent(String activity) {
        // Builds an explicit intent by class name inside the app package; for example,
        // intent("SettingActivity") targets jp.velvitia.hamoooooon.SettingActivity.
        return new Intent().setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon." + activity);
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls every 10 ms up to 500 times, about 5 seconds, without idling any looper, so it
        // suits only conditions met on other threads. The last call fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Taps the preference as the settings list does. */
    static void click(PreferenceActivity screen, String key) {
        // Finds the row by identity in the root adapter, because onItemClick takes the row's flat
        // position among all rows and not the key.
        PreferenceScreen root = screen.getPreferenceScreen();
        ListAdapter rows = root.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == screen.findPreference(key)) {
                // The view and parent are null; the screen picks the preference from position i
                // alone, and the click then dispatches as from the list.
                root.onItemClick(null, null, i, 0);
                return;
            }
        }
        // Reached only when no row holds the key, so a renamed preference fails loudly instead of
        // doing nothing.
        fail("no preference " + key);
    }

    static SettingAllActivity allSettings() {
        // setup() runs the activity through create, start and resume, so the preference screen is
        // inflated before click() reads it.
        return Robolectric.buildActivity(SettingAllActivity.class, intent("SettingAllActivity")).setup().get();
    }

    static SettingActivity settings() {
        // Opened with TYPE 0 and the current account number from AppHelper; tests that set
        // PreferenceKey values for that number then act on the same account as this screen.
        return Robolectric.buildActivity(SettingActivity.class,
                intent("SettingActivity").putExtra("TYPE", 0)
                        .putExtra("UserNum", AppHelper.getCurrentNumber(RuntimeEnvironment.getApplication()))).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the type, the view itself included, or
     * null when none matches. For example, a dialog's decor view yields the WebView nested inside
     * the dialog's content.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String loaded(WebView view) {
        // Returns the URL that the WebView shadow recorded as last loaded.
        return shadowOf(view).getLastLoadedUrl();
    }

    static MessageWrapperListActivity facebookHome() {
        // The Type extra fb_me_home makes the shared list screen load the signed-in user's
        // Facebook home feed.
        return Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "fb_me_home")).setup().get();
    }

    @Test
    public void facebookSignInFromTheSettingsOpensTheHomeFeedOfTheSeededUser() throws Exception {
        SettingAllActivity settings = allSettings();
        // The facebook_regist preference starts FacebookLogin; its intent is taken from the
        // settings shadow and used to build the login.
        click(settings, "facebook_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FacebookLogin.class.getName(), next.getComponent().getClassName());

        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, next).setup().get();
        // The login shows its page in a dialog, so the WebView is found under that dialog's decor
        // view, and WebSignIn signs in as alice there.
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "alice");
        // Signing in finishes the login activity before the call returns, since this is checked
        // without waiting.
        assertTrue(login.isFinishing());
        // With the session just stored, openSession must return a session.
        assertNotNull(jp.velvitia.hamoooooon.facebook.FacebookUtil.openSession(login, false));

        MessageWrapperListActivity home = facebookHome();
        // At least four posts are awaited; item 0, the newest, has its place appended to its short
        // description in parentheses.
        assertTrue(Wait.until(() -> home.adapter != null && home.adapter.getCount() >= 4));
        assertEquals("Trying the new roast at Kyoto Coffee (Place:Kyoto Coffee)",
                ((PostItem) home.adapter.getItem(0)).getShortDescription(null, null));
    }

    @Test
    public void facebookRefusingTheStoredTokenAsksForANewSignIn() throws Exception {
        // Writes a token that the host never issued, with expires_in 0, into the session
        // preferences before the screen opens, so the feed load uses that token.
        RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
                .putString("access_token", "EAAnotissued").putLong("expires_in", 0).commit();
        MessageWrapperListActivity home = facebookHome();
        // The refusal shows as a toast asking the user to sign in again.
        assertTrue(Wait.until(() -> "Please sign in again.".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal, the list screen has started FacebookLogin.
        assertEquals(FacebookLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in to Instagram from the settings as the seeded user NAME. */
    private void instagramSignIn(String name) throws Exception {
        // Same flow as the Facebook sign-in through the settings dialog's WebView.
        SettingAllActivity settings = allSettings();
        click(settings, "instagram_regist");
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), name);
        // The user name is set on the settings screen's instagramClient after the sign-in
        // completes, so its value is polled.
        assertTrue(Wait.until(() -> name.equals(settings.instagramClient.getUserName())));
    }

    @Test
    public void instagramSignInFromTheSettingsOpensTheFeedWhoseLikeReachesTheStandIn() throws Exception {
        // Keeps the Instagram host's stub so ivy's access can be revoked later in the test.
        InstagramStub instagram = WebHosts.stub(InstagramStub.class);
        instagramSignIn("ivy");

        // The feed is opened from ivy's user screen through its options menu, which starts the
        // list screen; that intent is then read from the shadow.
        InstagramUserActivity me = Robolectric.buildActivity(InstagramUserActivity.class,
                intent("InstagramUserActivity").putExtra("UserId", "2001")).setup().get();
        me.onOptionsItemSelected(new RoboMenuItem(R.string.options_menu_instagram_feed));
        MessageWrapperListActivity feed = Robolectric.buildActivity(MessageWrapperListActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        // ivy's own media and those of jack and kate, whom she follows, newest first; not leo's.
        List<String> ids = Arrays.asList("1006_2003", "1005_2001", "1003_2003", "1002_2002", "1001_2001");
        // Exactly five items are awaited before the order is checked, so a partial load cannot
        // pass.
        assertTrue(Wait.until(() -> feed.adapter != null && feed.adapter.getCount() == 5));
        for (int i = 0; i < 5; i++) {
            assertEquals(ids.get(i), feed.adapter.getItem(i).getUniqueId());
        }

        // Item 4, 1001_2001, is the one not yet liked.
        PostItem tower = feed.adapter.getItem(4);
        assertFalse(tower.isFavorited2());
        // The like goes through the screen's row-action routing; isFavorited2 turns true once the
        // request has finished.
        feed.routeTweetAction(null, tower, true, false, false);
        assertTrue(Wait.until(tower::isFavorited2));
        List<String> liked = new ArrayList<>();
        // Reads the account's liked media back from the host, so the new like is seen where it was
        // stored and not only on the item.
        for (PostItem item : HamoooooonApplication.getInstance().getInstagramAccount().getLikedMedia(null, null)) {
            liked.add(item.getUniqueId());
        }
        // The new like, 1001_2001, must follow the two liked media already there.
        assertEquals(Arrays.asList("1003_2003", "1002_2002", "1001_2001"), liked);

        // ivy revokes the program's access: the next load reports the failure.
        instagram.revoke("ivy");
        // The same menu path starts a new feed screen, whose load must now fail with the toast.
        me.onOptionsItemSelected(new RoboMenuItem(R.string.options_menu_instagram_feed));
        Robolectric.buildActivity(MessageWrapperListActivity.class, shadowOf(me).getNextStartedActivity()).setup();
        assertTrue(Wait.until(() -> ShadowToast.showedToast("Fail to get instagram feed")));
    }

    /** Signs in to App.net from the settings as the stand-in's seeded user name, as the sign-in page's WebView does. */
    static AppNetAccount appNetSignIn(String name) throws Exception {
        // Starts the hosts, since this helper can be called from tests that do not rely on the
        // class initializer.
        TestHost.startStandIns();
        SettingAllActivity settings = allSettings();
        click(settings, "appnet_regist");
        // The appnet_regist preference starts AppNetLoginActivity, which is built from that
        // intent; its webView1 carries the sign-in page.
        AppNetLoginActivity login = Robolectric.buildActivity(AppNetLoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        WebSignIn.webView((WebView) login.findViewById(R.id.webView1), name);
        // Exactly one stored account is required, so get(0) is the account just signed in.
        assertTrue(Wait.until(() -> login.isFinishing() && HamoooooonApplication.getInstance().getAppNetAccounts().size() == 1));
        return HamoooooonApplication.getInstance().getAppNetAccounts().get(0);
    }

    static MessageWrapperListActivity appNetScreen(String type, String token) {
        // The type selects which App.net list the screen loads, for example AppNet.HomeStream; the
        // token is the one the stored account holds.
        return Robolectric.buildActivity(MessageWrapperListActivity.class, intent("MessageWrapperListActivity")
                .putExtra("Type", type).putExtra("AppNetAccessToken", token)).setup().get();
    }

    static List<String> appNetTexts(MessageWrapperListActivity screen) {
        // Collects the text of each App.net post in row order and skips rows that are not App.net
        // PostItems, so index 0 is the top App.net post.
        ListAdapter rows = ((ListView) screen.findViewById(R.id.timeline_tl)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof PostItem && ((PostItem) rows.getItem(i)).isAppNetPost()) {
                texts.add(((PostItem) rows.getItem(i)).getAppNetPost().text);
            }
        }
        return texts;
    }

    // App.net: the sign-in stores the account, whose home stream shows the followed users' posts and takes a new one.
    @Test
    public void appNetSignInStoresTheAccountWhoseHomeStreamShowsAndTakesPosts() throws Exception {
        AppNetAccount alice = appNetSignIn("alice");
        assertEquals("alice", alice.getUser().username);

        // The home stream is opened with the signed-in account's own access token.
        MessageWrapperListActivity home = appNetScreen("AppNet.HomeStream", alice.getAccessToken());
        // The home stream must show a post from a followed user but not dave's post.
        assertTrue(Wait.until(() -> appNetTexts(home).contains("Lunch with @bob and @carol")));
        assertFalse(appNetTexts(home).contains("Hello App.net from dave #hello"));
        ((EditText) home.findViewById(R.id.status)).setText("Posted through the stand-in");
        // The status box is filled and input is tapped; the new post must come back as the top
        // App.net row.
        home.findViewById(R.id.input).performClick();
        assertTrue(Wait.until(() -> appNetTexts(home).get(0).equals("Posted through the stand-in")));
    }

    // The interactions that the list screen loads are stored for it: another user's star of the account's post shows.
    @Test
    public void appNetInteractionListShowsAnotherUsersStar() throws Exception {
        AppNetAccount alice = appNetSignIn("alice");
        // The interactions list gets the same access token extra as the stream screens.
        AppNetInteractionListActivity screen = Robolectric.buildActivity(AppNetInteractionListActivity.class,
                intent("AppNetInteractionListActivity").putExtra("AppNetAccessToken", alice.getAccessToken())).setup().get();
        assertTrue(Wait.until(() -> {
            ListAdapter rows = ((ListView) screen.findViewById(R.id.timeline_tl)).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // Rows are Cursor rows; each match reads its action and itemBody columns by name.
                Cursor row = (Cursor) rows.getItem(i);
                String body = row.getString(row.getColumnIndex("itemBody"));
                // A match is a star action whose body holds alice's post and names bob.
                if ("star".equals(row.getString(row.getColumnIndex("action"))) && body.contains("Lunch with @bob and @carol") && body.contains("@bob")) {
                    return true;
                }
            }
            return false;
        }));
    }

    // A token that App.net refuses: the stream's loader tells that it failed.
    @Test
    public void appNetStreamWithARefusedTokenSaysItFailed() throws Exception {
        TestHost.startStandIns();
        // A token the host never issued; the screen gets no data and must report the failure.
        appNetScreen("AppNet.HomeStream", "revoked-token");
        // The toast text is fail followed by the stream type.
        assertTrue(Wait.until(() -> "fail AppNet.HomeStream".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void yoFromTheSettingsReachesTheYoService() throws Exception {
        YoStub yo = WebHosts.stub(YoStub.class);
        // The Yo count is read before the tap, so only the Yo this tap sends is counted.
        int before = yo.yos();
        SettingActivity settings = settings();
        click(settings, "arigatoyo");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The preference shows a dialog with the Yo title, and no button of it is pressed; the
        // count must still rise by exactly one.
        assertEquals(settings.getString(R.string.yo_dialog_title), shadowOf(dialog).getTitle().toString());
        // The local waitFor is used because the Yo is sent off the main thread and no looper needs
        // idling.
        waitFor(() -> yo.yos() == before + 1);
    }

    @Test
    public void favstarBestListsTheUsersFavouritedTweetsWithTheirCounts() throws Exception {
        // The Favstar list is opened for bob's screen name while alice is signed in.
        SignIn.alice(RuntimeEnvironment.getApplication());
        FavstarItemListActivity list = Robolectric.buildActivity(FavstarItemListActivity.class,
                intent("FavstarItemListActivity").putExtra("ScreenName", "bob").putExtra("Type", 0)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.timeline_tl);
        // Polls the adapter until the first entries arrive from the host.
        assertTrue(Wait.until(() -> rows.getAdapter().getCount() > 0));
        // Item 0 must be the seeded status ending in 0002, with 2 favourites and 1 retweet.
        FavstarItem best = (FavstarItem) rows.getAdapter().getItem(0);
        assertEquals(1700000000000000002L, best.statusId);
        assertEquals(2, best.favCount);
        assertEquals(1, best.retweetCount);
    }

    @Test
    public void evernoteSignInFromTheSettingsLinksTheAccountAndListsItsNotebooksAndTags() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "evernote_regist");
        // As with Facebook, the sign-in page sits in a dialog's WebView.
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        WebSignIn.webView(page, "erin");
        // After the sign-in the settings screen starts the Evernote account list; it must hold
        // erin's account as its only row.
        EvernoteAccountListActivity list = Robolectric.buildActivity(EvernoteAccountListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.timeline_tl);
        assertEquals(1, rows.getCount());
        // A null view is passed because only the position matters to the click handler here.
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        EvernoteAccountActivity screen = Robolectric.buildActivity(EvernoteAccountActivity.class, open).setup().get();
        // The account screen's title names the signed-in user.
        assertEquals("Evernote Account(erin)", screen.getTitle().toString());
        ListView entries = (ListView) screen.findViewById(R.id.timeline_tl);
        // Joins the first TextView text of every row between bars, e.g. |Reading(2)|java(1)|, so a
        // name and its count match a whole row and not part of a longer one.
        java.util.concurrent.Callable<String> texts = () -> {
            StringBuilder line = new StringBuilder("|");
            for (int i = 0; i < entries.getAdapter().getCount(); i++) {
                line.append(find(entries.getAdapter().getView(i, null, entries), TextView.class).getText()).append('|');
            }
            return line.toString();
        };
        // The wait rebuilds the text on each poll, since notebooks and tags arrive after the
        // screen opens.
        assertTrue(Wait.until(() -> texts.call().contains("|Reading(2)|") && texts.call().contains("|java(1)|")));
    }

    @Test
    public void settingsSavedToEvernoteLoadBackFromTheirNote() throws Exception {
        SettingAllActivity all = allSettings();
        click(all, "evernote_regist");
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "frank");
        // The account number selects the per-account preference that the round trip checks.
        int number = AppHelper.getCurrentNumber(all);
        // Set to 10 before the save and to 0 after it, so reading 10 back at the end can only come
        // from the note.
        PreferenceKey.CHECK_MENTION_MIN.setString(number, "10");
        SettingActivity settings = settings();
        click(settings, "menu_save_file_setting_evernote");
        // Saving first asks for a name in a dialog; mine is typed, then confirmed.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.EditSearchText)).setText("mine");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast shows once the settings note has been written.
        assertTrue(Wait.until(() -> "Settings saved.".equals(ShadowToast.getTextOfLatestToast())));
        PreferenceKey.CHECK_MENTION_MIN.setString(number, "0");

        // The load entry opens a notes list, which is built from the intent that settings started.
        click(settings, "menu_load_file_setting_evernote");
        MessageWrapperListActivity notes = Robolectric.buildActivity(MessageWrapperListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) notes.findViewById(R.id.timeline_tl);
        // More than one row is awaited before row 0 is taken as the saved settings note.
        assertTrue(Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1));
        // Clears the intents already recorded, so the check below sees only an activity started by
        // the load.
        shadowOf(notes).clearNextStartedActivities();
        rows.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The load is confirmed in a dialog; afterwards the screen starts an activity, and that
        // start marks the load as done.
        assertTrue(Wait.until(() -> shadowOf(notes).getNextStartedActivity() != null));
        assertEquals("10", PreferenceKey.CHECK_MENTION_MIN.getString(number));
    }

    @Test
    public void readLaterMarkAsReadTakesTheUnreadTagOffTheNote() throws Exception {
        // Signs alice in first; the read-later list works on top of a signed-in account.
        Wait.alice(RuntimeEnvironment.getApplication());
        click(allSettings(), "evernote_regist");
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "erin");
        // The first stored Evernote account's preference name selects both the list and the
        // session used below.
        String account = ((EvernoteAccount) HamoooooonApplication.getInstance().getEvernoteAccounts().get(0)).getPreferenceName();
        MessageWrapperListActivity later = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "Evernote.readLater").putExtra("PreferenceName", account))
                .setup().get();
        ListView rows = (ListView) later.findViewById(R.id.timeline_tl);
        // Waits for the rows and also until the UnRead tag's guid is known for the account.
        assertTrue(Wait.until(() -> rows.getCount() > 1
                && HamoooooonApplication.getInstance().findEvernoteTagGuid(account, "UnRead") != null));
        // This click must leave the poll task's popup open; its ListView holds the row's menu
        // items.
        later.handleItemClick((PostItem) rows.getItemAtPosition(0), true);
        ListView menu = find(later.getPollTask().getPopup().getContentView(), ListView.class);
        String read = later.getString(R.string.read_later_item);
        // Entries are matched by their title text; each matching entry is clicked.
        for (int i = 0; i < menu.getCount(); i++) {
            if (read.equals(String.valueOf(((android.view.MenuItem) menu.getItemAtPosition(i)).getTitle()))) {
                menu.performItemClick(null, i, i);
            }
        }
        com.evernote.client.oauth.android.EvernoteSession session = StringUtils.getEvernoteSession(later, account);
        com.evernote.edam.notestore.NoteFilter unread = new com.evernote.edam.notestore.NoteFilter();
        // Evernote's search words match notes that carry both tags, so zero results means the note
        // lost its UnRead tag.
        unread.setWords("tag:HamoooooonAfterReading tag:UnRead");
        assertTrue(Wait.until(() -> session.createNoteStore().findNotes(session.getAuthToken(), unread, 0, 10).getTotalNotes() == 0));
    }

    @Test
    public void linkedAccountIsEditedOnItsWebSiteFromTheOptionsMenu() {
        // Stores an Instagram account first; the chooser is then expected to offer Instagram(WEB).
        new jp.velvitia.hamoooooon.instagram.AccountPreferences(RuntimeEnvironment.getApplication())
                .saveAccount("token", "42", "ivy", "Ivy", "");
        // A Tumblr followers list is used only as a screen whose options menu has the edit-profile
        // entry.
        TumblrUserListActivity screen = Robolectric.buildActivity(TumblrUserListActivity.class,
                intent("TumblrUserListActivity").putExtra("Type", "Followers").putExtra("Hostname", "alice"))
                .setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.string.options_edit_profile_account));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        int instagram = -1;
        // Instagram(WEB) is found by its label, because its position depends on which accounts the
        // chooser lists.
        for (int i = 0; i < items.getCount(); i++) {
            if ("Instagram(WEB)".equals(items.getItemAtPosition(i))) {
                instagram = i;
            }
        }
        shadowOf(chooser).clickOnItem(instagram);
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The choice opens Instagram's account edit page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://instagram.com/accounts/edit/", web.getDataString());
    }

    @Test
    public void tweetMarkerSavesTheHomeReadMarkAndRestoresIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.alice(app);
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        // More than three tweets are needed, so position 2 can be scrolled to the top.
        assertTrue(Wait.until(() -> home.tweetAdapter.getCount() > 3));
        ListView list = home.getTimelineListView();
        list.setSelection(2);
        // Idling the main looper lays out the list, so getFirstVisiblePosition reflects the
        // selection.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The id of the top visible tweet is what the mark saves and what the restore must scroll
        // back to.
        long marked = home.tweetAdapter.getItem(list.getFirstVisiblePosition()).getId();
        home.handleRequestAction(R.string.tweet_marker_mark, null, null, null, "");
        assertTrue(Wait.until(() -> app.getString(R.string.save_mark_tweet).equals(ShadowToast.getTextOfLatestToast())));

        // Scrolling back to 0 first means only a real jump to the marked tweet can pass the final
        // check.
        list.setSelection(0);
        home.handleRequestAction(R.string.tweet_marker_mark_restore, null, null, null, "");
        // The timeline scrolls to the mark a quarter of a second after the answer arrives.
        assertTrue(Wait.until(() -> {
            // Each poll moves the main looper clock 100 ms forward, so delayed work posted by the
            // answer gets to run while the test waits.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return app.getString(R.string.restore_tweet_mark).equals(ShadowToast.getTextOfLatestToast());
        }));
        // One more second of looper time covers the quarter-second scroll delay before the
        // position is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(marked, home.tweetAdapter.getItem(list.getFirstVisiblePosition()).getId());
    }

    /** Feedly account from the settings: the sign-in page approved as alice, the code taken and the account stored. */
    static FeedlyAccount feedlySignIn() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "feedly_regist");
        // The feedly_regist preference starts FeedlyRegistActivity, which is built from the
        // recorded intent.
        FeedlyRegistActivity login = Robolectric.buildActivity(FeedlyRegistActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        WebSignIn.webView(login.webView, "alice");
        // Success means the login has finished and exactly one Feedly account is stored, so get(0)
        // is this one.
        assertTrue(Wait.until(() -> login.isFinishing() && StringUtils.getFeedlyAccounts(login).size() == 1));
        return StringUtils.getFeedlyAccounts(login).get(0);
    }

    @Test
    public void feedlySignInFromTheSettingsShowsTheAccountsEntries() throws Exception {
        FeedlyAccount account = feedlySignIn();
        // The display name comes from the profile the host returned for alice.
        assertEquals("Alice", account.getDisplayName());

        // The account's options-menu item opens the first page of all its feeds' entries, newest first, with their unread state.
        MessageWrapperListActivity list = Robolectric.buildActivity(MessageWrapperListActivity.class,
                MessageWrapperListActivity.createFeedlyEntryListIntent(account,
                        FeedlyClient.buildCategoryId(account.getProfileId(), "global.all"))).setup().get();
        // Exactly 20 entries are awaited, one full first page, before item positions are checked.
        assertTrue(Wait.until(() -> list.adapter != null && list.adapter.getCount() == 20));
        assertEquals("Virtual threads at work", list.adapter.getItem(0).getFeedlyTitle());
        // Items 0 and 6 cover both read states: 0 is unread, 6 has been read.
        assertTrue(list.adapter.getItem(0).isUnread());
        assertEquals("Streams in depth", list.adapter.getItem(6).getFeedlyTitle());
        assertFalse(list.adapter.getItem(6).isUnread());
    }

    @Test
    public void feedlyTokenRefusedAsExpiredIsRefreshedAndSignOutRevokesIt() throws Exception {
        FeedlyAccount account = feedlySignIn();
        String first = account.getAccessToken();
        // From now on the Feedly host refuses current tokens as expired.
        WebHosts.stub(FeedlyStub.class).expireTokens();
        try {
            // The first call with the old token must throw, and the refusal must mark the stored
            // account as expired.
            FeedlyClient.forAccount(account).getTags();
            fail("an expired token is refused");
        } catch (Exception refused) {
            assertTrue(account.isExpired());
        }
        // The next call must refresh the token and succeed, returning the two seeded tags.
        assertEquals(2, FeedlyClient.forAccount(account).getTags().size());
        // The stored account now holds a different token from the one read right after sign-in, so
        // the refresh was saved.
        assertFalse(first.equals(StringUtils.getFeedlyAccounts(RuntimeEnvironment.getApplication()).get(0).getAccessToken()));

        MessageWrapperListActivity list = Robolectric.buildActivity(MessageWrapperListActivity.class,
                MessageWrapperListActivity.createFeedlyEntryListIntent(account, "feed/https://java.example.com/feed")).setup().get();
        // The logout menu item removes the stored account; afterwards the account's token is
        // refused and the account is marked expired again.
        list.onOptionsItemSelected(new RoboMenuItem(R.string.options_menu_logout_feedly));
        assertTrue(Wait.until(() -> StringUtils.getFeedlyAccounts(list).isEmpty()));
        try {
            FeedlyClient.forAccount(account).getTags();
            fail("a revoked token is refused");
        } catch (Exception revoked) {
            assertTrue(account.isExpired());
        }
    }

    /** Google+ account from the settings: the consent page approved as alice, the code read from its title and the account stored. */
    static GPAccount googlePlusSignIn() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "googleplus_regist");
        // googleplus_regist starts GooglePlusAuthActivity, built from the recorded intent; its
        // webView carries the consent page.
        GooglePlusAuthActivity login = Robolectric.buildActivity(GooglePlusAuthActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        WebSignIn.webView(login.webView, "alice");
        HamoooooonApplication app = HamoooooonApplication.getInstance();
        // Exactly one stored Google+ account is required, so get(0) is the account just made.
        assertTrue(Wait.until(() -> login.isFinishing() && StringUtils.loadGpAccounts(app).size() == 1));
        return StringUtils.loadGpAccounts(app).get(0);
    }

    static MessageWrapperListActivity googlePlusList(String extra, String value, GPAccount account) {
        // The extra names the list's source, GPlusUserId for a person's activities or GPlusQuery
        // for a search, and GPAccountID picks the stored account.
        return Robolectric.buildActivity(MessageWrapperListActivity.class, intent("MessageWrapperListActivity")
                .putExtra("Type", "Gplus.Activity.List").putExtra(extra, value)
                .putExtra("GPAccountID", account.getAccountId())).setup().get();
    }

    @Test
    public void googlePlusSignInFromTheSettingsShowsThePersonsActivitiesAndCircle() throws Exception {
        GPAccount account = googlePlusSignIn();
        assertEquals("Alice Example", account.getGpUser().getDisplayName());

        // The account's options-menu item opens "me": the person's public activities, newest first.
        MessageWrapperListActivity list = googlePlusList("GPlusUserId", "me", account);
        // Three activities are expected; item 0, the newest, has 5 as its favourite count.
        assertTrue(Wait.until(() -> list.adapter != null && list.adapter.getCount() == 3));
        assertEquals("Coffee in the park today, the leaves are turning.", list.adapter.getItem(0).getRawText());
        assertEquals(5, list.adapter.getItem(0).getFavoriteCount());

        // The author's picture opens the people that the person shows in circles.
        SnsUserListActivity people = Robolectric.buildActivity(SnsUserListActivity.class,
                SnsUserListActivity.createGooglePlusIntent(account.getAccountId(), "me")).setup().get();
        // The circle list is opened with the same account and the person me.
        List<String> names = new ArrayList<>();
        assertTrue(Wait.until(() -> {
            // The ListView is looked up again on each poll, and names is cleared each time, so
            // only the last poll's rows count.
            ListAdapter rows = find(people.getWindow().getDecorView(), ListView.class).getAdapter();
            names.clear();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof SocialAccount) names.add(((SocialAccount) rows.getItem(i)).getName());
            }
            return names.size() == 3;
        }));
        // The three names are expected in the list's row order.
        assertEquals(Arrays.asList("Bob Sample", "Carol Test", "Dave Walker"), names);
    }

    @Test
    public void googlePlusSearchLoadsTheNextPageWithItsTokenAndAnExpiredTokenIsRefreshed() throws Exception {
        GPlusStub stub = WebHosts.stub(GPlusStub.class);
        // A lifetime of 3 is set while signing in, so the token issued then soon turns invalid;
        // finally puts 3600 back even if the sign-in throws, so later tokens last.
        stub.lifetime = 3;
        GPAccount account;
        try {
            account = googlePlusSignIn();
        } finally {
            stub.lifetime = 3600;
        }
        // Waits until the stored token is no longer valid, so the search must refresh it before
        // loading.
        assertTrue(Wait.until(() -> !account.getGpUserToken().isValid()));
        MessageWrapperListActivity search = googlePlusList("GPlusQuery", "today", account);
        assertTrue(Wait.until(() -> search.adapter != null && search.adapter.getCount() == 10));
        // The stored token now differs from the expired one that account still holds, so the
        // refresh was saved.
        assertFalse(account.getGpUserToken().getAccessToken().equals(
                StringUtils.loadGpAccounts(HamoooooonApplication.getInstance()).get(0).getGpUserToken().getAccessToken()));
        // The next page is loaded with the page token from the first load; one more item, 11 in
        // all, is expected.
        search.loadNextPage(false);
        assertTrue(Wait.until(() -> search.adapter.getCount() == 11));
        // The item at index 10 is the single activity on the second page.
        assertEquals("Rainy day, tea and today's paper.", search.adapter.getItem(10).getRawText());
    }

    /** The Flickr photos that a list screen shows. */
    static List<PostItem> photos(MessageWrapperListActivity screen) {
        List<PostItem> photos = new ArrayList<>();
        // Keeps only Flickr PostItems in row order; a null adapter gives an empty list.
        ListAdapter rows = screen.getTimelineListView().getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof PostItem && ((PostItem) rows.getItem(i)).isFlickr()) photos.add((PostItem) rows.getItem(i));
        }
        return photos;
    }

    static List<String> photoTitles(MessageWrapperListActivity screen) {
        List<String> titles = new ArrayList<>();
        // Photo titles in the same order as photos() returns them.
        for (PostItem photo : photos(screen)) titles.add(photo.getFlickrPhoto().getTitle());
        return titles;
    }

    /** Signs alice in to Flickr with her seeded access token, as the sign-in screen stores it. */
    static com.googlecode.flickrjandroid.Flickr flickrAlice() {
        LoginPrompt account = new LoginPrompt(RuntimeEnvironment.getApplication());
        // Saves alice's seeded Flickr token as the sign-in would, and createClient builds a client
        // from the stored token; calling this also signs the app in to Flickr.
        account.saveOAuthToken("alice", "10001@N01", "72157000000010001-5eedacce55a11ce0", "5ed6ee5bbb45b3c5", "");
        return account.createClient();
    }

    static Set<String> flickrFavourites(String nsid) throws Exception {
        Set<String> ids = new HashSet<>();
        // Reads page 1, up to 100 favourites, of the given user through alice's client; ids alone
        // are kept, so membership checks ignore order.
        for (com.googlecode.flickrjandroid.photos.Photo p : flickrAlice().getFavoritesInterface().getList(nsid, null, null, 100, 1, new HashSet<>())) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void flickrSignInFromTheImageHostSettingThenFlickrHomeShowsTheUsersPublicPhotos() throws Exception {
        // Signs alice in on the main account, which the settings screen opens for.
        Wait.alice(RuntimeEnvironment.getApplication());
        SettingActivity settings = settings();
        ((ListPreference) settings.findPreference("image_upload_provider_key")).setValue("FLICKR");
        // Setting FLICKR as the image host starts the Flickr sign-in activity; it is built from
        // the intent the settings shadow recorded.
        ActivityController<FlickrjAndroidSampleActivity> signIn = Robolectric.buildActivity(FlickrjAndroidSampleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        // The request token's authorize page opens in the browser; alice approves it there, and Flickr sends the
        // browser to the callback, which the manifest hands to the waiting sign-in screen.
        Intent[] page = new Intent[1];
        // The assignment inside the condition keeps the first browser intent that the sign-in
        // starts; the array lets the lambda store it.
        assertTrue(Wait.until(() -> (page[0] = shadowOf(signIn.get()).getNextStartedActivity()) != null));
        Intent callback = WebSignIn.browser(page[0].getDataString(), "alice");
        // Resolving the callback through the package manager checks that the manifest routes it to
        // the sign-in screen. LAUNCH_SINGLE_TASK makes the callback arrive as a new intent on that
        // screen instead of a second instance.
        ActivityInfo route = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo;
        assertEquals(FlickrjAndroidSampleActivity.class.getName(), route.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, route.launchMode);
        // pause, newIntent, resume deliver the callback the way a singleTask activity receives it.
        signIn.pause().newIntent(callback).resume();
        assertTrue(Wait.until(() -> signIn.get().isFinishing()));
        // The toast is read once the sign-in has finished.
        assertEquals("Authorization Succeed!!", ShadowToast.getTextOfLatestToast());

        LauncherGridActivity grid = Robolectric.buildActivity(LauncherGridActivity.class,
                intent("LauncherGridActivity").putExtra("Exec", true)).setup().get();
        // The launcher item starts a list screen; its intent is read from the grid's shadow and
        // used to build the Flickr home list.
        LauncherHelper.launchItem(grid, new LauncherItem(54));
        MessageWrapperListActivity home = Robolectric.buildActivity(MessageWrapperListActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // Both of alice's listed photos must appear; the two other titles must not.
        assertTrue(Wait.until(() -> photoTitles(home).containsAll(List.of("Morning coffee", "Sunset over the bay"))));
        assertFalse(photoTitles(home).contains("Family dinner"));
        assertFalse(photoTitles(home).contains("Harbour lights"));
    }

    @Test
    public void aPictureWithFlickrAsTheImageHostIsUploadedThereAndTheTweetCarriesItsLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
        // Keeps alice's Flickr client for reading the uploaded photo's info at the end.
        com.googlecode.flickrjandroid.Flickr flickr = flickrAlice();
        PreferenceKey.IMAGE_UPLOAD_PROVIDER.setString(app, "FLICKR");
        File picture = new File(app.getCacheDir(), "bay.png");
        // Writes decoded bytes to bay.png in the cache directory so the share intent can point at
        // a real file.
        Files.write(picture.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        String text = "Evening at the bay " + System.nanoTime();
        // ACTION_SEND with EXTRA_STREAM makes the compose screen attach the file; tapping input
        // posts the text with the picture.
        Robolectric.buildActivity(PostOnlyActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)).putExtra("UserId", 1).putExtra("Init", text))
                .setup().get().findViewById(R.id.input).performClick();
        String[] tweet = new String[1];
        assertTrue(Wait.until(() -> {
            for (twitter4j.Status s : AppHelper.getInstance2().createTwitter(app, 1).getUserTimeline()) {
                // Matches by prefix because the upload link is appended after the text; the last
                // such status on the timeline is kept.
                if (s.getText().startsWith(text)) tweet[0] = s.getText();
            }
            return tweet[0] != null;
        }));
        // The link's path is a base58 code; decodeBase58 turns it back into the numeric photo id,
        // which is passed to getInfo as a decimal string.
        Matcher link = Pattern.compile("http://flic\\.kr/p/(\\w+)").matcher(tweet[0]);
        assertTrue(tweet[0], link.find());
        // The uploaded photo's title on Flickr must equal the posted text.
        assertEquals(text, flickr.getPhotosInterface().getInfo("" + LinkSpan.decodeBase58(link.group(1)), null).getTitle());
    }

    @Test
    public void aFlickrPhotoIsFavouritedAndUnfavouritedFromItsRow() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        // Stores alice's token so the list screen can search Flickr as her.
        flickrAlice();
        MessageWrapperListActivity search = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "Flickr.PhotoSearch").putExtra("Query", "harbour"))
                .setup().get();
        assertTrue(Wait.until(() -> photoTitles(search).contains("Harbour lights")));
        PostItem photo = photos(search).get(0);
        // This row action must favourite the photo; the wait below checks both Flickr's favourites
        // and the item's own flag.
        search.routeTweetAction(null, photo, true, true, true);
        assertTrue(Wait.until(() -> flickrFavourites("10001@N01").contains("53000000006") && photo.isFavorited2()));
        // dispatchTweetAction on the same item must take the favourite away on Flickr.
        search.dispatchTweetAction(null, photo);
        assertTrue(Wait.until(() -> !flickrFavourites("10001@N01").contains("53000000006")));
    }

    /** Signs in to Tumblr as the login screen does: the access token, then the user info that Tumblr gives for it. */
    static void tumblrSignIn(String token, String secret) throws Exception {
        PreferenceKey.TumblrToken.setStringValue(token);
        PreferenceKey.TumblrSecret.setStringValue(secret);
        // Asks the Tumblr host for the user info with the stored pair and keeps its string form,
        // as the login screen does.
        HamoooooonApplication.getInstance().setTumblrUserInfo(new TumblrClient(token, secret).getUserInfo().toString());
    }

    /** A Tumblr list screen once its posts have loaded. */
    static MessageWrapperListActivity tumblrList(Intent intent) throws Exception {
        // Sets the list screen's component on the caller's intent, so callers pass only the
        // extras.
        MessageWrapperListActivity list = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity")).setup().get();
        // Returns once at least one Tumblr post shows.
        assertTrue(Wait.until(() -> !tumblrPosts(list).isEmpty()));
        return list;
    }

    /** Each Tumblr post of the list as its blog and text. */
    static List<String> tumblrPosts(MessageWrapperListActivity list) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
            PostItem post = list.adapter.getItem(i);
            // Each entry is blog name, colon, trimmed plain text; a title and body run together,
            // as in New blendThe autumn blend is in.
            if (post != null && post.isTumblrPost()) posts.add(post.getScreenName2() + ": " + post.getPlainText().trim());
        }
        return posts;
    }

    /** Taps the row's button of that text and confirms. */
    static void tapAndConfirm(MessageWrapperListActivity list, int row, String button) {
        // Renders the row afresh, clicks the TextView whose text is the button label, then presses
        // the positive button of the confirmation dialog.
        View view = list.adapter.getView(row, null, list.getTimelineListView());
        findText(view, button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static View findText(View view, String text) {
        // Depth-first search for a TextView whose text equals the label exactly; returns null when
        // none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Tumblr: sign-in from the settings through the browser and the callback, the dashboard of the followed
    // blogs, then a like that the likes show and an unlike that takes it away.
    @Test
    public void tumblrSignInFromTheSettingsShowsTheDashboardAndTheLikes() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        // The account's settings (the buttons under each row among them), as its home screen reads them when it opens.
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        SettingAllActivity settings = allSettings();
        // tumblr_regist starts TumblrLoginActivity, which is built from the recorded intent.
        click(settings, "tumblr_regist");
        TumblrLoginActivity login = Robolectric.buildActivity(TumblrLoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Intent[] browser = new Intent[1];
        // Waits for the browser intent the login starts; the array lets the lambda keep it.
        assertTrue(Wait.until(() -> (browser[0] = shadowOf(login).getNextStartedActivity()) != null));
        // WebSignIn.browser approves the authorize page as bob and returns the callback intent;
        // the package manager must route it to TumblrLoginActivity.
        Intent callback = WebSignIn.browser(browser[0].getDataString(), "bob");
        assertEquals(TumblrLoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo.name);
        // A login activity built from the callback intent completes the sign-in.
        Robolectric.buildActivity(TumblrLoginActivity.class, callback).setup();
        HamoooooonApplication app = HamoooooonApplication.getInstance();
        assertTrue(Wait.until(() -> app.getTumblrBlogNames() != null));
        // bob owns two blogs, and their names are listed in this order.
        assertEquals(List.of("bob", "bobphotos"), app.getTumblrBlogNames());

        MessageWrapperListActivity dashboard = tumblrList(new Intent().putExtra("Type", "tumblr_home"));
        // The dashboard lists posts from the followed blogs, newest first, each as blog: text.
        assertEquals(List.of("carol: My desk", "carol: StreamsReading about java streams.", "bobphotos: Latte art",
                "carol: New blendThe autumn blend is in.", "bob: New blendThe autumn blend is in.",
                "alice: Hello TumblrMy first post here."), tumblrPosts(dashboard));
        // The Fav button on the top post likes it, after the confirmation.
        tapAndConfirm(dashboard, 0, "Fav");
        assertTrue(Wait.until(() -> dashboard.adapter.getItem(0).isFavorited2()));

        MessageWrapperListActivity likes = tumblrList(new Intent().putExtra("Type", "tumblr_user_likes"));
        // The like of carol's My desk tops the likes, ahead of the two posts liked before.
        assertEquals(List.of("carol: My desk", "dave: A cup of coffee", "alice: Hello TumblrMy first post here."),
                tumblrPosts(likes));
        // Unfav on the top like, then a newly loaded likes list must no longer hold it.
        tapAndConfirm(likes, 0, "Unfav");
        assertTrue(Wait.until(() -> !likes.adapter.getItem(0).isFavorited2()));
        assertEquals(List.of("dave: A cup of coffee", "alice: Hello TumblrMy first post here."),
                tumblrPosts(tumblrList(new Intent().putExtra("Type", "tumblr_user_likes"))));
    }

    // Tumblr posts from the compose screen with the blog as its multi-post account: a text, then a shared picture
    // with its caption, each at the top of the blog.
    @Test
    public void tumblrTextAndPhotoPostsFromTheComposeScreenTopTheBlog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
        // Signing in as dave makes his blog the first of FeedTypes.getTumblrBlogs(), which
        // tumblrCompose posts to.
        tumblrSignIn("seedtokendave", "seedsecretdave");
        Intent blog = new Intent().putExtra("Type", "tumblr_blog_posts").putExtra("HostName", "dave");
        java.io.File picture = new java.io.File(app.getCacheDir(), "tea.png");
        // The picture file gets ComposePostTest.PNG's bytes so it can be shared as a stream.
        java.nio.file.Files.write(picture.toPath(), ComposePostTest.PNG);

        TumblrStub tumblr = WebHosts.stub(TumblrStub.class);
        // Each post is checked at index 0 of the stub's texts for dave, where it must appear as
        // the newest.
        tumblrCompose(new Intent(), "Sketching today");
        assertTrue(Wait.until(() -> tumblr.texts("dave").get(0).equals("Sketching today")));
        tumblrCompose(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(picture)), "A cup of tea");
        assertTrue(Wait.until(() -> tumblr.texts("dave").get(0).equals("A cup of tea")));
        MessageWrapperListActivity posts = tumblrList(blog);
        // The blog screen lists both new posts above the seeded one.
        assertEquals(List.of("dave: A cup of tea", "dave: Sketching today", "dave: A cup of coffee"), tumblrPosts(posts));
        // The photo post has one photo URL group: the shared picture.
        assertEquals(1, posts.adapter.getItem(0).getTumblrItem().getPhotoUrlGroups(false).size());
    }

    /** The compose screen with the text, posting from the first Tumblr blog as its multi-post account. */
    static void tumblrCompose(Intent intent, String text) {
        // Opens the compose screen with the text and the caller's extras, so an ACTION_SEND intent
        // attaches its stream.
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                intent.putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        screen.findViewById(R.id.multi_post_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Answers the picker with the first Tumblr blog's PostAccount, in the same JSON shape as
        // the account picker's result.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("PostAccountListJson",
                new com.google.gson.Gson().toJson(List.of(FeedTypes.getTumblrBlogs().get(0).getPostAccount()))));
        // Tapping input posts to the chosen blog.
        screen.findViewById(R.id.input).performClick();
    }

    // A token that Tumblr no longer takes (its user revoked the app): the dashboard gives its error message, and the
    // stored account stays as it was.
    @Test
    public void tumblrDashboardWithARevokedTokenSaysItCouldNotLoad() throws Exception {
        tumblrSignIn("seedtokencarol", "seedsecretcarol");
        // Requesting the Tumblr app settings URL with approve and revoke parameters makes the host
        // refuse carol's token on later calls.
        new java.net.URL("https://www.tumblr.com/settings/apps?approve=carol&revoke=YOUR_TUMBLR_CONSUMER_KEY").openStream().close();
        Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "tumblr_home")).setup();
        // The dashboard's failure shows as this toast.
        assertTrue(Wait.until(() -> "Could not load the messages.".equals(ShadowToast.getTextOfLatestToast())));
        // The failure leaves carol's stored blog names unchanged.
        assertEquals(List.of("carol"), HamoooooonApplication.getInstance().getTumblrBlogNames());
    }

    // Read later of a tweet's link: the tweet menu saves the link and the tweet as an unread note that the
    // read-later list's unread query finds.
    @Test
    public void readLaterOfATweetsLinkSavesItAsAnUnreadReadLaterNote() throws Exception {
        PeopleJobsTest.signInAlice();
        click(allSettings(), "evernote_regist");
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "frank");
        HelloSample home = Robolectric.buildActivity(HelloSample.class, intent("HelloSample")).setup().get();
        // Waits for all seven seeded home tweets to load.
        assertTrue(Wait.until(() -> home.tweetAdapter.getCount() == 7));
        int cafe = 0;
        while (!home.tweetAdapter.getItem(cafe).getText().contains("example.com/cafe")) cafe++;
        // The found position is copied into an effectively final local so the lambdas below can
        // use it.
        int row = cafe;
        home.timelineView.setSelection(row);
        assertTrue(Wait.until(() -> home.timelineView.getLastVisiblePosition() >= row));
        // getChildAt counts only visible children, so the first visible position is subtracted;
        // e.g. row 5 with row 3 first visible is child 2.
        home.timelineView.getChildAt(row - home.timelineView.getFirstVisiblePosition()).performLongClick();
        // Picks the read-later entry of the long-press menu, then the link to save.
        SavedTweetFolderTest.pick(home.getString(R.string.menuitem_url_after_reading));
        SavedTweetFolderTest.pick("https://example.com/cafe");
        String account = ((EvernoteAccount) HamoooooonApplication.getInstance().getEvernoteAccounts().get(0)).getPreferenceName();
        com.evernote.client.oauth.android.EvernoteSession session = StringUtils.getEvernoteSession(home, account);
        com.evernote.edam.notestore.NoteFilter unread = new com.evernote.edam.notestore.NoteFilter();
        // Both tags and the URL must match, and exactly one note must match, so the link was saved
        // once and marked unread.
        unread.setWords("tag:HamoooooonAfterReading tag:UnRead https://example.com/cafe");
        assertTrue(Wait.until(() -> session.createNoteStore().findNotes(session.getAuthToken(), unread, 0, 10).getTotalNotes() == 1));
    }

    // A new tag: a note's "Add a tag" > New tag makes the tag on the account and puts it on the note.
    @Test
    public void aNewTagFromAddATagIsMadeAndPutOnTheNote() throws Exception {
        PeopleJobsTest.signInAlice();
        SettingAllActivity settings = allSettings();
        click(settings, "evernote_regist");
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "erin");
        String account = ((EvernoteAccount) HamoooooonApplication.getInstance().getEvernoteAccounts().get(0)).getPreferenceName();
        EvernoteAccountListActivity accounts = Robolectric.buildActivity(EvernoteAccountListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ListView) accounts.findViewById(R.id.timeline_tl)).performItemClick(null, 0, 0);
        // The account list's only row opens erin's account screen.
        EvernoteAccountActivity screen = Robolectric.buildActivity(EvernoteAccountActivity.class,
                shadowOf(accounts).getNextStartedActivity()).setup().get();
        // Waits until the account's tags are loaded before the first entry is opened.
        assertTrue(Wait.until(() -> !StringUtils.getEvernoteTags(screen, account).isEmpty()));
        ((ListView) screen.findViewById(R.id.timeline_tl)).performItemClick(null, 0, 0);
        // The notes list is built from the intent the account screen started.
        MessageWrapperListActivity notes = Robolectric.buildActivity(MessageWrapperListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) notes.findViewById(R.id.timeline_tl);
        assertTrue(Wait.until(() -> rows.getCount() > 1));
        int k = 0;
        while (!"Kyoto trip".equals(((PostItem) rows.getItemAtPosition(k)).getEvernoteNote().getTitle())) k++;
        // The Kyoto trip note is found by title, so it does not matter where it sits in the list.
        PostItem kyoto = (PostItem) rows.getItemAtPosition(k);
        notes.handleItemClick(kyoto, true);
        // The row click opens the poll task's popup, whose menu holds the Add a tag entry.
        ListView menu = find(notes.getPollTask().getPopup().getContentView(), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            if (notes.getString(R.string.evernote_add_tag).equals(String.valueOf(((android.view.MenuItem) menu.getItemAtPosition(i)).getTitle()))) {
                menu.performItemClick(null, i, i);
            }
        }
        // In the tag chooser the negative button is the New tag choice; after Wait.settle the name
        // dialog is the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.settle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.EditSearchText)).setText("todo");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        com.evernote.client.oauth.android.EvernoteSession session = StringUtils.getEvernoteSession(notes, account);
        String guid = kyoto.getEvernoteNote().getGuid();
        assertTrue(Wait.until(() -> session.createNoteStore().getNote(session.getAuthToken(), guid, false, false, false, false).getTagGuids()
                .contains(session.findTagGuid("todo"))));
    }

    // Flickr: a comment written from a photo's comments list goes to Flickr as the signed-in user, and the
    // list, reloaded, shows it.
    @Test
    public void aFlickrCommentFromThePhotosCommentListReachesFlickrAndTheListShowsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Wait.alice(app);
        // bob's token is stored, so the comments list posts as bob and the check below reads as
        // bob.
        LoginPrompt bob = new LoginPrompt(app);
        bob.saveOAuthToken("bob", "10002@N01", "72157000000010002-5eedacce55b0b000", "5ecd9133183da749", "");
        MessageWrapperListActivity list = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "Flickr.CommentList").putExtra("FlickrPostId", "53000000004"))
                .setup().get();
        // The photo starts with one comment, so the posted one makes two.
        assertTrue(Wait.until(() -> list.adapter != null && list.adapter.getCount() == 1));
        // fbpost opens the text dialog; the text is sent when the positive button is pressed.
        list.findViewById(R.id.fbpost).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditSearchText)).setText("Is that the Rainbow Bridge?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Wait.until(() -> list.adapter.getCount() == 2));
        List<String> onFlickr = new ArrayList<>();
        // Reads the photo's comments from the host, each as author id and text, e.g. 10002@N01: Is
        // that the Rainbow Bridge?
        for (com.googlecode.flickrjandroid.photos.comments.Comment c : bob.createClient().getCommentsInterface().getList("53000000004", null, null)) {
            onFlickr.add(c.getAuthor() + ": " + c.getText());
        }
        assertTrue(onFlickr.toString(), onFlickr.contains("10002@N01: Is that the Rainbow Bridge?"));
    }

    // Tumblr: a text posted on the screen of the user's second blog tops that blog, not the first; then it is deleted.
    @Test
    public void tumblrTextPostedOnASecondBlogsScreenTopsThatBlog() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        tumblrSignIn("seedtokenbob", "seedsecretbob");
        TumblrStub tumblr = WebHosts.stub(TumblrStub.class);
        // HostName bobphotos opens bob's second blog, the one the new text must go to.
        Intent photos = new Intent().putExtra("Type", "tumblr_blog_posts").putExtra("HostName", "bobphotos");
        MessageWrapperListActivity blog = tumblrList(photos);
        // Posting from this screen's own text box sends to the blog shown on it.
        blog.getEditText().setText("Fresh beans arrived today");
        blog.findViewById(R.id.fbpost).performClick();
        assertTrue(Wait.until(() -> tumblr.texts("bobphotos").get(0).equals("Fresh beans arrived today")));
        // bob's first blog keeps its own top post, so the text did not go there.
        assertEquals("New blend", tumblr.texts("bob").get(0));
        // Reloads the second blog and deletes the new top post through its Delete button.
        tapAndConfirm(tumblrList(photos), 0, "Delete");
        assertTrue(Wait.until(() -> !tumblr.texts("bobphotos").contains("Fresh beans arrived today")));
    }

    // Tumblr: a photo post's "Download the photo" saves each of its photos.
    @Test
    public void tumblrPhotoPostsDownloadSavesItsTwoPhotos() throws Exception {
        tumblrSignIn("seedtokenbob", "seedsecretbob");
        MessageWrapperListActivity dashboard = tumblrList(new Intent().putExtra("Type", "tumblr_home"));
        // carol's My desk is found by its text, so its row position need not be known.
        PostItem desk = dashboard.adapter.getItem(tumblrPosts(dashboard).indexOf("carol: My desk"));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "desk");
        // DirPath tells the download where to save; two files must appear, one for each photo of
        // the post.
        dashboard.handleRequestAction(R.string.tumblr_menu_download_photo, new Intent().putExtra("DirPath", dir.getPath()), desk, null, "");
        assertTrue(Wait.until(() -> dir.list() != null && dir.list().length == 2));
        assertTrue(Wait.until(() -> "Success:Download ".equals(ShadowToast.getTextOfLatestToast())));
    }

    // Instagram: a liked post unfavourited from its row is unliked on Instagram and leaves the liked list.
    @Test
    public void instagramLikedPostUnfavouritedFromItsRowLeavesTheLikedList() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        instagramSignIn("kate");
        MessageWrapperListActivity liked = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "instagram_my_liked")).setup().get();
        // At least two liked posts are awaited; the top one is unfavourited.
        assertTrue(Wait.until(() -> liked.adapter != null && liked.adapter.getCount() >= 2));
        PostItem beans = liked.adapter.getItem(0);
        tapAndConfirm(liked, 0, "Unfav");
        assertTrue(Wait.until(() -> "Success".equals(ShadowToast.getTextOfLatestToast())));
        // The account's liked media, read again from the host, must no longer hold that post.
        assertFalse(HamoooooonApplication.getInstance().getInstagramAccount().getLikedMedia(null, null).contains(beans));
    }

    // Instagram: "Share the image" on a post sends the post's photo, the bytes that Instagram serves for it.
    @Test
    public void instagramPostsShareTheImageSendsItsPhoto() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        instagramSignIn("jack");
        MessageWrapperListActivity feed = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "instagram_home")).setup().get();
        assertTrue(Wait.until(() -> feed.adapter != null && feed.adapter.getCount() == 3));
        // Opens the third post's row menu through the poll task's popup.
        feed.handleItemClick(feed.adapter.getItem(2), true);
        ListView menu = find(feed.getPollTask().getPopup().getContentView(), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            if ("Share the image".equals(String.valueOf(((android.view.MenuItem) menu.getItemAtPosition(i)).getTitle()))) {
                menu.performItemClick(null, i, i);
            }
        }
        // The share entry must have started an ACTION_SEND with the photo file as EXTRA_STREAM.
        Intent sent = shadowOf(feed).getNextStartedActivity();
        assertNotNull("nothing was sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        File photo = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The file is compared byte for byte with what the media URL serves, so it must be the
        // photo as served.
        try (java.io.InputStream tower = new java.net.URL("https://api.instagram.com/media/ivyTower_s.jpg").openStream()) {
            assertTrue(Arrays.equals(tower.readAllBytes(), Files.readAllBytes(photo.toPath())));
        }
    }

    // Flickr: a search row's menu > Multiple selection, Check all, then the selection's "Download the photos" > (default)
    // saves each photo's original, and each saved file is a picture.
    @Test
    public void flickrSearchPhotosAllCheckedAreDownloadedAsPictures() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        flickrAlice();
        MessageWrapperListActivity search = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "Flickr.PhotoSearch").putExtra("Query", "sunset"))
                .setup().get();
        assertTrue(Wait.until(() -> photoTitles(search).containsAll(List.of("Big Ben at dusk", "Sunset over the bay"))));
        // Starts multiple selection from the first photo, checks every row with Check all, then
        // downloads the selection.
        search.handleRequestAction(R.string.menuitem_start_multi, new Intent(), photos(search).get(0), null, "");
        search.findViewById(R.id.multi_all_check).performClick();
        search.handleRequestAction(R.string.base_context_multi_select_download_photo, null, null, null, "");
        // The toast carries the count, 2, one for each photo the search found.
        assertTrue(Wait.until(() -> "Complete download photo(2)".equals(ShadowToast.getTextOfLatestToast())));
        // The files go under hamoooooon/photo in external storage, and ImageIO must decode each
        // one as an image.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "hamoooooon/photo").listFiles();
        assertEquals(2, saved.length);
        for (File file : saved) assertNotNull(file.getName(), javax.imageio.ImageIO.read(file));
    }

    // App.net user search by a full name: the text with its space reaches App.net and the user shows.
    @Test
    public void appNetUserSearchByAFullNameShowsTheUser() throws Exception {
        AppNetAccount alice = appNetSignIn("alice");
        // The query Bob Sample contains a space that must reach App.net intact for the user to be
        // found.
        SnsUserListActivity found = Robolectric.buildActivity(SnsUserListActivity.class, intent("SnsUserListActivity")
                .putExtra("Type", "AppNetUserSearch").putExtra("AppNetAccessToken", alice.getAccessToken())
                .putExtra("Query", "Bob Sample")).setup().get();
        assertTrue(Wait.until(() -> {
            ListAdapter rows = find(found.getWindow().getDecorView(), ListView.class).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof SocialAccount && "Bob Sample".equals(((SocialAccount) rows.getItem(i)).getName())) return true;
            }
            return false;
        }));
    }

    // Facebook sample screen turned (created again): a sign-in on the new screen leaves the old, destroyed one alone.
    @Test
    public void facebookExampleCreatedAgainLeavesTheOldScreenAlone() throws Exception {
        // recreate destroys the first activity and creates a new one, as a rotation does; old
        // still holds its views.
        ActivityController<jp.velvitia.hamoooooon.facebook.Example> controller = Robolectric.buildActivity(
                jp.velvitia.hamoooooon.facebook.Example.class, intent("facebook.Example")).setup();
        jp.velvitia.hamoooooon.facebook.Example old = controller.get();
        jp.velvitia.hamoooooon.facebook.Example turned = controller.recreate().get();
        turned.findViewById(R.id.login).performClick();
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "alice");
        // The new screen shows the signed-in text, while the destroyed one keeps its empty text.
        assertEquals("You have logged in! ", ((TextView) turned.findViewById(R.id.txt)).getText().toString());
        assertEquals("", ((TextView) old.findViewById(R.id.txt)).getText().toString());
    }

    // Facebook sign-in opened from the settings and closed, then opened again: the second sign-in leaves the closed
    // screen alone.
    @Test
    public void facebookSignInOpenedAgainLeavesTheClosedScreenAlone() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "facebook_regist");
        ActivityController<FacebookLogin> closed = Robolectric.buildActivity(FacebookLogin.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        // Cancels the first login's dialog and finishes and destroys that activity before the
        // second sign-in begins.
        ShadowDialog.getLatestDialog().cancel();
        closed.get().finish();
        closed.pause().stop().destroy();

        click(settings, "facebook_regist");
        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "alice");
        assertTrue(login.isFinishing());
        // The destroyed first login's txt view stays empty, so the second sign-in did not reach
        // it.
        assertEquals("", ((TextView) closed.get().findViewById(R.id.txt)).getText().toString());
    }

    // Flickr: a photo search prefetches each found photo's large picture, which its row does not show.
    @Test
    public void flickrSearchPrefetchesThePictureOfEachPhotoFound() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        flickrAlice();
        MessageWrapperListActivity search = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "Flickr.PhotoSearch").putExtra("Query", "sunset"))
                .setup().get();
        assertTrue(Wait.until(() -> photoTitles(search).containsAll(List.of("Big Ben at dusk", "Sunset over the bay"))));
        for (PostItem photo : photos(search)) {
            // Each photo's large URL is the key under which its file must appear in
            // BitmapFileCache.
            String large = photo.getFlickrPhoto().getLargeUrl();
            assertTrue(large, Wait.until(() -> jp.velvitia.hamoooooon.imageloader.BitmapFileCache.getFile(large).exists()));
        }
    }

    /** Signs in to Facebook from the settings as the seeded user alice. */
    static void facebookAlice() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "facebook_regist");
        // The login is built only to show the dialog; callers rely on the session it stores.
        Robolectric.buildActivity(FacebookLogin.class, shadowOf(settings).getNextStartedActivity()).setup();
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "alice");
    }

    /** Taps the count text (e.g. "2 Likes") in the list's row pos, as a finger does. */
    static void tapCount(MessageWrapperListActivity list, int pos, String count) {
        // Renders the row and collects the views whose text contains the count, e.g. 2 Likes.
        View row = list.adapter.getView(pos, null, find(list.getWindow().getDecorView(), ListView.class));
        ArrayList<View> texts = new ArrayList<>();
        row.findViewsWithText(texts, count, View.FIND_VIEWS_WITH_TEXT);
        TextView counts = (TextView) texts.get(0);
        android.text.Spanned spanned = (android.text.Spanned) counts.getText();
        // Finds the ClickableSpan at the first character of the count and calls its onClick with
        // the TextView, as a tap on that text would.
        int at = spanned.toString().indexOf(count);
        spanned.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(counts);
        // Idles the main looper so whatever the click posts, such as the popup or an activity
        // start, runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // Facebook home: tapping a post's "N Likes" opens the menu of its likes and comments, each with its own count
    // ("Lunch with Bob and Carol" is liked by Bob and Carol and has Carol's one comment).
    @Test
    public void facebookPostLikesTapListsTwoLikesAndOneComment() throws Exception {
        facebookAlice();
        MessageWrapperListActivity home = facebookHome();
        assertTrue(Wait.until(() -> home.adapter != null && home.adapter.getCount() >= 4));
        // Row 1 is Lunch with Bob and Carol; tapping its 2 Likes opens the action popup with likes
        // and comments.
        tapCount(home, 1, "2 Likes");
        ListAdapter items = find(home.actionPopup.getContentView(), ListView.class).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) items.getItem(i)).getTitle()));
        }
        // Each entry title carries its count: two likes and one comment.
        assertTrue(titles.toString(), titles.containsAll(List.of("Likes (2)", "Comments (1)")));
    }

    // Facebook album: tapping "1 Likes" of a photo liked once and never commented on opens the users who like it.
    @Test
    public void facebookPhotoLikesTapOpensTheUsersWhoLikeIt() throws Exception {
        facebookAlice();
        MessageWrapperListActivity album = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "fb_photos").putExtra("AlbumId", "300001")).setup().get();
        assertTrue(Wait.until(() -> album.adapter != null && album.adapter.getCount() >= 2));
        assertEquals("Temple gate", ((PostItem) album.adapter.getItem(1)).getRawText());
        // Temple gate has one like and no comment, so the tap opens the likers' list directly
        // instead of a menu.
        tapCount(album, 1, "1 Likes");
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(FbUserListActivity.class.getName(), next.getComponent().getClassName());
        // The started FbUserListActivity is given the type LikesPostUser.
        assertEquals("LikesPostUser", next.getStringExtra("Type"));
    }
}
