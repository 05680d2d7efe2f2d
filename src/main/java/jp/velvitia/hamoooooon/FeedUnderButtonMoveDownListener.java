/*
 * Moves its item one place later in the adapter when clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;

class FeedUnderButtonMoveDownListener implements View.OnClickListener {
    final FeedUnderButtonItemAdapter adapter;
    final FeedUnderButtonItem item;

    FeedUnderButtonMoveDownListener(FeedUnderButtonItemAdapter adapter, FeedUnderButtonItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.getPosition(item);
        // Skips the last item; e.g. [A, B, C] with A at 0: removing gives [B, C], and inserting at
        // 1 gives [B, A, C].
        if (adapter.getCount() - 1 > pos) {
            adapter.remove(item);
            adapter.insert(item, pos + 1);
            adapter.notifyDataSetChanged();
        }
    }
}
