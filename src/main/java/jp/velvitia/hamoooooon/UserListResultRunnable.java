package jp.velvitia.hamoooooon;

import java.util.List;

class UserListResultRunnable implements Runnable {
	
	final List users;
	final UserListLoadCallback parent;

	UserListResultRunnable(UserListLoadCallback parent, List users) {
		this.parent = parent;
		this.users = users;
	}

	@Override
	public void run() {

		try {

			// For "InstagramUserCheck" the list contents are not used; a non-null result only
			// rebuilds the top buttons and reselects page 0.
			if (parent.activity.type.equals("InstagramUserCheck")) {
				if (users != null) {
					//Instagramのfriendshipcheckの場合は先頭ページを選択し直す
					parent.activity.setupTopButtons();
					SnsUserListActivity.selectPage(parent.activity, 0);
				}
				
			} else {

				// A null or empty result ends paging by hiding the footer and clearing the
				// next-page listener.
				if (users != null && users.size() > 0) {

					parent.activity.setUsers(users);

					// Copied after setUsers so the activity holds the loader's current cursor.
					parent.activity.instagramCursor = parent.activity.userListLoader.getCursor();

					if (parent.activity.isAppNetList() && 
							parent.activity.getAccessToken() != null) {

						// Paging stops early here only when isAppNetList is true and an access
						// token is present.
						if (parent.activity.userListLoader != null && 
								parent.activity.userListLoader.hasMore() == false) {

							//次ページがない場合はページングを終了する
							parent.activity.messageListView.detachFooter();
							parent.activity.messageListView.setOnNextPageListener(null);

						}
					}
				} else {
					
					parent.activity.messageListView.detachFooter();
					parent.activity.messageListView.setOnNextPageListener(null);
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {

			// In finally, so hideProgress runs on every path, including after an exception.
			parent.activity.hideProgress();
		}
	}
}
