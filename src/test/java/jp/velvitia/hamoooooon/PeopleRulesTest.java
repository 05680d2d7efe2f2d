package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.UserListIndex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import twitter4j.Twitter;
import twitter4j.User;

/** The rules and error paths under the people and list jobs. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {
    static { TestHost.startStandIns(); }

    /**
     * Every database, string and snapshot lookup here goes through Robolectric's application
     * context.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void storedGroupsGrowRemoveAUserAndDropWithTheirName() throws Exception {
        PeopleJobsTest.signInAlice();
        Twitter alice = PeopleJobsTest.as(PeopleJobsTest.ALICE, "alice");
        User bob = alice.showUser(PeopleJobsTest.BOB), carol = alice.showUser(PeopleJobsTest.CAROL);
        TwitterUserDbHelper db = TwitterUserDbHelper.forCurrentAccount(app());
        try {
            // The returned key identifies the group in every later call, and it is the same value
            // the group's index stores as insertDate.
            long group = db.saveUserList(Arrays.asList(bob), "Cafe");
            // Adding carol to the existing group gives two members: bob from creation plus carol.
            db.saveUsers(Arrays.asList(carol), group);
            assertEquals(2, db.loadUsers(group).size());
            // Bob is removed by id, leaving carol as the only row, at position 0.
            db.deleteUser(group, bob.getId());
            assertEquals("carol", db.loadUsers(group).get(0).getScreenName());
            // Deleting the group removes its members and its index entry, so loading it gives an
            // empty list.
            db.deleteUserList(group);
            assertEquals(0, db.loadUsers(group).size());
            for (UserListIndex index : db.getListIndexes()) assertFalse(index.insertDate == group);
        } finally {
            db.close();
        }
    }

    @Test
    public void aUsersColourIsReplacedNotAdded() throws Exception {
        HamoooooonDbHelper db = HamoooooonDbHelper.openDefault(app());
        try {
            db.insertUserColor(0xff112233, 77L, "someone");
            // The second insert is for the same user id, so the map keyed by user id holds only
            // the later colour.
            db.insertUserColor(0xff445566, 77L, "someone");
            assertEquals(0xff445566, db.queryUserColors().get(77L).colorId);
            // Deleting by user id removes the key altogether, not just the colour.
            db.deleteUserColor(77L);
            assertFalse(db.queryUserColors().containsKey(77L));
        } finally {
            db.close();
        }
    }

    @Test
    public void followerSnapshotOfTheCurrentAccountHoldsAllItsFollowers() throws Exception {
        Twitter alice = PeopleJobsTest.signInAlice();
        // Cursor -1 asks for the first page of follower ids, and the snapshot's size must equal
        // that count.
        int followers = alice.getFollowersIDs(-1).getIDs().length;
        UserIDsListActivity snapshots = PeopleJobsTest.open(UserIDsListActivity.class, "TYPE", "FOLLOWER");
        // The save runs asynchronously, which is why the result is polled further down.
        snapshots.findViewById(R.id.save_follower).performClick();
        // Snapshots are stored per account number, so the current number is read after sign-in.
        int number = AppHelper.getCurrentNumber(app());
        PeopleJobsTest.waitFor("the snapshot", () -> ImageUtils.loadTimestampedEntries(app(), "FOLLOWER", number).size() == 1);
        assertEquals(followers, ImageUtils.loadTimestampedEntries(app(), "FOLLOWER", number).get(0).getSize());
    }

    @Test
    public void listWithNoNameIsRefusedWithANotice() throws Exception {
        PeopleJobsTest.signInAlice();
        UserListListActivity lists = PeopleJobsTest.open(UserListListActivity.class, "Type", "getUserLists", "UserId", "alice");
        int before = PeopleJobsTest.as(PeopleJobsTest.ALICE, "alice").getUserLists("alice").size();
        lists.createNewList();
        // The create dialog is accepted with its name left empty.
        PeopleJobsTest.confirm();
        String fail = app().getString(R.string.fail_create_list);
        // The failure toast arrives asynchronously, so the test waits for its exact text.
        PeopleJobsTest.waitFor("the failure notice", () -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, PeopleJobsTest.as(PeopleJobsTest.ALICE, "alice").getUserLists("alice").size());
    }
}
