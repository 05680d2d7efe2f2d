/*
 * Supplies the filtered cursor for the reply dialog's user list. The typed text is turned into a
 * name pattern that the fragment's database matches, limited to users stored at insertDate.
 */
package jp.velvitia.hamoooooon.dialog;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class UserFilterQueryProvider implements FilterQueryProvider {

	final TwitterUserReplyDialogFragment fragment;

	UserFilterQueryProvider(TwitterUserReplyDialogFragment fragment_) {
		fragment = fragment_;
	}

	/*
	 * ユーザを検索する
	 * (non-Javadoc)
	 * @see android.widget.FilterQueryProvider#runQuery(java.lang.CharSequence)
	 */
	@Override
	public Cursor runQuery(CharSequence constraint) {
		Cursor cursor = null;
		try {
			// A trailing % makes a prefix pattern; typing ab gives ab%. If anything throws, null
			// is returned instead of a cursor.
			String query = constraint.toString() + "%";
			cursor = fragment.database.queryUsersByName(fragment.insertDate,
					query);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

}
