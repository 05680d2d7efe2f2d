/*
 * Refreshes one account's friend ids on a background thread and hands them to the AppHelper that
 * started it. Within five minutes of the last check, and without force, it reloads the ids saved
 * under (number, 0) in TwitterUserIdsDbHelper. Otherwise it fetches all ids, drops a result that
 * looks short against the profile's friend count, saves a non-empty result and stamps
 * LAST_CHECK_FRIENDS. friendIds and friendIdSet are replaced only when number is the current
 * account. For local feeds with nonzero notice flags it compares the ids with the last saved
 * snapshot and may call notifyFriendChanges; finally clears friendsLoading.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.velvitia.hamoooooon.database.TwitterUserIdsDbHelper;
import twitter4j.User;

class FriendsCheckTask implements Runnable {
  final AppHelper parent;
  final int number;
  final boolean force;
  final Context context;

  FriendsCheckTask(AppHelper parent, int number, boolean force, Context context) {
    this.parent = parent;
    this.number = number;
    this.force = force;
    this.context = context;
  }

  public void run() {
    try {
      SharedPreferences pref = AppHelper.getUserPreferences(number);
      long dt = PreferenceKey.LAST_CHECK_FRIENDS.readLong(pref);
      long cntup = System.currentTimeMillis();
      // Example: five minutes is 300,000 ms; a check stamped 200,000 ms ago takes the cached path,
      // and one stamped 400,000 ms ago fetches again. A stored zero always fetches.
      if (!force && 0 != dt && cntup - 1000 * 60 * 5 < dt) {
        // Checked within the last five minutes: use the stored ids
        TwitterUserIdsDbHelper helper = null;
        try {
          helper = new TwitterUserIdsDbHelper(context);
          HashSet<Long> friendIds = helper.getUserIds(number, 0);
          // For any account other than the current one the ids are read but not published.
          boolean currentAccount = number == AppHelper.getCurrentNumber(context);
          if (currentAccount) {
            CopyOnWriteArrayList<Long> userIds = new CopyOnWriteArrayList<Long>();
            boolean displayLink = HamoooooonApplication.getInstance()
                .getDataManager().getPrefBool(PreferenceKey.TL_LINK_DISPLAY);
            for (Long userId : friendIds) {
              userIds.add(userId);
            }
            // friendIdSet is rebuilt from userIds only when link display is on; otherwise the
            // previous map stays.
            if (displayLink) {
              HashMap<Long, Boolean> followSet = new HashMap<Long, Boolean>();
              for (Long userId : userIds) {
                followSet.put(userId, true);
              }
              parent.friendIdSet = followSet;
            }
            parent.friendIds = userIds;
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          if (helper != null) {
            helper.close();
          }
        }

        return;
      }

      long ret[] = AppHelper.fetchAllIds(context, "getFriendsIDs", number);
      long currentId = AppHelper.getTwitterId(context, number);
      // The cached user is tried first, then a showUser request; if both fail, tu stays null and
      // the count check is skipped.
      User tu = AppHelper.getInstance2().getUserById(currentId);
      if (null == tu) {
        Log.v("STS", "getUser tu is null");
        try {
          tu = AppHelper.getInstance2().getTwitter(context, number).showUser(currentId);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (null != tu) {
        int friendscount = tu.getFriendsCount();

        if (null != ret) {

          // Example: friendscount 300 and ret.length 280 give a sabun of 20, which exceeds 10, so
          // the task returns before saving or publishing. Counts above 5,000 skip this check, and
          // a negative sabun passes.
          int sabun = friendscount - ret.length;
          Log.v("STS", "friends sabun=" + sabun);
          Log.v("STS", "friendscount=" + friendscount);
          // The fetched ids look incomplete: keep the previous ones
          if (friendscount <= 5000 && sabun > 10) {
            return;
          }
        }
      } else {
        Log.v("STS", "getfriendsids tu is null");
      }
      // Null or empty results are never written, so the stored ids survive a fetch that returned
      // nothing.
      if (null != ret && 0 < ret.length) {
        TwitterUserIdsDbHelper helper = null;
        try {
          helper = new TwitterUserIdsDbHelper(context);
          helper.replaceUserIds(number, 0, ret);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          if (helper != null) {
            helper.close();
          }
        }

        // The timestamp is stamped even when replaceUserIds threw, because that exception is only
        // logged.
        PreferenceKey.LAST_CHECK_FRIENDS.writeLong(pref, System.currentTimeMillis());
      }

      boolean currentAccount = number == AppHelper.getCurrentNumber(context);
      // Unlike the save step, an empty but non-null ret is still published, which leaves friendIds
      // empty.
      if (currentAccount && null != ret) {
        CopyOnWriteArrayList<Long> userIds = new CopyOnWriteArrayList<Long>();
        boolean displayLink = HamoooooonApplication.getInstance()
            .getDataManager().getPrefBool(PreferenceKey.TL_LINK_DISPLAY);
        for (int i = 0; i < ret.length; i++) {
          userIds.add(ret[i]);
        }

        if (displayLink) {
          HashMap<Long, Boolean> followSet = new HashMap<Long, Boolean>();
          for (Long userId : userIds) {
            followSet.put(userId, true);
          }
          parent.friendIdSet = followSet;
        }
        parent.friendIds = userIds;
      }
      if (!FeedTypes.isLocalFeed(number)) {
        return;
      }
      int mode = PreferenceKey.FRIENDS_CHANGE_NOTICE.getNoticeFlags(number);
      // Zero notice flags end the run before any snapshot is read or written.
      if (0 == mode) {
        return;
      }

      // Null or empty results are neither compared nor saved as a snapshot.
      if (ret == null || ret.length <= 0) {
        return;
      }

      ArrayList<TimestampedEntry> oldUserList = ImageUtils.loadTimestampedEntries(context,
          "RIMTTER_FRIENDS", number);
      // A null list means loading failed, so nothing is saved or notified.
      if (null == oldUserList) {
        Log.v("STS", "getUserIDsList is error");
      } else if (0 == oldUserList.size()) {
        // First run: only store the current ids
        ImageUtils.saveUserIds(ret, context, "RIMTTER_FRIENDS", number);
      } else {
        // The first entry is the reference snapshot for both its time and its id count.
        TimestampedEntry entry = null;
        if (0 < oldUserList.size())
          entry = oldUserList.get(0);

        long lastDate = entry.getDate().getTime();
        // Example: snapshot 30 minutes old with 150 ids and ret.length 150; 1,800,000 ms is within
        // 3,600,000, so without force nothing more happens.
        long currentDate = new Date().getTime();
        // Unchanged within the last hour: nothing to report
        if (!force && currentDate - lastDate <= 1000 * 60 * 60
            && entry.getSize() == ret.length) {
          return;
        }
        // The ids saved since the snapshot date decide the notice; with none, notifyFriendChanges
        // is skipped but the snapshot is still renewed.
        HashSet<Long> addedFriends = ImageUtils.loadUserIdsSince(context, entry.getDate(),
            number);
        int diff = addedFriends.size();
        if (diff > 0) {

          HashSet<Long> newIds = new HashSet<Long>();
          for (long id : ret) {
            newIds.add(new Long(id));
          }
          parent.notifyFriendChanges(context, addedFriends, newIds, number, mode);
        }
        // Saving before deleting means a failed delete still leaves the new snapshot in place.
        ImageUtils.saveUserIds(ret, context, "RIMTTER_FRIENDS", number);
        ImageUtils.deleteEntries(context, oldUserList, number);

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } catch (OutOfMemoryError ex) {
      try {
        System.gc();
      } catch (Throwable t) {
      }
      ex.printStackTrace();
    } finally {
      parent.friendsLoading = false;
    }
  }
}
