/*
 * Moves its item one place earlier in the adapter when clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;

class FeedUnderButtonMoveUpListener implements View.OnClickListener {
    final FeedUnderButtonItemAdapter adapter;
    final FeedUnderButtonItem item;

    FeedUnderButtonMoveUpListener(FeedUnderButtonItemAdapter adapter, FeedUnderButtonItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.getPosition(item);
        // The first item stays put, as does a missing one (pos -1); e.g. [A, B, C] with C at 2:
        // removing gives [A, B], inserting at 1 gives [A, C, B].
        if (pos > 0) {
            adapter.remove(item);
            adapter.insert(item, pos - 1);
            adapter.notifyDataSetChanged();
        }
    }
}
