/*
 * Background job that saves each selected post to the local database under the given source label,
 * then shows a notice. An error stops the remaining saves, and the helper is closed in the finally
 * block whenever one was obtained.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class SaveTweetsTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final ArrayList tweets;
	final String source;

	SaveTweetsTask(final TwitterPostBaseActivity _activity, final ArrayList _tweets, final String _source) {
		activity = _activity;
		tweets = _tweets;
		source = _source;
	}

	public void run() {
		TweetDbHelper dbHelper = null;
		try {
			dbHelper = activity.getTweetDbHelper();
			for(PostItem tweet : (ArrayList<PostItem>) tweets) {
				dbHelper.saveMessage(tweet, source);
			}
			AppHelper.showNotification(activity, activity.getString(R.string.multi_select_save_end), 1);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(dbHelper != null) {
				dbHelper.close();
			}
		}
	}
}
