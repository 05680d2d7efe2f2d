/*
 * Ignores the given list view and starts loading the next page, passing true, whenever
 * attachToList is called.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class ListViewLoadListener implements ListAttacher {
    ListViewLoadListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void attachToList(ListView listView) {
        activity.loadNextPage(true);
    }


    final MessageWrapperListActivity activity;
}
