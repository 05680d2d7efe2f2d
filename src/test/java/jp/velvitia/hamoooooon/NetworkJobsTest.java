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
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.velvitia.hamoooooon.facebook.FacebookLogin;
import jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity;
import jp.velvitia.hamoooooon.instagram.AuthDialog;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;
import jp.velvitia.stub.tumblr.TumblrStub;
import jp.velvitia.stub.web.WebHosts;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void facebookSignInFromTheSettingsIsRefusedByTheSdkStandIn() {
        SettingAllActivity settings = allSettings();
        click(settings, "facebook_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FacebookLogin.class.getName(), next.getComponent().getClassName());

        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, next).setup().get();
        assertEquals("Login Failed: Facebook sign-in is not available",
                ((TextView) login.findViewById(R.id.txt)).getText().toString());
    }

    /** Signs in to Tumblr as the login screen does: the access token, then the user info that Tumblr gives for it. */
    static void tumblrSignIn(String token, String secret) throws Exception {
        PreferenceKey.TumblrToken.setStringValue(token);
        PreferenceKey.TumblrSecret.setStringValue(secret);
        HamoooooonApplication.getInstance().setTumblrUserInfo(new TumblrClient(token, secret).getUserInfo().toString());
    }

    /** A Tumblr list screen once its posts have loaded. */
    static MessageWrapperListActivity tumblrList(Intent intent) throws Exception {
        MessageWrapperListActivity list = Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity")).setup().get();
        assertTrue(Wait.until(() -> !tumblrPosts(list).isEmpty()));
        return list;
    }

    /** Each Tumblr post of the list as its blog and text. */
    static List<String> tumblrPosts(MessageWrapperListActivity list) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
            PostItem post = list.adapter.getItem(i);
            if (post != null && post.isTumblrPost()) posts.add(post.getScreenName2() + ": " + post.getPlainText().trim());
        }
        return posts;
    }

    /** Taps the row's button of that text and confirms. */
    static void tapAndConfirm(MessageWrapperListActivity list, int row, String button) {
        View view = list.adapter.getView(row, null, list.getTimelineListView());
        findText(view, button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static View findText(View view, String text) {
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

    // Tumblr (job 50): sign-in from the settings through the browser and the callback, the dashboard of the followed
    // blogs, then a like that the likes show and an unlike that takes it away.
    @Test
    public void tumblrSignInFromTheSettingsShowsTheDashboardAndTheLikes() throws Exception {
        Wait.alice(RuntimeEnvironment.getApplication());
        // The account's settings (the buttons under each row among them), as its home screen reads them when it opens.
        HamoooooonApplication.getInstance().getDataManager().readConfig();
        SettingAllActivity settings = allSettings();
        click(settings, "tumblr_regist");
        TumblrLoginActivity login = Robolectric.buildActivity(TumblrLoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Intent[] browser = new Intent[1];
        assertTrue(Wait.until(() -> (browser[0] = shadowOf(login).getNextStartedActivity()) != null));
        Intent callback = WebSignIn.browser(browser[0].getDataString(), "bob");
        assertEquals(TumblrLoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo.name);
        Robolectric.buildActivity(TumblrLoginActivity.class, callback).setup();
        HamoooooonApplication app = HamoooooonApplication.getInstance();
        assertTrue(Wait.until(() -> app.getTumblrBlogNames() != null));
        assertEquals(List.of("bob", "bobphotos"), app.getTumblrBlogNames());

        MessageWrapperListActivity dashboard = tumblrList(new Intent().putExtra("Type", "tumblr_home"));
        assertEquals(List.of("carol: My desk", "carol: StreamsReading about java streams.", "bobphotos: Latte art",
                "carol: New blendThe autumn blend is in.", "bob: New blendThe autumn blend is in.",
                "alice: Hello TumblrMy first post here."), tumblrPosts(dashboard));
        tapAndConfirm(dashboard, 0, "Fav");
        assertTrue(Wait.until(() -> dashboard.adapter.getItem(0).isFavorited2()));

        MessageWrapperListActivity likes = tumblrList(new Intent().putExtra("Type", "tumblr_user_likes"));
        assertEquals(List.of("carol: My desk", "dave: A cup of coffee", "alice: Hello TumblrMy first post here."),
                tumblrPosts(likes));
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
        tumblrSignIn("seedtokendave", "seedsecretdave");
        Intent blog = new Intent().putExtra("Type", "tumblr_blog_posts").putExtra("HostName", "dave");
        java.io.File picture = new java.io.File(app.getCacheDir(), "tea.png");
        java.nio.file.Files.write(picture.toPath(), ComposePostTest.PNG);

        TumblrStub tumblr = WebHosts.stub(TumblrStub.class);
        tumblrCompose(new Intent(), "Sketching today");
        assertTrue(Wait.until(() -> tumblr.texts("dave").get(0).equals("Sketching today")));
        tumblrCompose(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(picture)), "A cup of tea");
        assertTrue(Wait.until(() -> tumblr.texts("dave").get(0).equals("A cup of tea")));
        MessageWrapperListActivity posts = tumblrList(blog);
        assertEquals(List.of("dave: A cup of tea", "dave: Sketching today", "dave: A cup of coffee"), tumblrPosts(posts));
        assertEquals(1, posts.adapter.getItem(0).getTumblrItem().getPhotoUrlGroups(false).size());
    }

    /** The compose screen with the text, posting from the first Tumblr blog as its multi-post account. */
    static void tumblrCompose(Intent intent, String text) {
        PostOnlyActivity screen = Robolectric.buildActivity(PostOnlyActivity.class,
                intent.putExtra("UserId", 1).putExtra("Init", text)).setup().get();
        screen.findViewById(R.id.multi_post_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("PostAccountListJson",
                new com.google.gson.Gson().toJson(List.of(FeedTypes.getTumblrBlogs().get(0).getPostAccount()))));
        screen.findViewById(R.id.input).performClick();
    }

    // A token that Tumblr no longer takes (its user revoked the app): the dashboard gives its error message, and the
    // stored account stays as it was.
    @Test
    public void tumblrDashboardWithARevokedTokenSaysItCouldNotLoad() throws Exception {
        tumblrSignIn("seedtokencarol", "seedsecretcarol");
        new java.net.URL("https://www.tumblr.com/settings/apps?approve=carol&revoke=YOUR_TUMBLR_CONSUMER_KEY").openStream().close();
        Robolectric.buildActivity(MessageWrapperListActivity.class,
                intent("MessageWrapperListActivity").putExtra("Type", "tumblr_home")).setup();
        assertTrue(Wait.until(() -> "Could not load the messages.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(List.of("carol"), HamoooooonApplication.getInstance().getTumblrBlogNames());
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

    @Test
    public void appNetSignInFromTheSettingsOpensTheAuthorizePage() {
        SettingAllActivity settings = allSettings();
        click(settings, "appnet_regist");
        Intent next = shadowOf(settings).getNextStartedActivity();
        AppNetLoginActivity login = Robolectric.buildActivity(AppNetLoginActivity.class, next).setup().get();
        WebView page = (WebView) login.findViewById(R.id.webView1);
        assertTrue(loaded(page).startsWith("https://account.app.net/oauth/authenticate?client_id=YOUR_APP_NET_CLIENT_ID&response_type=token"));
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
    public void yoFromTheSettingsIsSentAndAcknowledged() {
        SettingActivity settings = settings();
        click(settings, "arigatoyo");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.yo_dialog_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void favstarListOpensTheUsersFavstarPage() {
        FavstarItemListActivity list = Robolectric.buildActivity(FavstarItemListActivity.class,
                intent("FavstarItemListActivity").putExtra("ScreenName", "alice").putExtra("Type", 1))
                .setup().get();
        list.findViewById(R.id.goto_favstar).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://favstar.fm/users/alice/recent", browser.getDataString());
    }

    @Test
    public void evernoteAccountFromTheSettingsOpensTheLinkedAccountsNotebooks() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("en_erin", Context.MODE_PRIVATE).edit()
                .putString("evernote.authToken", "S=s1:U=1").putString("evernote.username", "erin").commit();
        AppPreferences.addEvernoteName("en_erin");
        SettingAllActivity settings = allSettings();
        click(settings, "evernote_regist");
        EvernoteAccountListActivity list = Robolectric.buildActivity(EvernoteAccountListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.timeline_tl);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("en_erin", open.getStringExtra("PreferenceName"));

        EvernoteAccountActivity screen = Robolectric.buildActivity(EvernoteAccountActivity.class, open).setup().get();
        assertEquals("Evernote Account(erin)", screen.getTitle().toString());
        assertNotNull(screen.adapter);
        assertTrue(screen.adapter.getCount() >= 5);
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
    public void tweetMarkerSaveReachesTheMarkerHostAndReportsItsFailure() throws Exception {
        HamoooooonApplication app = HamoooooonApplication.getInstance();
        app.markTweetRead("YOUR_TWEETMARKER_API_KEY", "alice", "timeline", "123", true);
        waitFor(() -> !app.markingKeys.contains("alice.timeline"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Fail to mark tweet.", ShadowToast.getTextOfLatestToast());
    }
}
