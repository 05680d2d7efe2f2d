/*
 * Dialog click handler that forwards its stored client, item and flag to the activity's
 * routeTweetAction with the first two flags set to true; exceptions are logged and otherwise
 * ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import twitter4j.Twitter;

class FavoriteConfirmListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final Twitter twitter;
	final PostItem tweet;
	final boolean flag;
	FavoriteConfirmListener(
		final TwitterPostBaseActivity activity,
		final Twitter twitter,
		final PostItem status,
		final boolean flag) {
			this.activity = activity;
			this.twitter = twitter;
			this.tweet = status;
			this.flag = flag;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			activity.routeTweetAction(
					twitter,
					tweet,
					true,
					true,
					flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
