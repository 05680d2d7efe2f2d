/*
 * Background job that stops sharing an Evernote note through the note store for the item's
 * account, clears the local share date, and refreshes the activity.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class ShareNoteTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;

	ShareNoteTask(TwitterPostBaseActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			StringUtils.getNoteStore(activity.getActivity(), tweet.getNoteAccount())
					.stopSharingNote(tweet.getEvernoteNote().getGuid());
			AppHelper.showNotification(activity.getActivity(), "Stop share note", Toast.LENGTH_LONG);
			// Cleared only after stopSharingNote returns, so a failure keeps the local shared
			// state and shows a long "Fail" message.
			tweet.getEvernoteNote().getAttributes().unsetShareDate();
			activity.onAccountChanged();
		} catch (Exception ex) {
			AppHelper.showNotification(activity.getActivity(), "Fail", Toast.LENGTH_LONG);
			ex.printStackTrace();
		}
	}
}
