/*
 * Adapts the ListAttacher callback to the search screen: each attachToList call loads the next
 * page with true and ignores the list view passed in.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class SearchRefreshListener implements ListAttacher {
	final SearchResultListActivity activity;
	SearchRefreshListener(SearchResultListActivity activity){
		this.activity = activity;
	}
	public void attachToList(ListView listView){
		activity.loadNextPage(true);
	}
	
}
