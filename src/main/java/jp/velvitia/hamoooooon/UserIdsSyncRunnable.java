/*
 * Compares a stored list of follower or friend ids with a fresh fetch and reports the difference.
 * run fetches all ids, builds the removed and added sets, and shows their sizes as a toast. It
 * posts SyncResultRunnable to the UI thread only when at least one set is non-empty.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;

class UserIdsSyncRunnable implements Runnable {

	final UserIDsListActivity activity;

	final String listType;

	final ArrayList currentIds;

	UserIdsSyncRunnable(
			UserIDsListActivity activity,
			String type, ArrayList ids) {
		this.activity = activity;
		this.listType = type;
		this.currentIds = ids;
	}

	public void run() {

		try {
			long[] ids = null;
			// Only the exact type FOLLOWER fetches followers; any other value fetches friends.
			if (listType.equals("FOLLOWER")) {
				ids = AppHelper.fetchAllIds(activity, "getFollowersIDs", -1);
			} else {
				ids = AppHelper.fetchAllIds(activity, "getFriendsIDs", -1);
			}

			ArrayList tIds = new ArrayList();

			for(long id : ids) {
				tIds.add(id);
			}

			ArrayList removed = new ArrayList();
			ArrayList added = new ArrayList();

			// Membership uses indexOf on boxed Longs, which compares by value. With current ids 1,
			// 2, 3 and fetched ids 2, 3, 4, removed is [1] and added is [4].
			for(Long id : (ArrayList<Long>)currentIds) {
				long lid = id.longValue();
				if (tIds.indexOf(lid) < 0) {
					removed.add(lid);
				}
			}

			for (Long id : (ArrayList<Long>) tIds) {
				long lid = id.longValue();
				if (currentIds.indexOf(lid) < 0) {
					added.add(lid);
				}
			}
			AppHelper.showNotification(activity, "remove = " + removed.size()
					+ " added = " + added.size(), Toast.LENGTH_SHORT);

			long[] aBuff = null;
			long[] rBuff = null;

			if (added.size() > 0) {
				aBuff = new long[added.size()];
				for (int i = 0; i < added.size(); i++) {
					aBuff[i] = (Long) added.get(i);
				}
			}

			if (removed.size() > 0) {
				rBuff = new long[removed.size()];
				for (int i = 0; i < removed.size(); i++) {
					rBuff[i] = (Long) removed.get(i);
				}
			}

			if (rBuff != null || aBuff != null) {
				activity.runOnUiThread(new SyncResultRunnable(this, rBuff, aBuff));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper
					.showNotification(activity, "error UserIDsList",
							Toast.LENGTH_SHORT);
		}
	}
}
