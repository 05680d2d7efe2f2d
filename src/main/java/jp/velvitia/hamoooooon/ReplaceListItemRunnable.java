/*
 * Swaps an updated list into the list screen's adapter on the UI thread, keeping its place. It
 * does nothing when the adapter is null or no item has the same id.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ReplaceListItemRunnable implements Runnable {

	final UserListListActivity activity;
	final UserList membership;


	ReplaceListItemRunnable(final UserListListActivity activity, final UserList membership) {
		this.activity = activity;
		this.membership = membership;
	}


	public void run() {
		try {
			if (activity.adapter != null) {
				for (int index = 0; index < activity.adapter.getCount(); index++) {
					UserList one = activity.adapter.getItem(index);
					// Items are matched by id, so a fresh object for the same list replaces the
					// old one.
					if (one.getId() == membership.getId()) {
						activity.adapter.remove(one);
						// Inserting at the same index keeps the order: a match found at index 2 is
						// removed and the new object goes back in at 2.
						activity.adapter.insert(membership, index);
						activity.adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
