/*
 * Handles a long press on a user row in the reply dialog. It builds a CachedUser from the row's
 * cursor and opens the profile screen for that user's screen name.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.velvitia.hamoooooon.CachedUser;

import twitter4j.User;

class UserReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final TwitterUserReplyDialogFragment fragment;

	UserReplyItemLongClickListener(TwitterUserReplyDialogFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * ユーザを長押しした時
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			Cursor item = (Cursor) ((ListView) parent)
					.getItemAtPosition(position);
			User user = new CachedUser(item);
			// プロファイル画面
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");
			// The UserId extra carries the screen name, not a numeric id.
			intent.putExtra("UserId", user.getScreenName());
			fragment.getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true, even after a failure, consumes the long press so no ordinary item click
		// follows it.
		return true; // このイベントを消費する
	}

}
