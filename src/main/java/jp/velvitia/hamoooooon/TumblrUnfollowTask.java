/*
 * Reports the outcome with a long toast: "un-Follow" once unfollowBlog returns, or "Fail" if
 * loading the saved credentials or the unfollow throws.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

/**
 * Unfollows a Tumblr blog with the saved credentials; the counterpart of TumblrFollowTask.
 */
class TumblrUnfollowTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String name;

	TumblrUnfollowTask(TwitterPostBaseActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void run() {
		try {
			TumblrClient.fromSavedCredentials().unfollowBlog(name);
			// Unlike TumblrFollowTask's short success toast, success here is shown as a long toast
			// too.
			AppHelper.showNotification(activity, "un-Follow", Toast.LENGTH_LONG);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
