/*
 * Handles a long press on a user row: in multi-select mode it opens ProfileActivity for that
 * user's id, otherwise it starts selection mode with the pressed user preselected. Any exception
 * is printed and the press is reported as not consumed.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

class UserLongClickListener implements AdapterView.OnItemLongClickListener
{

	final TwitterUserIDListActivity activity;

	UserLongClickListener(TwitterUserIDListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id)
	{
		boolean ret = false;
		try {
			TwitterUserRef userRef = (TwitterUserRef) activity.timelineList.getItemAtPosition(position);
			if (activity.isMultiSelectMode()) {
				Intent intent = new Intent();
				// The explicit class name only resolves if the app's package is
				// jp.velvitia.hamoooooon.
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
				// The profile screen receives the user id under the "TwitterId" extra key.
				intent.putExtra("TwitterId", userRef.getUserId());
				activity.startActivity(intent);
				ret = true;
			} else {
				List<User> targets = new ArrayList<User>();
				// A ref without a loaded User still starts selection mode, just with an empty
				// target list.
				if (userRef.getUser() != null) {
					targets.add(userRef.getUser());
				}
				activity.setSelectionMode(true, targets);
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
