/*
 * Binds ContextMenuItem rows for the options-menu editing list. Each bind wires the up/down
 * buttons, the invalid checkbox and the row click to listener objects holding this adapter and the
 * row's item. The move listeners reorder this adapter's list, and the checkbox listener changes
 * the item's invalid field. The row click reaches the owning activity through the activity field
 * and opens its context menu.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

	public class OptionsMenuItemAdapter extends ArrayAdapter<ContextMenuItem> {
		final OptionsMenuItemListActivity activity;
		private LayoutInflater inflater;

		public OptionsMenuItemAdapter(OptionsMenuItemListActivity activity, Context context, List<ContextMenuItem> items) {
			super(context, R.layout.contextmenu_item, items);
			this.activity = activity;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, so everything below must be reset on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.contextmenu_item, null);
			}

			final ContextMenuItem item = getItem(position);
			TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
			// A resource id of zero or less clears the text, so a recycled row never shows the
			// previous item's name.
			int id = StringUtils.getOptionsMenuNameResId(item.contextMenuId);
			if (id > 0) {
				nameText.setText(id);
			} else {
				nameText.setText("");
			}
			Button up = (Button) convertView.findViewById(R.id.up_button);
			// New listeners are made on each bind so a recycled view acts on its current item, not
			// an earlier one.
			up.setOnClickListener(new OptionsMenuItemMoveUpListener(this, item));
			Button down = (Button) convertView.findViewById(R.id.down_button);
			down.setOnClickListener(new OptionsMenuItemMoveDownListener(this, item));
			CheckBox invalid = (CheckBox) convertView.findViewById(R.id.invalid_chk);
			// Any nonzero invalid value shows as checked.
			if (item.invalid == 0) {
				invalid.setChecked(false);
			} else {
				invalid.setChecked(true);
			}
			invalid.setOnClickListener(new OptionsMenuItemInvalidCheckListener(this, item));
			convertView.setOnClickListener(new OptionsMenuItemOpenMenuListener(this));

			return convertView;
		}

	}
