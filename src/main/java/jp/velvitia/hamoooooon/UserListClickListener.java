/*
 * Click handler that opens TweetListActivity for a user list. It passes the type "list", the list
 * id, the owner's screen name under "ListOwnerId" and the UserList object itself.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import twitter4j.UserList;

class UserListClickListener implements View.OnClickListener {

	UserListClickListener(ProfileActivity activity, UserList userList) {
		this.activity = activity;
		this.userList = userList;
	}

	final ProfileActivity activity;
	final UserList userList;

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("Type", "list");
		intent.putExtra("ListId", userList.getId());
		// This extra holds the owner's screen name, not a numeric id.
		intent.putExtra("ListOwnerId", userList.getUser()
				.getScreenName());
		intent.putExtra("UserList", userList);
		activity.startActivity(intent);
	}
}
