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
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookLogin;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity;
import jp.velvitia.hamoooooon.instagram.AuthDialog;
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

/**
 * The other networks' jobs from the program's start (the settings screen, a list screen) as far as the call that
 * reaches the network's host, which can't be had here.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    static { TestHost.startStandIns(); }

    static Intent intent(String activity) {
        return new Intent().setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon." + activity);
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Taps the preference as the settings list does. */
    static void click(PreferenceActivity screen, String key) {
        PreferenceScreen root = screen.getPreferenceScreen();
        ListAdapter rows = root.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == screen.findPreference(key)) {
                root.onItemClick(null, null, i, 0);
                return;
            }
        }
        fail("no preference " + key);
    }

    static SettingAllActivity allSettings() {
        return Robolectric.buildActivity(SettingAllActivity.class, intent("SettingAllActivity")).setup().get();
    }

    static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class,
                intent("SettingActivity").putExtra("TYPE", 0)
                        .putExtra("UserNum", AppHelper.getCurrentNumber(RuntimeEnvironment.getApplication()))).setup().get();
    }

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
        return shadowOf(view).getLastLoadedUrl();
    }

    static MessageWrapperListActivity facebookHome() {
        return Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "fb_me_home")).setup().get();
    }

    @Test
    public void facebookSignInFromTheSettingsOpensTheHomeFeedOfTheSeededUser() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "facebook_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FacebookLogin.class.getName(), next.getComponent().getClassName());

        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, next).setup().get();
        WebSignIn.webView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class), "alice");
        assertTrue(login.isFinishing());
        assertNotNull(jp.velvitia.hamoooooon.facebook.FacebookUtil.openSession(login, false));

        MessageWrapperListActivity home = facebookHome();
        assertTrue(Wait.until(() -> home.adapter != null && home.adapter.getCount() >= 4));
        assertEquals("Trying the new roast at Kyoto Coffee (Place:Kyoto Coffee)",
                ((PostItem) home.adapter.getItem(0)).getShortDescription(null, null));
    }

    @Test
    public void facebookRefusingTheStoredTokenAsksForANewSignIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
                .putString("access_token", "EAAnotissued").putLong("expires_in", 0).commit();
        MessageWrapperListActivity home = facebookHome();
        assertTrue(Wait.until(() -> "Please sign in again.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(FacebookLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tumblrSignInFromTheSettingsAsksTumblrForARequestToken() {
        SettingAllActivity settings = allSettings();
        click(settings, "tumblr_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TumblrLoginActivity.class.getName(), next.getComponent().getClassName());

        TumblrLoginActivity login = Robolectric.buildActivity(TumblrLoginActivity.class, next).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("https://www.tumblr.com/oauth/request_token", TumblrLoginActivity.oauthService.getRequestTokenEndpointUrl());
        assertEquals("YOUR_TUMBLR_CONSUMER_KEY", TumblrLoginActivity.consumer.getConsumerKey());
    }

    @Test
    public void instagramSignInFromTheSettingsShowsTheAuthorizePageAndTakesTheCode() {
        SettingAllActivity settings = allSettings();
        click(settings, "instagram_regist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AuthDialog);
        WebView page = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("https://api.instagram.com/oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID"
                + "&redirect_uri=hamoooooon://instagram&response_type=code", loaded(page));

        // Instagram sends the browser back with the code, which goes to the token exchange.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hamoooooon://instagram?code=abc"));
        assertFalse(dialog.isShowing());
    }

    /** Signs in to App.net from the settings as the stand-in's seeded user name, as the sign-in page's WebView does. */
    static AppNetAccount appNetSignIn(String name) throws Exception {
        TestHost.startStandIns();
        SettingAllActivity settings = allSettings();
        click(settings, "appnet_regist");
        AppNetLoginActivity login = Robolectric.buildActivity(AppNetLoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        WebSignIn.webView((WebView) login.findViewById(R.id.webView1), name);
        assertTrue(Wait.until(() -> login.isFinishing() && HamoooooonApplication.getInstance().getAppNetAccounts().size() == 1));
        return HamoooooonApplication.getInstance().getAppNetAccounts().get(0);
    }

    static MessageWrapperListActivity appNetScreen(String type, String token) {
        return Robolectric.buildActivity(MessageWrapperListActivity.class, intent("MessageWrapperListActivity")
                .putExtra("Type", type).putExtra("AppNetAccessToken", token)).setup().get();
    }

    static List<String> appNetTexts(MessageWrapperListActivity screen) {
        ListAdapter rows = ((ListView) screen.findViewById(R.id.timeline_tl)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof PostItem && ((PostItem) rows.getItem(i)).isAppNetPost()) {
                texts.add(((PostItem) rows.getItem(i)).getAppNetPost().text);
            }
        }
        return texts;
    }

    // App.net (job 52): the sign-in stores the account, whose home stream shows the followed users' posts and takes a new one.
    @Test
    public void appNetSignInStoresTheAccountWhoseHomeStreamShowsAndTakesPosts() throws Exception {
        AppNetAccount alice = appNetSignIn("alice");
        assertEquals("alice", alice.getUser().username);

        MessageWrapperListActivity home = appNetScreen("AppNet.HomeStream", alice.getAccessToken());
        assertTrue(Wait.until(() -> appNetTexts(home).contains("Lunch with @bob and @carol")));
        assertFalse(appNetTexts(home).contains("Hello App.net from dave #hello"));
        ((EditText) home.findViewById(R.id.status)).setText("Posted through the stand-in");
        home.findViewById(R.id.input).performClick();
        assertTrue(Wait.until(() -> appNetTexts(home).get(0).equals("Posted through the stand-in")));
    }

    // The interactions that the list screen loads are stored for it: another user's star of the account's post shows.
    @Test
    public void appNetInteractionListShowsAnotherUsersStar() throws Exception {
        AppNetAccount alice = appNetSignIn("alice");
        AppNetInteractionListActivity screen = Robolectric.buildActivity(AppNetInteractionListActivity.class,
                intent("AppNetInteractionListActivity").putExtra("AppNetAccessToken", alice.getAccessToken())).setup().get();
        assertTrue(Wait.until(() -> {
            ListAdapter rows = ((ListView) screen.findViewById(R.id.timeline_tl)).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                Cursor row = (Cursor) rows.getItem(i);
                String body = row.getString(row.getColumnIndex("itemBody"));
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
        appNetScreen("AppNet.HomeStream", "revoked-token");
        assertTrue(Wait.until(() -> "fail AppNet.HomeStream".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void feedlySignInFromTheSettingsOpensTheAuthorizePage() {
        SettingAllActivity settings = allSettings();
        click(settings, "feedly_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        FeedlyRegistActivity login = Robolectric.buildActivity(FeedlyRegistActivity.class, next).setup().get();
        assertEquals("https://cloud.feedly.com/v3/auth/auth?response_type=code&client_id=hamoooooon"
                + "&redirect_uri=http://localhost&scope=https://cloud.feedly.com/subscriptions", loaded(login.webView));
    }

    @Test
    public void googlePlusSignInFromTheSettingsOpensTheConsentPage() {
        SettingAllActivity settings = allSettings();
        click(settings, "googleplus_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        GooglePlusAuthActivity login = Robolectric.buildActivity(GooglePlusAuthActivity.class, next).setup().get();
        assertTrue(loaded(login.webView).startsWith(
                "https://accounts.google.com/o/oauth2/auth?client_id=YOUR_GOOGLE_CLIENT_ID&response_type=code"));
        assertTrue(loaded(login.webView).endsWith("&scope=https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fplus.login"));
    }

    @Test
    public void flickrChosenAsTheImageHostStartsTheFlickrSignIn() {
        SettingActivity settings = settings();
        ((ListPreference) settings.findPreference("image_upload_provider_key")).setValue("FLICKR");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FlickrjAndroidSampleActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void yoFromTheSettingsReachesTheYoService() throws Exception {
        YoStub yo = WebHosts.stub(YoStub.class);
        int before = yo.yos();
        SettingActivity settings = settings();
        click(settings, "arigatoyo");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.yo_dialog_title), shadowOf(dialog).getTitle().toString());
        waitFor(() -> yo.yos() == before + 1);
    }

    @Test
    public void favstarBestListsTheUsersFavouritedTweetsWithTheirCounts() throws Exception {
        SignIn.alice(RuntimeEnvironment.getApplication());
        FavstarItemListActivity list = Robolectric.buildActivity(FavstarItemListActivity.class,
                intent("FavstarItemListActivity").putExtra("ScreenName", "bob").putExtra("Type", 0)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.timeline_tl);
        assertTrue(Wait.until(() -> rows.getAdapter().getCount() > 0));
        FavstarItem best = (FavstarItem) rows.getAdapter().getItem(0);
        assertEquals(1700000000000000002L, best.statusId);
        assertEquals(2, best.favCount);
        assertEquals(1, best.retweetCount);
    }

    @Test
    public void evernoteSignInFromTheSettingsLinksTheAccountAndListsItsNotebooksAndTags() throws Exception {
        SettingAllActivity settings = allSettings();
        click(settings, "evernote_regist");
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        WebSignIn.webView(page, "erin");
        EvernoteAccountListActivity list = Robolectric.buildActivity(EvernoteAccountListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.timeline_tl);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        EvernoteAccountActivity screen = Robolectric.buildActivity(EvernoteAccountActivity.class, open).setup().get();
        assertEquals("Evernote Account(erin)", screen.getTitle().toString());
        ListView entries = (ListView) screen.findViewById(R.id.timeline_tl);
        java.util.concurrent.Callable<String> texts = () -> {
            StringBuilder line = new StringBuilder("|");
            for (int i = 0; i < entries.getAdapter().getCount(); i++) {
                line.append(find(entries.getAdapter().getView(i, null, entries), TextView.class).getText()).append('|');
            }
            return line.toString();
        };
        assertTrue(Wait.until(() -> texts.call().contains("|Reading(2)|") && texts.call().contains("|java(1)|")));
    }

    @Test
    public void linkedAccountIsEditedOnItsWebSiteFromTheOptionsMenu() {
        new jp.velvitia.hamoooooon.instagram.AccountPreferences(RuntimeEnvironment.getApplication())
                .saveAccount("token", "42", "ivy", "Ivy", "");
        TumblrUserListActivity screen = Robolectric.buildActivity(TumblrUserListActivity.class,
                intent("TumblrUserListActivity").putExtra("Type", "Followers").putExtra("Hostname", "alice"))
                .setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.string.options_edit_profile_account));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        int instagram = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if ("Instagram(WEB)".equals(items.getItemAtPosition(i))) {
                instagram = i;
            }
        }
        shadowOf(chooser).clickOnItem(instagram);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://instagram.com/accounts/edit/", web.getDataString());
    }

    @Test
    public void tweetMarkerSavesTheHomeReadMarkAndRestoresIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignIn.alice(app);
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "alice")).setup().get();
        assertTrue(Wait.until(() -> home.tweetAdapter.getCount() > 3));
        home.handleRequestAction(R.string.tweet_marker_mark, null, null, null, "");
        assertTrue(Wait.until(() -> app.getString(R.string.save_mark_tweet).equals(ShadowToast.getTextOfLatestToast())));

        home.getTimelineListView().setSelection(3);
        home.handleRequestAction(R.string.tweet_marker_mark_restore, null, null, null, "");
        // The timeline scrolls to the mark a quarter of a second after the answer arrives.
        assertTrue(Wait.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return app.getString(R.string.restore_tweet_mark).equals(ShadowToast.getTextOfLatestToast());
        }));
    }
}
