/*
 * Worker started by a multi-post job for one App.net account. It posts the job's text, with a
 * reply id when there is one, and forwards the created post to the application. Accounts without
 * App.net credentials are skipped, and a failure shows the error message in a notification.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class AppNetPostTask implements Runnable {

	AppNetPostTask(final MultiPostTask multiposttask, final PostAccount postaccount1) {
		parent = multiposttask;
		account = postaccount1;
	}

	public void run() {
		try {
			if (account.appNetAccount != null) {
				final AppNetClient client = new AppNetClient(account.appNetAccount.getAccessToken());
				String inReplyTo = null;
				// A reply id of zero or below means not a reply, so null is sent in its place.
				if (parent.inReplyToId > 0L) {
					inReplyTo = "" + parent.inReplyToId;
				}
				final AppNetPost post1 = client.createPost(parent.text, inReplyTo);
				// A null result is dropped without a notice.
				if (post1 != null) {
					HamoooooonApplication.getInstance().sendAppNetPost(post1);

				}
			}
		} catch (final Exception exception) {
			AppHelper.showNotification(parent.activity.getActivity(), "Fail to post app net " + exception.getMessage(), 1);
			exception.printStackTrace();
		}
	}

	final MultiPostTask parent;
	final PostAccount account;
}
