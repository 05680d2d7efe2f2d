/*
 * Moves its launcher item one place up and refreshes the list, unless the item is already first.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class MoveUpClickListener implements View.OnClickListener {
    final LauncherItemAdapter adapter;
    final LauncherItem item;

    MoveUpClickListener(LauncherItemAdapter adapter, LauncherItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.getPosition(item);

        // Position 0 is left as it is, and so is -1, which means the item is not in the adapter.
        if (position > 0) {
            adapter.remove(item);
            adapter.insert(item, position - 1);
            adapter.notifyDataSetChanged();
        }
    }
}
