/*
 * Saves a looked-up user as a bookmarked favorite for the current account, then shows a toast.
 * UserLookupRunnable posts it to the UI thread with the user it fetched, and the activity's type
 * picks which kind of favorite item to build.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.User;

class BookmarkUserRunnable implements Runnable {

	final UserLookupRunnable parent;
	final User user;

	BookmarkUserRunnable(UserLookupRunnable parent, User user) {
		this.parent = parent;
		this.user = user;

	}

	public void run() {
		FavoriteUserListItem item = null;
		try {
			// Only the types Follow and Follower build an item; the account number stored with it
			// comes from AppHelper.getCurrentNumber.
			if (this.parent.activity.type.equals("Follow")) {
				item = FavoriteUserListItem.getFriendsUserListFavoriteItem(user
						.getId(), user.getScreenName(), user
						.getProfileImageURL().toString(), AppHelper
						.getCurrentNumber(this.parent.activity), null);
			} else if (this.parent.activity.type.equals("Follower")) {
				item = FavoriteUserListItem
						.getFollowersUserListFavoriteItem(user.getId(), user
								.getScreenName(), user.getProfileImageURL()
								.toString(), AppHelper
								.getCurrentNumber(this.parent.activity), null);
			}
			FavoriteManager.saveItem(item,
					this.parent.activity);
			AppHelper.showNotification(this.parent.activity,
					this.parent.activity.getString(R.string.toast_do_bookmark),
					Toast.LENGTH_SHORT);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
