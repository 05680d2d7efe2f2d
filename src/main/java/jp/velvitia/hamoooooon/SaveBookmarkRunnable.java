/*
 * Builds a favourite entry for the fetched user, choosing the friends or followers variant from
 * the activity's type, saves it, and shows the bookmark notification; exceptions are printed.
 */
package jp.velvitia.hamoooooon;

class SaveBookmarkRunnable implements Runnable {
	
	final ShowUserRunnable parent;
	
	final twitter4j.User user;
	
	SaveBookmarkRunnable(ShowUserRunnable parent, twitter4j.User user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void run() {

		try {
			// If the type is neither Follow nor Follower, item stays null and is still passed to
			// saveItem.
			FavoriteUserListItem item = null;
			
			//お気に入りとして保存
			if(parent.activity.type.equals("Follow")) {
				item = FavoriteUserListItem.getFriendsUserListFavoriteItem(user.getId(), user.getScreenName(), user.getProfileImageURL()
						.toString(), AppHelper.getCurrentNumber(parent.activity), null);			
			}else if(parent.activity.type.equals("Follower")) {
				item = FavoriteUserListItem.getFollowersUserListFavoriteItem(user.getId(), user.getScreenName(), user.getProfileImageURL()
						.toString(), AppHelper.getCurrentNumber(parent.activity), null);
			}
			FavoriteManager.saveItem(item,
					parent.activity);
			// Shown only when building and saving the entry did not throw, since an exception
			// skips to the catch.
			AppHelper.showNotification(parent.activity, parent.activity
					.getString(R.string.toast_do_bookmark),
					0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
