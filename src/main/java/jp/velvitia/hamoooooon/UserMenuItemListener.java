/*
 * Handles the user context menu. The selected user arrives as a SerializableUser extra named
 * UserInfo, and the remove-stored-user item drops that user from the adapter and redraws; other
 * item ids do nothing.
 */
package jp.velvitia.hamoooooon;

import android.view.MenuItem;

import twitter4j.User;

class UserMenuItemListener implements MenuItemHandler {

	final UserListActivity activity;

	UserMenuItemListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMenuItem(MenuItem item) {
		SerializableUser su = (SerializableUser) item.getIntent()
				.getSerializableExtra("UserInfo");
		switch(item.getItemId()){
		case R.string.user_context_remove_store_user:
		{
			User user = su.getUser();
			activity.userAdapter
					.remove(user);
			activity.userAdapter.notifyDataSetChanged();
		}
			break;
		}
	}

}
