/*
 * Moves a menu-item row one slot down in the adapter when its button is clicked, then redraws the
 * list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

	class OptionsMenuItemMoveDownListener implements View.OnClickListener {
		final OptionsMenuItemAdapter adapter;
		final ContextMenuItem item;

		OptionsMenuItemMoveDownListener(OptionsMenuItemAdapter adapter, ContextMenuItem item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			int index = adapter.getPosition(item);
			// The last row stays put. With 5 items, index 4 fails 4 > 4, while index 2 moves to 3.
			if (adapter.getCount() - 1 > index) {
				// Removing first shifts later rows up, so inserting at index + 1 swaps the item
				// with its old lower neighbour, for example [a, b, c] becomes [a, c, b].
				adapter.remove(item);
				adapter.insert(item, index + 1);
				adapter.notifyDataSetChanged();
			}
		}
	}
