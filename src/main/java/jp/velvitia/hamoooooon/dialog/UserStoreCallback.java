/*
 * Receives users loaded for the reply dialog and saves them to the fragment's database, optionally
 * clearing the stored list first. It then shows a notification and swaps a fresh cursor into the
 * list adapter. Finally, it puts back any head-character filter so the list shows the new data.
 */
package jp.velvitia.hamoooooon.dialog;

import android.database.Cursor;

import java.util.List;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.TwitterUsersLoadedCallback;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;

import twitter4j.User;

class UserStoreCallback implements TwitterUsersLoadedCallback {

	final TwitterUserReplyDialogFragment fragment;
	/**
	 * When true, stored users are deleted before saving, so the list is replaced rather than
	 * extended.
	 */
	final boolean clearBeforeStore;

	UserStoreCallback(TwitterUserReplyDialogFragment fragment_,
			boolean clearBeforeStore_) {
		fragment = fragment_;
		clearBeforeStore = clearBeforeStore_;
	}

	@Override
	public void onUsersLoaded(List<User> users) {
		try {
			if (clearBeforeStore) {
				// 最新の状態にするため、既存のユーザを削除
				fragment.database
						.deleteUserList(TwitterUserDbHelper.schemaVersion);
			}
			// ユーザ情報を取得したら保存
			fragment.database.saveUsers(users,
					TwitterUserDbHelper.schemaVersion);
			AppHelper.showNotification(fragment.getActivity(),
					fragment.getActivity()
							.getString(R.string.toast_store_user), 0);
			// 状態を更新して表示させる
			Cursor cursor = fragment.database.queryUsers(fragment.insertDate);
			// The old cursor is closed only if it exists and is not the one just installed, since
			// closing the new cursor would empty the list.
			Cursor oldCursor = fragment.adapter.swapCursor(cursor);
			if (oldCursor != null && oldCursor != cursor) {
				oldCursor.close();
			}
			fragment.adapter.notifyDataSetChanged();
			// Setting empty text and then the head character again puts the filter text back over
			// the fresh list, with the cursor placed after it.
			if (fragment.headChar != null && fragment.headChar.length() > 0) {
				// 頭の文字限定表示の場合再設定
				fragment.filterEdit.setText("");
				fragment.filterEdit.setText(fragment.headChar);
				fragment.filterEdit.setSelection(fragment.headChar.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
