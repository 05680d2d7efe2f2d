/*
 * Moves the item one place up by removing it and reinserting it at index - 1, then refreshes the
 * list. The first row, at index 0, does nothing, and so does an item not found, for which
 * getPosition returns -1.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

	class OptionsMenuItemMoveUpListener implements View.OnClickListener {
		final OptionsMenuItemAdapter adapter;
		final ContextMenuItem item;

		OptionsMenuItemMoveUpListener(OptionsMenuItemAdapter adapter, ContextMenuItem item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			int index = adapter.getPosition(item);
			if (index > 0) {
				adapter.remove(item);
				adapter.insert(item, index - 1);
				adapter.notifyDataSetChanged();
			}
		}
	}
