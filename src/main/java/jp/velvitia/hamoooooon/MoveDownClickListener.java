/*
 * Moves its launcher item one place down and refreshes the list, unless the item is already last.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class MoveDownClickListener implements View.OnClickListener {
    final LauncherItemAdapter adapter;
    final LauncherItem item;

    MoveDownClickListener(LauncherItemAdapter adapter, LauncherItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.getPosition(item);

        // For example, with 5 items, position 3 moves to 4, while position 4 stays where it is.
        if (adapter.getCount() - 1 > position) {
            adapter.remove(item);
            adapter.insert(item, position + 1);
            adapter.notifyDataSetChanged();
        }
    }
}
