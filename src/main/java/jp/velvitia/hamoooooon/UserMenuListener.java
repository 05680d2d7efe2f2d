/*
 * Menu handler for the activity; for a chosen item it reads the item's intent, the
 * SerializableUser stored under the "UserInfo" extra, and the item id.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.MenuItem;

class UserMenuListener implements MenuItemHandler {

	final TwitterUserIDListActivity activity;

	UserMenuListener(TwitterUserIDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMenuItem(MenuItem item) {

		Intent intent = item.getIntent();
		SerializableUser target = (SerializableUser) intent.getSerializableExtra("UserInfo");
		int itemId = item.getItemId();
	}

}
