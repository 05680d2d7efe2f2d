/*
 * Menu-item handler bound to a ProfileActivity. It reads the item intent's "UserInfo" extra as a
 * SerializableUser and queries the item id.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.MenuItem;

class ProfileMenuItemListener implements MenuItemHandler {
	ProfileMenuItemListener(ProfileActivity activity) {
		this.activity = activity;
	}

	final ProfileActivity activity;

	public void handleMenuItem(MenuItem mi) {
		Intent intent = mi.getIntent();
		SerializableUser userInfo = (SerializableUser) intent
				.getSerializableExtra("UserInfo");

		mi.getItemId();
	}
}
