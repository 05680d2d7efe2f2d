package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import twitter4j.Status;

/** The start: launcher, PIN sign-in, picking an account and the home timeline, on the Twitter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    static { TestHost.startStandIns(); }

    /**
     * The application context, through which the tests read stored accounts and the per-account
     * preferences named "userN".
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainLauncherIntentOpensTheAccountList() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        assertEquals(HamtterUserListActivity.class.getName(), info.activityInfo.name);
        // With no account signed in yet, the launcher's list has no rows.
        HamtterUserListActivity launcher = Robolectric.buildActivity(HamtterUserListActivity.class, main).setup().get();
        assertEquals(0, ((ListView) launcher.findViewById(R.id.timeline_tl)).getAdapter().getCount());
    }

    @Test
    public void pinSignInStoresTheAccountAndAnEmptyPinIsRefused() throws Exception {
        InputPinActivity pin = openPinScreen(new Intent());
        // An empty PIN must be refused: a toast appears, no account is stored and the PIN screen
        // stays open.
        enterPin(pin, "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.inputfail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHelper.getAccounts(context, true).size());
        assertFalse(pin.isFinishing());

        enterPin(pin, pinFromAuthorizePage(pin, "alice"));
        Intent next = waitForStart(pin);
        assertEquals(HamtterUserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", AppHelper.getAccounts(context, true).get(0).getName());
        // The first account stored becomes account number 1 and the current one.
        assertEquals(1, AppHelper.getCurrentNumber(context));
    }

    @Test
    public void reauthorizingAnAccountReplacesItsTokens() throws Exception {
        signIn("alice");
        String token = context.getSharedPreferences("user1", Context.MODE_PRIVATE).getString("oauth_token", "");
        // Passing UserId 1 makes this sign-in replace account 1 rather than add one. The stored
        // oauth_token changes, and the account count stays at 1.
        InputPinActivity pin = openPinScreen(new Intent().putExtra("UserId", 1));
        enterPin(pin, pinFromAuthorizePage(pin, "alice"));
        waitForStart(pin);
        assertNotEquals(token, context.getSharedPreferences("user1", Context.MODE_PRIVATE).getString("oauth_token", ""));
        assertEquals(1, AppHelper.getAccounts(context, true).size());
    }

    @Test
    public void theLauncherListsTheAccountsAndSwitchesBetweenThem() throws Exception {
        signIn("alice");
        signIn("bob");
        ActivityController<HamtterUserListActivity> c = Robolectric.buildActivity(HamtterUserListActivity.class).setup();
        ListView list = (ListView) c.get().findViewById(R.id.timeline_tl);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent home = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(HelloSample.class.getName(), home.getComponent().getClassName());
        assertEquals("alice", home.getStringExtra("TwitterID"));
        assertEquals(1, AppHelper.getCurrentNumber(context));

        // Delivering a new intent to the already open list switches to account 2 and starts its
        // home screen with UserId 2.
        c.newIntent(c.get().createUserListIntent(2, true));
        home = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(2, home.getIntExtra("UserId", -1));
        assertEquals(2, AppHelper.getCurrentNumber(context));
    }

    @Test
    public void theHomeTimelineShowsTheStatusesAndReloadsNewOnes() throws Exception {
        // bob signs in first and becomes account 1, and alice becomes account 2; the home screen
        // below is opened as alice.
        signIn("bob");
        signIn("alice");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 2).putExtra("TwitterID", "alice")).setup().get();
        waitFor(() -> home.tweetAdapter.getCount() > 0);
        int shown = home.tweetAdapter.getCount();

        // Client for account 1, which is bob, so the new status is posted by bob while alice's
        // timeline is open.
        Status posted = AppHelper.getInstance2().createTwitter(context, 1).updateStatus("posted meanwhile by bob");
        home.loadHomeTimeline(true);
        waitFor(() -> home.tweetAdapter.getCount() > shown);
        // The reload is expected to put the newly posted status at the top, position 0.
        assertEquals(posted.getId(), home.tweetAdapter.getItem(0).getId());
    }

    static void signIn(String screenName) throws Exception {
        InputPinActivity pin = openPinScreen(new Intent());
        enterPin(pin, pinFromAuthorizePage(pin, screenName));
        waitForStart(pin);
    }

    private static InputPinActivity openPinScreen(Intent intent) throws Exception {
        InputPinActivity pin = Robolectric.buildActivity(InputPinActivity.class, intent).setup().get();
        waitFor(() -> shadowOf((WebView) pin.findViewById(R.id.pin_webview)).getLastLoadedUrl() != null);
        return pin;
    }

    /** Reads the PIN from the stand-in's authorize page for the request token that the screen opened. */
    private static String pinFromAuthorizePage(Activity pin, String screenName) throws Exception {
        String url = shadowOf((WebView) pin.findViewById(R.id.pin_webview)).getLastLoadedUrl();
        // Builds the authorize page URL from the configured base plus the query of the URL that
        // the WebView loaded. For example, "…?oauth_token=T" gives base +
        // "?oauth_token=T&screen_name=alice". The loaded URL must contain '?'; otherwise
        // substring(-1) throws.
        String page = System.getProperty("twitter4j.oauth.authorizationURL") + url.substring(url.indexOf('?')) + "&screen_name=" + screenName;
        try (InputStream in = new URL(page).openStream()) {
            // The PIN is the first word-character run inside a <code> element; the assertion fails
            // if the page has none.
            Matcher m = Pattern.compile("<code>(\\w+)</code>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    private static void enterPin(Activity pin, String text) {
        ((EditText) pin.findViewById(R.id.pin)).setText(text);
        pin.findViewById(R.id.pin_ok).performClick();
    }

    private static Intent waitForStart(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the first non-null one is kept
        // in the array. A lambda cannot assign a local variable, hence the one-element array.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds in all. Each round first runs
        // the main looper's due tasks so that posted callbacks can change the condition.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    // Reaching the bottom of the home list reloads the home timeline once: the list laid out again by that load (its
    // progress bar, its inserts) at the bottom starts no other load.
    @Test
    public void reachingTheBottomOfTheHomeListReloadsTheTimelineOnce() throws Exception {
        signIn("bob");
        HelloSample home = Robolectric.buildActivity(HelloSample.class,
                new Intent().putExtra("UserId", 1).putExtra("TwitterID", "bob")).setup().get();
        waitFor(() -> home.tweetAdapter.getCount() > 0);
        // Runs 50 rounds of 60 ms, advancing the looper clock and sleeping in real time, so that
        // the first load and any delayed tasks finish before the rate limit is read.
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); Thread.sleep(60); }
        twitter4j.Twitter twitter = AppHelper.getInstance2().createTwitter(context, 1);
        int left = twitter.getRateLimitStatus("statuses").get("/statuses/home_timeline").getRemaining();

        // Scrolling to the last row is what asks for the reload; the same settling then lets any
        // further loads happen.
        home.timelineView.setSelection(home.tweetAdapter.getCount() - 1);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); Thread.sleep(60); }
        assertEquals(home.tweetAdapter.getCount() - 1, home.timelineView.getLastVisiblePosition());
        // Exactly one home_timeline call was used: one fewer than before. Any second load started
        // by the relaid-out list would make this left - 2 or less.
        assertEquals(left - 1, twitter.getRateLimitStatus("statuses").get("/statuses/home_timeline").getRemaining());
    }
}
