/*
 * On click, starts TwitterUserIDListActivity by its explicit class name and passes the held user
 * ids as the long array extra IDs.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class ViewIdsClickListener implements View.OnClickListener {

	final UserIDsListActivity activity;
    final long[] userIds;

	ViewIdsClickListener(UserIDsListActivity activity, long[] userIds) {
		this.activity = activity;
        this.userIds = userIds;
	}

	public void onClick(View v) {
		Intent tmpIntent = new Intent();
		tmpIntent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TwitterUserIDListActivity");
		tmpIntent.putExtra("IDs", userIds);
		activity.startActivity(tmpIntent);

	}
}
