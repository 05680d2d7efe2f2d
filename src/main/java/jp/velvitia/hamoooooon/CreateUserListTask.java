/*
 * Creates a Twitter user list off the UI thread from the values read by CreateListClickListener.
 * The client is chosen from the listener's account number. For a number of zero or more, the new
 * list is also added to the application's cached lists for that number. After that a success
 * notice is shown and the callback, if set, receives the list. Any exception prints and shows a
 * failure notice.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class CreateUserListTask implements Runnable {

	CreateUserListTask(final CreateListClickListener createlistclicklistener, final String s,
			final boolean flag, final String s1) {
		parent = createlistclicklistener;
		name = s;
		isPrivate = flag;
		description = s1;
	}

	public void run() {
		try {
			twitter4j.Twitter twitter = null;
			if(parent.listId < 0) {
				twitter = AppHelper.getInstance2().getTwitter(parent.activity);
			} else {
				twitter = AppHelper.getInstance2().getTwitter(parent.activity, parent.listId);
			}
			final twitter4j.UserList userlist = twitter.createUserList(name,
					!isPrivate, description);
			if(parent.listId >= 0) {
				// Both a null cache and the negative-number case leave the cache unchanged.
				List<twitter4j.UserList> lists = HamoooooonApplication.getInstance().getAllTimelines(parent.listId);
				if(lists != null) {
					// contains uses UserList equality, so a list already in the cache is not added
					// twice.
					if (!lists.contains(userlist)) {
						lists.add(userlist);
					}
				}
			}
			AppHelper.showNotification(parent.activity, parent.activity.getString(R.string.success_create_list), 0);
			if (parent.callback != null) {
				parent.callback.onUser(userlist);
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			AppHelper.showNotification(parent.activity, parent.activity.getString(R.string.fail_create_list), 0);
		}
	}

	final CreateListClickListener parent;
	final String name;
	final boolean isPrivate;
	final String description;
}
