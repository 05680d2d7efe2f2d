/*
 * Receives loaded favstar items, possibly off the main thread, and posts them to the list
 * activity's UI thread, where the list update runs.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.support.FavstarItem;
import jp.velvitia.hamoooooon.support.ImageListListener;

class FavstarLoadListener implements ImageListListener {
	final FavstarItemListActivity activity;
	FavstarLoadListener(FavstarItemListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onImagesLoaded(int index, final List<FavstarItem> objects) {
		activity.runOnUiThread(new UpdateFavstarListRunnable(this,objects));
	}

}
