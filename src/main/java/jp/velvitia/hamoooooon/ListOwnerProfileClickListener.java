/*
 * Opens the profile screen for the owner of a Twitter list when the list's icon is clicked;
 * UserListAdapter attaches one to each rendered row.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import twitter4j.UserList;

class ListOwnerProfileClickListener implements View.OnClickListener {

	final UserListAdapter adapter;

	final UserList item;

	ListOwnerProfileClickListener(UserListAdapter adapter, UserList item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		try {
			Intent _Intent = new Intent();
			_Intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			// The owner's screen name goes under the extra key UserId.
			_Intent.putExtra("UserId", item.getUser()
					.getScreenName());
			adapter.context.startActivity(_Intent);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
