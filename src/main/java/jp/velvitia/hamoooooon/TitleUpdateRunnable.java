/*
 * Runnable that sets the search screen's title to its current search label; on an exception the
 * title is left unchanged and the error printed.
 */
package jp.velvitia.hamoooooon;

class TitleUpdateRunnable implements Runnable {
	final SearchResultListActivity activity;

	TitleUpdateRunnable(SearchResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String s = activity.getSearchLabel();
			activity.setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
