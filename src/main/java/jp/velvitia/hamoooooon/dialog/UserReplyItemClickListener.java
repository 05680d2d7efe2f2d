/*
 * Handles a tap on a user row in the reply dialog. It builds a CachedUser from the row's cursor
 * and asks a TwitterPostBaseActivity host to insert a mention of that user. It then dismisses the
 * dialog.
 */
package jp.velvitia.hamoooooon.dialog;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.CachedUser;

class UserReplyItemClickListener implements AdapterView.OnItemClickListener {

	final TwitterUserReplyDialogFragment fragment;

	UserReplyItemClickListener(TwitterUserReplyDialogFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * ユーザを選択した時
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Cursor item = (Cursor) ((ListView) parent)
					.getItemAtPosition(position);
			CachedUser user = new CachedUser(item);
			if (fragment.getActivity() instanceof TwitterPostBaseActivity) {
				TwitterPostBaseActivity activity = (TwitterPostBaseActivity) fragment
						.getActivity();
				// The second argument is true only when the fragment holds a non-empty head
				// character.
				activity.insertMention(user, fragment.headChar != null
						&& fragment.headChar.length() > 0);
			}
			// Dismissal happens for any host type, but is skipped if an earlier step throws.
			fragment.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
