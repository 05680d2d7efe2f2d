/*
 * Finds the accounts that a given Twitter user follows which also appear in a supplied ID list. It
 * reports the overlap as a count and a percentage of that user's friends. When there is any
 * overlap, the matching IDs and a summary go to the user ID list screen; otherwise a toast says
 * there are none.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.R;

final class CommonFriendsFinder implements Runnable {
	final Context context;
	final twitter4j.User user;
	/**
	 * IDs to match against; entries must be Long objects, because indexOf compares them with boxed
	 * longs.
	 */
	final ArrayList ids;

	CommonFriendsFinder(Context context, twitter4j.User user, ArrayList ids) {
		this.context = context;
		this.user = user;
		this.ids = ids;
	}

	public void run() {
		try {
			// Cursor -1 requests the first page of the user's friend IDs.
			long[] otherIds = AppHelper.getInstance2().getTwitter(context)
					.getFriendsIDs(user.getId(), -1L).getIDs();
			ArrayList rids = new ArrayList();
			for (int i = 0; i < otherIds.length; i++) {
				// A linear search for each friend ID, so the cost grows with the product of the
				// two list sizes.
				if (ids.indexOf(otherIds[i]) >= 0) {
					rids.add(otherIds[i]);
				}
			}
			long[] idsArray = new long[rids.size()];
			for (int j = 0; j < rids.size(); j++) {
				idsArray[j] = (Long) rids.get(j);
			}
			// Share of the user's friends that match, for example 5 of 200 gives 2.5.
			float percentage = 100.0f * (float) (rids.size()) / (float) (otherIds.length);
			String resMes = String.format(
					context.getString(R.string.common_friend_result), "@"
							+ user.getScreenName(), "@"
							+ AppHelper.getInstance2().getCurrentUser().getScreenName(), rids
							.size(), percentage, rids.size(),
					otherIds.length);
			if (rids.size() > 0) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TwitterUserIDListActivity");
				intent.putExtra("IDs", idsArray);
				intent.putExtra("Result", resMes);
				intent.putExtra("Title", context
						.getString(R.string.menu_profile_cmd_common_follow)
						+ "("
						+ rids.size() + ")");
				context.startActivity(intent);
			} else {
				AppHelper.showNotification(context, "No common friends",
						Toast.LENGTH_LONG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
