/*
 * Long-click listener that claims every long press on its view without acting on it.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * 長押しを処理せずにOSに渡さない
 */
class ConsumeLongClickListener implements View.OnLongClickListener {
    final TweetItemBinder owner;

    ConsumeLongClickListener(TweetItemBinder tweetItemBinder) {
        this.owner = tweetItemBinder;
    }

    @Override
	public boolean onLongClick(View view) {
		// Returning true stops View from falling back to its context menu.
		return true;
	}
}
