/*
 * Drives the people and list screens against the test host's Twitter API. Each test signs in the
 * seeded account through the PIN screen's saveAccount and opens screens with open, which turns
 * key/value pairs into Intent extras. Because the screens load in the background, waitFor runs the
 * main looper and polls a condition, while rows reads names off a ListView's adapter. A second
 * client built by as checks the server-side result directly. The seeded users, ids and lists are
 * shared by every test, so tests that change them (follows, blocks, list members, profile text)
 * set their starting state first or undo the change at the end.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jp.velvitia.hamoooooon.support.TwitterKeys;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.UserList;
import twitter4j.auth.AccessToken;

/** People and lists on the Twitter stand-in, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    static { TestHost.startStandIns(); }

    /**
     * Ids of the seeded users; as builds their access tokens from these.
     */
    static final long ALICE = 1001L, BOB = 1002L, CAROL = 1003L, DAVE = 1004L, ERIN = 1005L;

    /** A client of the stand-in that holds a seeded user's access token. */
    static Twitter as(long id, String name) {
        // Uses the application's own Twitter configuration, so requests go to the same server as
        // the app's.
        Twitter t = new TwitterFactory(HamoooooonApplication.getInstance().getTwitterConfiguration()).getInstance();
        t.setOAuthConsumer(TwitterKeys.getConsumerKey(), TwitterKeys.getConsumerSecret());
        t.setOAuthAccessToken(new AccessToken(id + "-seedtoken" + name, "seedsecret" + name));
        return t;
    }

    /** Signs alice in the way the PIN screen stores an account. */
    static Twitter signInAlice() throws Exception {
        Twitter alice = as(ALICE, "alice");
        InputPinActivity pin = Robolectric.buildActivity(InputPinActivity.class).create().get();
        pin.saveAccount(alice.verifyCredentials(), new AccessToken(ALICE + "-seedtokenalice", "seedsecretalice"));
        return alice;
    }

    /**
     * Extras come in key/value pairs: an even count is needed, and a value of any type not checked
     * below fails the String cast. setup runs the activity up to resumed.
     */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent().setClassName("jp.velvitia.hamoooooon", type.getName());
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object v = extras[i + 1];
            // Boxed Long and Integer stay distinct, so 1 is put as an int extra and ALICE as a
            // long extra.
            if (v instanceof Long) intent.putExtra(key, (Long) v);
            else if (v instanceof Integer) intent.putExtra(key, (Integer) v);
            else if (v instanceof Boolean) intent.putExtra(key, (Boolean) v);
            else if (v instanceof long[]) intent.putExtra(key, (long[]) v);
            else if (v instanceof int[]) intent.putExtra(key, (int[]) v);
            else if (v instanceof User) intent.putExtra(key, (User) v);
            else intent.putExtra(key, (String) v);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Tries up to 200 times with a 50 ms sleep between tries, about 10 seconds plus looper time,
     * and then fails the test with the description.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Running queued main-thread work first lets background results reach the views before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.call()) return;
            } catch (Exception notYet) {
                // the condition reads the stand-in or views that may not be there yet
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The rows of a list: list names, screen names, or the ids of rows with no user loaded. */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // UserList is checked before User, so a list row always gives its list name.
            if (o instanceof UserList) names.add(((UserList) o).getName());
            else if (o instanceof User) names.add(((User) o).getScreenName());
            else if (o instanceof TwitterUserRef) names.add(((TwitterUserRef) o).getUser() != null
                    ? ((TwitterUserRef) o).getUser().getScreenName() : "" + ((TwitterUserRef) o).getUserId());
        }
        return names;
    }

    /**
     * Needs an alert dialog to be showing; it clicks that dialog's positive button.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A linear scan of a cursor page of ids.
     */
    static boolean has(long[] ids, long id) {
        for (long i : ids) if (i == id) return true;
        return false;
    }

    /**
     * String.valueOf keeps a null text from throwing; it gives "null" instead.
     */
    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void listIsCreatedAndAUserAddedFromTheTweetMenu() throws Exception {
        Twitter alice = signInAlice();
        UserListListActivity lists = open(UserListListActivity.class, "Type", "getUserLists", "UserId", "alice");
        // The seeded Friends list showing means the list screen has finished its first load.
        waitFor("alice's lists", () -> rows(lists.listView).contains("Friends"));

        // Opens the create-list dialog, which is filled in and confirmed below.
        lists.createNewList();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.edit_list_name)).setText("Regulars");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new list on the screen", () -> rows(lists.listView).contains("Regulars"));

        // The home timeline's tweet menu: "Add @erin to a list" on erin's tweet opens the account's lists to manage.
        HelloSample home = open(HelloSample.class);
        // The seeded home timeline has 7 tweets.
        waitFor("the home timeline", () -> home.tweetAdapter.getCount() == 7);
        int erins = 0;
        while (!"erin".equals(home.tweetAdapter.getItem(erins).getUser().getScreenName())) erins++;
        // An effectively final copy, since the lambdas below can't capture the loop variable.
        int erin = erins;
        home.timelineView.setSelection(erin);
        waitFor("erin's row on the screen", () -> home.timelineView.getLastVisiblePosition() >= erin);
        // Child views are indexed from the first visible row: for example, with erin at 5 and
        // first visible at 3, child 2 is long-clicked.
        home.timelineView.getChildAt(erin - home.timelineView.getFirstVisiblePosition()).performLongClick();
        // Picks the menu entry whose text is the formatted add-to-list string for "erin".
        SavedTweetFolderTest.pick(String.format(home.getString(R.string.add_list), "erin"));
        // The menu starts the list screen, which is built from the Intent the home screen
        // recorded.
        UserListListActivity manage = Robolectric.buildActivity(UserListListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("UserLists:@alice", String.valueOf(manage.getTitle()));
        waitFor("the lists to manage", () -> rows(manage.listView).contains("Regulars"));
        int row = rows(manage.listView).indexOf("Regulars");
        UserList regulars = (UserList) manage.listView.getItemAtPosition(row);
        // The row is passed as both position and id; the click opens a confirmation.
        manage.onItemClick(manage.listView, null, row, row);
        confirm();
        // -1 is the first-page cursor.
        waitFor("erin in the list", () -> alice.getUserListMembers(regulars.getId(), -1).size() == 1);

        UserListActivity shown = open(UserListActivity.class, "Type", "listMember", "UserId", "alice",
                "ListId", regulars.getId());
        waitFor("the member list", () -> rows(shown.listView).equals(Arrays.asList("erin")));
        // The seeded Friends list's timeline: the statuses of its members, bob and carol.
        TweetListActivity friends = open(TweetListActivity.class, "Type", "list", "UserId", "alice", "ListId", 501L);
        // Bob's and carol's statuses together come to 4.
        waitFor("the list timeline", () -> friends.tweetAdapter.getCount() == 4);
        // Deletes the new list so the next run starts from the seeded lists.
        alice.destroyUserList(regulars.getId());
    }

    @Test
    public void usersAreFoundBySearchAndBySuggestionCategory() throws Exception {
        signInAlice();
        UserListActivity search = open(UserListActivity.class, "Type", "searchUsers", "Search", "carol");
        // Search results come from the server query for "carol".
        waitFor("the search result", () -> rows(search.listView).contains("carol"));

        CategoryListActivity categories = open(CategoryListActivity.class);
        // The seeded suggestion categories number two.
        waitFor("the categories", () -> categories.listView.getAdapter().getCount() == 2);
        UserListActivity tech = open(UserListActivity.class, "Type", "getMemberSuggestions", "Slug", "technology");
        waitFor("the suggested users", () -> rows(tech.listView).containsAll(Arrays.asList("carol", "erin")));
    }

    @Test
    public void followFromTheProfileShowsOnTheNextReadAndABlockInTheBlockList() throws Exception {
        Twitter alice = signInAlice();
        // Unfollows first if erin is already followed, so the follow click below makes a change.
        if (has(alice.getFriendsIDs(-1).getIDs(), ERIN)) alice.destroyFriendship(ERIN);
        ProfileActivity profile = open(ProfileActivity.class, "UserId", "erin");
        waitFor("erin's profile", () -> text(profile, R.id.name).contains("Erin Reader"));

        // The follow is sent in the background, so the check polls the server.
        profile.findViewById(R.id.follow).performClick();
        waitFor("the follow", () -> has(alice.getFriendsIDs(-1).getIDs(), ERIN));
        // A fresh profile screen re-reads the relationship, which shows the next read reflects the
        // follow.
        ProfileActivity again = open(ProfileActivity.class, "UserId", "erin");
        String following = RuntimeEnvironment.getApplication().getString(R.string.friends_yes);
        waitFor("the follow on the profile", () -> text(again, R.id.rel_str).contains(following));

        // A tweet menu's "@erin >" opens erin's user menu, whose Unfollow asks, then unfollows.
        profile.handleRequestAction(1063, new Intent().putExtra("TwitterUser", alice.showUser(ERIN)), null, null, "@erin >");
        // The user menu is a popup held by the profile's task; its list is found by id.
        ListView userMenu = (ListView) profile.asyncTask.menuPopup.getContentView().findViewById(R.id.list_menu);
        String unfollow = RuntimeEnvironment.getApplication().getString(R.string.menu_profile_cmd_remove);
        for (int i = 0; i < userMenu.getCount(); i++) {
            // Clicks every entry whose title matches the Unfollow text; the click asks for
            // confirmation.
            if (unfollow.equals(String.valueOf(((android.view.MenuItem) userMenu.getItemAtPosition(i)).getTitle()))) {
                userMenu.performItemClick(null, i, i);
            }
        }
        confirm();
        waitFor("the unfollow", () -> !has(alice.getFriendsIDs(-1).getIDs(), ERIN));

        // Shows the block confirmation for dave directly.
        UserContextMenu.showBlockDialog(profile, "dave", DAVE);
        confirm();
        waitFor("the block", () -> has(alice.getBlocksIDs().getIDs(), DAVE));
        TwitterUserIDListActivity blocks = open(TwitterUserIDListActivity.class, "BlockList", true);
        waitFor("the block list", () -> rows(blocks.timelineList).contains("dave"));
        // Unblocks dave for later tests.
        alice.destroyBlock(DAVE);
    }

    @Test
    public void profileEditIsSavedAndShownOnTheNextRead() throws Exception {
        Twitter alice = signInAlice();
        ProfileEditActivity edit = open(ProfileEditActivity.class);
        // Waits until the screen has filled in the current profile before typing over it.
        waitFor("the current profile", () -> edit.nameInput.getText().length() > 0);
        edit.nameInput.setText("Alice Edited");
        edit.descriptionInput.setText("Tea now.");
        edit.findViewById(R.id.edit_update).performClick();
        // The screen finishes once the update call has returned.
        waitFor("the update", () -> edit.isFinishing());
        assertEquals("Tea now.", alice.showUser("alice").getDescription());
        ProfileActivity profile = open(ProfileActivity.class, "UserId", "alice");
        waitFor("the new name", () -> text(profile, R.id.name).startsWith("Alice Edited"));
        // Puts back the profile's name and description for later tests.
        alice.updateProfile("Alice Example", null, null, "Coffee and code.");
    }

    @Test
    public void lostFollowerIsRecordedAndListed() throws Exception {
        signInAlice();
        Twitter erin = as(ERIN, "erin");
        // Makes sure erin follows alice, so the first snapshot has a follower to lose.
        if (!has(erin.getFriendsIDs(-1).getIDs(), ALICE)) erin.createFriendship(ALICE);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The current account number keys the stored follower snapshots.
        int number = AppHelper.getCurrentNumber(app);
        // true makes the fetch record a snapshot.
        AppHelper.getInstance2().getFollowerIds(app, true);
        // One stored entry means the first snapshot is saved.
        waitFor("the first snapshot", () -> ImageUtils.loadTimestampedEntries(app, "RIMTTER_FOLLOWER", number).size() == 1);

        erin.destroyFriendship(ALICE);
        AppHelper.getInstance2().getFollowerIds(app, true);
        // A one-element array lets the lambda keep the screen it opened.
        FollowerRecordsListActivity[] records = new FollowerRecordsListActivity[1];
        waitFor("the change record", () -> {
            // Opens a new screen on each try, because the records are read when the screen opens.
            records[0] = open(FollowerRecordsListActivity.class);
            return records[0].findViewById(R.id.timeline_tl) != null
                    && ((ListView) records[0].findViewById(R.id.timeline_tl)).getAdapter().getCount() == 1;
        });
        // Restores the follow for later tests.
        erin.createFriendship(ALICE);
    }

    @Test
    public void rankingFromTheHomeTimelineListsItsUsersByTweetCount() throws Exception {
        signInAlice();
        HelloSample home = open(HelloSample.class);
        waitFor("the home timeline", () -> home.tweetAdapter.getCount() == 7);
        // Starts the ranking screen with a title and a user list in its Intent.
        home.showTopUsersByCount();
        Intent shown = shadowOf(home).getNextStartedActivity();
        UserListActivity ranking = Robolectric.buildActivity(UserListActivity.class, shown).setup().get();
        // The title ends with the number of tweets counted, here all 7.
        assertTrue(shown.getStringExtra("Title").endsWith("(Cnt:7)"));
        // The 7 tweets come from 4 users, and erin is in the fourth row.
        assertEquals(4, rows(ranking.listView).size());
        assertEquals("erin", rows(ranking.listView).get(3));
    }

    @Test
    public void storedUserGroupIsListedAndOpened() throws Exception {
        Twitter alice = signInAlice();
        UserListActivity follows = open(UserListActivity.class, "Type", "Follow", "UserId", "alice");
        waitFor("alice's follows", () -> rows(follows.listView).containsAll(Arrays.asList("bob", "carol")));
        // Saves the follow list shown by this screen as a stored group.
        follows.saveUserList(0);
        StoreUserListIndexActivity index = open(StoreUserListIndexActivity.class);
        ListView groups = (ListView) index.findViewById(R.id.timeline_tl);
        assertTrue(groups.getAdapter().getCount() >= 1);
        // The last index entry is taken as the group just saved; its insertDate is the key used to
        // open it.
        long insertDate = HamoooooonApplication.getInstance().getDataManager().userListIndexes
                .get(HamoooooonApplication.getInstance().getDataManager().userListIndexes.size() - 1).insertDate;
        UserListActivity stored = open(UserListActivity.class, "Type", "StoreUserList", "InsertDate", insertDate);
        assertTrue(rows(stored.listView).containsAll(Arrays.asList("bob", "carol")));
    }

    @Test
    public void userColourPickedOnTheHomeTimelineColoursTheRowsAndIsListed() throws Exception {
        signInAlice();
        HelloSample home = open(HelloSample.class);
        waitFor("the home timeline", () -> home.tweetAdapter.getCount() > 0);
        int row = 0;
        while (!home.tweetAdapter.getItem(row).getText().startsWith("Reading about #java")) row++;
        home.showUserColorSetting(CAROL, "carol", false);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.rgb_value)).setText("ff336699");
        picker.findViewById(R.id.rgb_ok).performClick();
        // Lets the colour change reach the adapter before the row is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        // The row view is rebuilt from the adapter, so it shows the stored colour.
        View bar = home.tweetAdapter.getView(row, null, home.timelineView).findViewById(R.id.color_bar_layout);
        assertEquals(0xff336699, ((ColorDrawable) bar.getBackground()).getColor());

        ColorSettingActivity colours = open(ColorSettingActivity.class);
        ListView list = colours.listView;
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScrollPosition listed = (ScrollPosition) list.getAdapter().getItem(i);
            // |= keeps any match over all rows; the colour entry has index 3 and carol's id.
            found |= listed.getIndex() == 3 && listed.getItemId() == CAROL;
        }
        assertTrue(found);
    }

    /**
     * A context-menu item whose Intent carries the list, as the list screen's context handler
     * reads it.
     */
    static android.view.MenuItem listItem(int id, UserList list) {
        return new RoboMenuItem(id).setIntent(new Intent().putExtra("UserList", list));
    }

    @Test
    public void listIsEditedSubscribedToAndAMemberRemovedFromTheListScreens() throws Exception {
        Twitter alice = signInAlice();
        UserListListActivity mine = open(UserListListActivity.class, "Type", "getUserLists", "UserId", "alice");
        waitFor("alice's lists", () -> rows(mine.listView).contains("Friends"));
        UserList friends = (UserList) mine.listView.getItemAtPosition(rows(mine.listView).indexOf("Friends"));
        // Opens the edit dialog for the Friends list.
        mine.onContextItemSelected(listItem(R.string.menu_update_user_list, friends));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.edit_description)).setText("People I meet for coffee");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Friends is list 501; the new description is read from the server.
        waitFor("the new description", () -> alice.showUserList(501).getDescription().equals("People I meet for coffee"));
        // Item 7001 starts the subscribers screen, which is built from the recorded Intent.
        mine.onContextItemSelected(listItem(7001, friends));
        UserListActivity subscribers = Robolectric.buildActivity(UserListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Bob is the list's only subscriber.
        waitFor("the list's subscribers", () -> rows(subscribers.listView).equals(Arrays.asList("bob")));

        // Each change reads the list again and adds it to the screen: first unsubscribed, then subscribed.
        UserListListActivity subscribed = open(UserListListActivity.class, "Type", "getUserListSubscriptions", "UserId", "alice");
        waitFor("alice's subscriptions", () -> rows(subscribed.listView).equals(Arrays.asList("Tech")));
        // The Tech list is the only subscription.
        UserList tech = (UserList) subscribed.listView.getItemAtPosition(0);
        subscribed.onContextItemSelected(listItem(R.string.user_list_list_unsubscription, tech));
        waitFor("the unsubscribed list", () -> rows(subscribed.listView).size() == 2
                && !((UserList) subscribed.listView.getItemAtPosition(1)).isFollowing());
        subscribed.onContextItemSelected(listItem(R.string.user_list_list_subscription, tech));
        waitFor("the subscribed list", () -> rows(subscribed.listView).size() == 3
                && ((UserList) subscribed.listView.getItemAtPosition(2)).isFollowing());

        // The list screen opens in manage mode for adding or removing erin (ERIN).
        UserListListActivity manage = open(UserListListActivity.class, "Type", "getUserLists", "UserId", "alice",
                "ManageList", true, "listMemberId", ERIN, "AddUserId", ERIN, "AddUserScreenName", "erin");
        // The lists that erin is in are starred; picking one of them removes erin.
        waitFor("erin's memberships", () -> rows(manage.listView).contains("Secret") && manage.adapter.userMap.containsKey(503L));
        int secret = rows(manage.listView).indexOf("Secret");
        // Picking a list that holds erin asks to remove erin.
        manage.onItemClick(manage.listView, null, secret, secret);
        confirm();
        waitFor("erin out of the list", () -> !manage.adapter.userMap.containsKey(503L));
        assertEquals(0, alice.getUserListMembers(503, -1).size());
        // Puts erin back in the Secret list for later tests.
        alice.createUserListMember(503, ERIN);
    }

    @Test
    public void followRequestsSentAndReceivedOpenFromTheMyPageMenu() throws Exception {
        Twitter alice = signInAlice();
        // Sends a follow request to dave if there is no pending one, so the sent list has an
        // entry.
        if (!has(alice.getOutgoingFriendships(-1).getIDs(), DAVE)) alice.createFriendship(DAVE);
        PostOnlyActivity screen = open(PostOnlyActivity.class, "UserId", 1);
        // Item 174 starts the sent-requests screen.
        screen.onOptionsItemSelected(new RoboMenuItem(174));
        waitFor("the requests sent", () -> shadowOf(screen).peekNextStartedActivity() != null);
        TwitterUserIDListActivity sent = Robolectric.buildActivity(TwitterUserIDListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor("dave in the list", () -> rows(sent.timelineList).equals(Arrays.asList("dave")));

        // Replaces account slot 1 with dave, so the screens below act as dave.
        Wait.signIn(RuntimeEnvironment.getApplication(), 1, "dave", DAVE, DAVE + "-seedtokendave", "seedsecretdave");
        PostOnlyActivity daves = open(PostOnlyActivity.class, "UserId", 1);
        // Item 122 starts the received-requests screen.
        daves.onOptionsItemSelected(new RoboMenuItem(122));
        waitFor("the requests received", () -> shadowOf(daves).peekNextStartedActivity() != null);
        TwitterUserIDListActivity received = Robolectric.buildActivity(TwitterUserIDListActivity.class,
                shadowOf(daves).getNextStartedActivity()).setup().get();
        // Dave has two incoming requests, from erin and alice.
        waitFor("erin and alice in the list", () -> rows(received.timelineList).size() == 2
                && rows(received.timelineList).containsAll(Arrays.asList("erin", "alice")));
    }

    @Test
    public void spamReportFromTheProfileMenuBlocksTheUser() throws Exception {
        Twitter alice = signInAlice();
        ProfileActivity profile = open(ProfileActivity.class, "UserId", "dave");
        waitFor("dave's profile", () -> text(profile, R.id.name).contains("Dave Locked"));
        // Item 2001 reports spam after a confirmation, and the check expects the report to block
        // dave.
        profile.onOptionsItemSelected(new RoboMenuItem(2001));
        confirm();
        waitFor("the report", () -> has(alice.getBlocksIDs().getIDs(), DAVE));
        // Unblocks dave for later tests.
        alice.destroyBlock(DAVE);
    }

    /**
     * Fetches a URL's whole body; the stream is closed even on failure.
     */
    static byte[] served(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void iconAndBannerPickedFromTheProfileEditScreenAreUploaded() throws Exception {
        Twitter alice = signInAlice();
        ProfileEditActivity edit = open(ProfileEditActivity.class);
        waitFor("the current profile", () -> edit.nameInput.getText().length() > 0);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picked image is a PNG file written to the cache directory and given as a file Uri.
        Files.write(png.toPath(), ComposePostTest.PNG);
        Intent picked = new Intent().setData(Uri.fromFile(png));

        edit.findViewById(R.id.button_change_icon).performClick();
        ChangeIconActivity icon = Robolectric.buildActivity(ChangeIconActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // Hands the picked Uri back as the result of the picker the icon screen started.
        shadowOf(icon).receiveResult(shadowOf(icon).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Closes the dialog shown after the pick, so the change button can be used.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        icon.findViewById(R.id.change).performClick();
        waitFor("the icon upload", icon::isFinishing);
        // The served icon must be byte for byte the PNG that was picked.
        assertTrue(Arrays.equals(ComposePostTest.PNG, served(alice.showUser(ALICE).getProfileImageURL())));

        edit.findViewById(R.id.button_change_banner).performClick();
        ChangeBannerActivity banner = Robolectric.buildActivity(ChangeBannerActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        shadowOf(banner).receiveResult(shadowOf(banner).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // No dialog is dismissed for the banner, unlike the icon.
        banner.findViewById(R.id.change).performClick();
        waitFor("the banner upload",
                () -> Arrays.equals(ComposePostTest.PNG, served(alice.showUser(ALICE).getProfileBannerURL())));
    }
}
