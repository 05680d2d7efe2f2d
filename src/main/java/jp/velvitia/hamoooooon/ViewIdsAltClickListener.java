/*
 * Opens TwitterUserIDListActivity with the given user ids as the long array extra IDs; it acts the
 * same as ViewIdsClickListener.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class ViewIdsAltClickListener implements View.OnClickListener {

	final UserIDsListActivity activity;

    final long[] userIds;

	ViewIdsAltClickListener(UserIDsListActivity activity, long[] userIds) {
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
