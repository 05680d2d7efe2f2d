/*
 * Copies the clicked checkbox's new state into the item's invalid flag, 1 when checked and 0 when
 * not. Only the in-memory item changes; nothing is stored here.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

	class OptionsMenuItemInvalidCheckListener implements View.OnClickListener {
		final OptionsMenuItemAdapter adapter;
		final ContextMenuItem item;

		OptionsMenuItemInvalidCheckListener(OptionsMenuItemAdapter adapter, ContextMenuItem item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			CheckBox chk = (CheckBox) v;
			if (chk.isChecked()) {
				item.invalid = 1;
			} else {
				item.invalid = 0;
			}
		}

	}
