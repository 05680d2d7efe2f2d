/*
 * Adds one user to one Twitter list through twitter4j and reports the result with a notification;
 * the twitter4j call blocks, so it belongs on a worker thread.
 */
package jp.velvitia.hamoooooon;

class AddListMemberTask implements Runnable {
	final long userId;
	final long listId;
	final TwitterPostBaseActivity activity;

	AddListMemberTask(TwitterPostBaseActivity activity, long userId2, long listId2) {
		this.activity=activity;
		this.userId=userId2;
		this.listId=listId2;
	}

	@Override
	public void run() {
		try {
			// createUserListMembers takes an array, so the single id goes in a one-element array.
			long[] uids = new long[] { userId };
			AppHelper.getInstance2().getTwitter(
					activity).createUserListMembers(listId,
					uids);
			AppHelper.showNotification(activity, activity
					.getString(R.string.add_list_success),
					0);
		} catch (Exception ex) {
			ex.printStackTrace();
			// An error while showing the failure notice is ignored, so run never throws.
			try {
				AppHelper.showNotification(activity,
						activity.getString(R.string.add_list_fail),
						0);
			} catch (Exception ex2) {
			}
		}

	}
}
