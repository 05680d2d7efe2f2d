/*
 * Handles the reply dialog's refresh button by asking the fragment to reload its friend list with
 * the argument true. Failures are printed and ignored.
 */
package jp.velvitia.hamoooooon.dialog;

import android.view.View;

class UserReplyRefreshClickListener implements View.OnClickListener {

	final TwitterUserReplyDialogFragment fragment;

	UserReplyRefreshClickListener(TwitterUserReplyDialogFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 更新をクリックした時
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try {
			fragment.refreshFriends(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
