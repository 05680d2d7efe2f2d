/*
 * Asks the Twitter API to unblock one user; on success it posts a RemoveItemRunnable to the UI
 * thread, and on failure it shows a notification.
 */
package jp.velvitia.hamoooooon;

class UnblockTwitterUserTask implements Runnable
{

	final TwitterUserIDListActivity activity;
	final TwitterUserRef user;

	UnblockTwitterUserTask(TwitterUserIDListActivity activity, TwitterUserRef user)
	{
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void run()
	{

		try {
			AppHelper.getInstance2().getTwitter(activity, activity.userNum).destroyBlock(user.getUserId());

			activity.runOnUiThread(new RemoveItemRunnable(this));
		} catch (Exception e) {
			AppHelper.showNotification(activity, "Fail to destroyBlock  ", 0);
			e.printStackTrace();
		} finally {
			// 終了時に実行
			try {
				// Removing the dialog sits in finally so it closes whether or not the unblock
				// succeeded; any error from that removal is ignored.
				activity.removeDialog(701);
			} catch (Exception e2) {
			}
		}

	}

}
