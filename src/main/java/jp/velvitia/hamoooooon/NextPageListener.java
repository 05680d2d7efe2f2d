package jp.velvitia.hamoooooon;

import android.widget.ListView;

class NextPageListener implements ListAttacher {
	final TweetListActivity activity;

	NextPageListener(TweetListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the list is scrolled to its end; a page already running is not started again.
	 */
	@Override
	public void attachToList(ListView listView) {
		activity.requestNextPage(true);
	}
}
