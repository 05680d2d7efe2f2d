package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.MenuItem;

class ProfileMenuItemListener implements MenuItemListener {
	ProfileMenuItemListener(ProfileActivity activity) {
		this.activity = activity;
	}

	final ProfileActivity activity;

	public void handleMenuItem(MenuItem mi) {
		// Expects the menu item to carry an intent with a UserInfo extra.
		Intent intent = mi.getIntent();
		UserInfo userInfo = (UserInfo) intent
				.getSerializableExtra("UserInfo");

		mi.getItemId();
	}
}
