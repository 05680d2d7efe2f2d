/*
 * Refreshes one account's follower ids on a background thread and publishes them to the AppHelper
 * that started it. If a check ran within five minutes and force is false, it reloads the saved ids
 * from TwitterUserIdsDbHelper and skips the network. Otherwise it fetches all ids and drops a
 * result that looks short against the profile's follower count. It then saves the result, stamps
 * LAST_CHECK_FOLLOW and replaces followerIds, and also followerIdSet when link display is on. For
 * local feeds it compares the ids with the last saved snapshot and may call notifyFollowerChanges;
 * finally always clears followersLoading.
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

class FollowersCheckTask implements Runnable {
  final AppHelper parent;
  final int number;
  final boolean force;
  final Context context;

  FollowersCheckTask(AppHelper parent, int number, boolean force, Context context) {
    this.parent = parent;
    this.number = number;
    this.force = force;
    this.context = context;
  }

  public void run() {
    try {
      SharedPreferences pref = AppHelper.getUserPreferences(number);
      long last = PreferenceKey.LAST_CHECK_FOLLOW.readLong(pref);
      long now = System.currentTimeMillis();
      // Example: last check at 1,000,000 ms, now 1,200,000 ms; now minus 300,000 is 900,000, below
      // last, so the cached path runs. A stored zero means never checked and always fetches.
      if (!force && 0 != last && now - 1000 * 60 * 5 < last) {
        // Checked within the last five minutes: use the stored ids
        TwitterUserIdsDbHelper helper = null;
        try {
          helper = new TwitterUserIdsDbHelper(context);
          // Reads with the same (number, 1) key that replaceUserIds writes below, so this path
          // sees the last saved fetch.
          HashSet<Long> followersIds = helper.getUserIds(number, 1);
          CopyOnWriteArrayList<Long> followerIds = new CopyOnWriteArrayList<Long>();
          HashMap<Long, Boolean> followSet = new HashMap<Long, Boolean>();

          boolean displayLink = HamoooooonApplication.getInstance()
              .getDataManager().getPrefBool(PreferenceKey.TL_LINK_DISPLAY);
          for (Long followerId : followersIds) {
            followerIds.add(followerId);
            if (displayLink) {
              followSet.put(followerId, true);
            }
          }
          if (displayLink) {
            // With link display off, followerIdSet keeps its previous map; only followerIds is
            // replaced on this path.
            parent.followerIdSet = followSet;
          }
          parent.followerIds = followerIds;
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          if (helper != null) {
            helper.close();
          }
        }

        return;
      }
      // Network path; a null ret skips saving and publishing, and followersLoading is then cleared
      // by the else branch and finally.
      long[] ret = AppHelper.fetchAllIds(context, "getFollowersIDs", number);
      long currentId = AppHelper.getTwitterId(context, number);
      // The cached user object is tried before a showUser request; if both fail, tu stays null and
      // the count check is skipped.
      User tu = AppHelper.getInstance2().getUserById(currentId);
      if (null == tu) {
        try {
          tu = AppHelper.getInstance2().getTwitter(context, number).showUser(currentId);
        } catch (Exception e) {

          e.printStackTrace();
        }
      }
      if (null != ret && null != tu) {

        int followercount = tu.getFollowersCount();

        int sabun = followercount - ret.length;

        // The fetched ids look incomplete: keep the previous ones
        if (null != ret) {
          // Example: the profile says 1,200 followers but 1,185 ids came back; sabun is 15, above
          // 10, so the task returns without saving. Above 5,000 followers this check is not
          // applied.
          if (followercount <= 5000 && sabun > 10) {
            return;
          }
        }

      } else if (null != ret) {
        Log.v("STS", "getfollowersids tu is null");
      }
      // Save

      if (null != ret && 0 < ret.length) {
        // Only a non-empty result reaches this point, so an empty fetch never replaces the stored
        // ids.
        TwitterUserIdsDbHelper helper = null;
        try {
          helper = new TwitterUserIdsDbHelper(context);
          helper.replaceUserIds(number, 1, ret);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          if (helper != null) {
            helper.close();
          }
        }

        // The timestamp is written even if the database write failed, because that exception is
        // only logged.
        PreferenceKey.LAST_CHECK_FOLLOW.writeLong(pref, System.currentTimeMillis());
        CopyOnWriteArrayList<Long> followerIds = new CopyOnWriteArrayList<Long>();
        boolean displayLink = HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.TL_LINK_DISPLAY);
        HashMap<Long, Boolean> followSet = new HashMap<Long, Boolean>();
        for (int i = 0; i < ret.length; i++) {
          followerIds.add(ret[i]);
          if (displayLink) {
            followSet.put(ret[i], true);
          }
        }

        if (displayLink) {
          parent.followerIdSet = followSet;
        }
        parent.followerIds = followerIds;

        parent.followersLoading = false;
        // Change tracking runs only for accounts FeedTypes.isLocalFeed accepts; other accounts
        // stop after their ids are published.
        if (!FeedTypes.isLocalFeed(number)) {
          return;
        }
        int mode = PreferenceKey.FOLLOWERS_CHANGE_NOTICE.getNoticeFlags(number);

        ArrayList<TimestampedEntry> oldUserList = ImageUtils.loadTimestampedEntries(context,
            "RIMTTER_FOLLOWER", number);
        // A null list means loading failed, so nothing is saved or notified on this run.
        if (null == oldUserList) {
          Log.v("STS", "getUserIDsList is error");
        } else if (0 == oldUserList.size()) {
          // First run: only store the current ids
          ImageUtils.saveUserIds(ret, context, "RIMTTER_FOLLOWER", number);
        } else {
          // Only the first entry serves as the reference snapshot for both its time and its id
          // count.
          TimestampedEntry entry = oldUserList.get(0);

          // Example: snapshot 40 minutes old with 500 ids and ret.length 500; 2,400,000 ms is
          // within 3,600,000, so nothing is reported unless force is set.
          long lastDate = entry.getDate().getTime();
          long currentDate = new Date().getTime();
          // Unchanged within the last hour: nothing to report
          if (!force && currentDate - lastDate <= 1000 * 60 * 60
              && entry.getSize() == ret.length) {
            return;
          }
          // The ids saved since the snapshot date decide whether a notice goes out; an empty set
          // skips notifyFollowerChanges, but the snapshot is still renewed.
          HashSet<Long> addedFollowers = ImageUtils.loadUserIdsSince(context, entry.getDate(),
              number);
          int diff = addedFollowers.size();
          if (diff > 0) {

            HashSet<Long> newIds = new HashSet<Long>();
            for (long id : ret) {
              newIds.add(new Long(id));
            }

            // The full current id set is passed along with the added ids and the notice flags in
            // mode.
            parent.notifyFollowerChanges(context, addedFollowers, newIds, number, mode);
          }
          // Saving before deleting means a failure in the delete step still leaves the new
          // snapshot in place.
          ImageUtils.saveUserIds(ret, context, "RIMTTER_FOLLOWER", number);
          ImageUtils.deleteEntries(context, oldUserList, number);
        }
      } else {
        parent.followersLoading = false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      parent.followersLoading = false;
    } catch (OutOfMemoryError ex) {
      try {
        System.gc();
      } catch (Throwable t) {
      }
      ex.printStackTrace();
    } finally {
      parent.followersLoading = false;
    }
  }
}
