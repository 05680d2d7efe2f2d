/*
 * Run on the UI thread by FavoriteTask: clears the item's favorited mark and calls
 * onAccountChanged only when a matching row view was found.
 */
package jp.velvitia.hamoooooon;

class FavoriteViewRefreshTask implements Runnable {
	final FavoriteTask parent;
	final Object view;
	FavoriteViewRefreshTask(
		final FavoriteTask parent,
		final Object view) {
			this.parent = parent;
			this.view = view;
	}
	public void run() {
		if (parent.tweet == null) {
			return;
		}
		try {
			parent.activity.setItemFavorited(parent.tweet, false);
			if (view != null) {
				parent.activity.onAccountChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
