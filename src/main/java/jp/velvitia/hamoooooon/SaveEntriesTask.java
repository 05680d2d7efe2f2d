/*
 * Saves each entry into the local tweet database under tagName on a background thread, then closes
 * the helper and removes dialog 701. An exception stops the loop, so later entries are not saved,
 * but the cleanup still runs.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class SaveEntriesTask implements Runnable {
	private final TwitterPostBaseActivity activity;
	private final List entries;
	private final String tagName;

	SaveEntriesTask(TwitterPostBaseActivity activity, List entries,
			String tagName) {
		this.activity = activity;
		this.entries = entries;
		this.tagName = tagName;
	}

	@Override
	public void run() {
		TweetDbHelper helper = null;
		try {
			helper = activity.getTweetDbHelper();
			for (PostItem tweet : (List<PostItem>) entries) {
				helper.saveMessage(tweet, tagName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
			try {
				activity.removeDialog(701);
			} catch (Exception e) {

			}
		}
	}

}
