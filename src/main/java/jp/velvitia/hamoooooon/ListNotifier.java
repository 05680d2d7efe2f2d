/*
 * Runnable that makes the search activity's tweet adapter redraw its rows. It does nothing while
 * the adapter is null and logs any exception.
 */
package jp.velvitia.hamoooooon;

class ListNotifier implements Runnable {
	final SearchResultListActivity activity;
	ListNotifier(SearchResultListActivity activity){
		this.activity = activity;
	}
	public void run(){
		try {
			if (activity.tweetAdapter != null) {
				activity.tweetAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
