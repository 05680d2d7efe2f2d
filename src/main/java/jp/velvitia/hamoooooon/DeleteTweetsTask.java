/*
 * Background deletion of the selected items from the local database, followed by a UI-thread
 * selection reset and reload through ShowDeletedTask, then a success or failure notification.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class DeleteTweetsTask implements Runnable {
	final DeleteTweetsConfirmListener parent;
	DeleteTweetsTask(
	final DeleteTweetsConfirmListener parent) {
			this.parent = parent;
	}
	public void run() {
		TweetDbHelper helper = null;
		try {
			helper = parent.activity.openDatabase();
			for (final PostItem status : (List<PostItem>) parent.tweets) {
				final long dbId = status.getDbId();
				// Items with a negative database id are skipped without error, so a mixed list
				// still reaches the success path.
				if (dbId >= 0) {
					helper.deleteById(dbId);
				}
			}
			parent.activity.runOnUiThread(new ShowDeletedTask(this));
			AppHelper.showNotification(
					parent.activity,
					"Success",
                    0
			);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					parent.activity,
					"fail.",
                    1
			);
		} finally {
			// helper stays null when openDatabase throws, so close is only called on an opened
			// helper.
			if (helper != null) {
				helper.close();
			}
		}	
	}
}
