/*
 * Background job that loads the lists a member belongs to and stores them in the activity's
 * userLists. If any were found it has UpdateAdapterRunnable redraw them on the UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import twitter4j.UserList;

class LoadMembershipsTask implements Runnable {


	final UserListListActivity activity;


	LoadMembershipsTask(final UserListListActivity activity) {
		this.activity = activity;
	}


	public void run() {
		try {
			List lists = activity.account.getUserListMemberships(activity.listMemberId, -1, true);
			final List<UserList> filtered = new ArrayList<UserList>();
			for (final Object object : lists) {
				// Null entries are dropped so later code that casts items or calls getId sees only
				// lists.
				if (object != null) {
					filtered.add((UserList) object);
				}
			}
			activity.userLists = filtered;
			// With no lists the adapter is left as it was, although userLists has already been
			// replaced by the empty list.
			if (activity.userLists.size() > 0) {
				activity.runOnUiThread(new UpdateAdapterRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The progress indicator is released whether loading worked or threw.
			activity.hideProgress();
		}
	}


}
