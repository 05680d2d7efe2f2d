/*
 * Whenever the list calls attachToList, it requests the activity's next page and ignores the view
 * argument.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class LoadNextPageListener implements ListAttacher {
	final FbUserListActivity activity;
	LoadNextPageListener(FbUserListActivity activity){
		this.activity = activity;
	}

	@Override
	public void attachToList(ListView view) {
		activity.loadNextPage();
	}

}
