/*
 * Tells the activity's tweet list adapter that its data changed so the list redraws. Nothing
 * happens if no adapter is returned.
 */
package jp.velvitia.hamoooooon;

class TweetListRefreshRunnable implements Runnable {
	final TwitterPostBaseActivity activity;

	TweetListRefreshRunnable(TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public void run() {
		TextFormatter ta = activity.getTweetListAdapter();
		if (ta != null) {
			ta.notifyDataSetChanged();
		}
	}
	
}
