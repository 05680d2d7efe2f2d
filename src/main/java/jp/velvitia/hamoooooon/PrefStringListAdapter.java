/*
 * Shows a list of strings, one per row, in the pref_string_item layout with the text in its body
 * view. Rows are inflated here and recycled views are reused. The activity field gives access to
 * the owning PrefStringListActivity.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

	class PrefStringListAdapter extends ArrayAdapter<String> {
		final PrefStringListActivity activity;
		private LayoutInflater inflater;

		public PrefStringListAdapter(PrefStringListActivity activity, Context context, List<String> items) {
			// The resource id is 0 because getView inflates its own layout and never uses
			// ArrayAdapter's default row creation.
			super(context, 0, items);
			this.activity = activity;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view already has the layout, so only the text is reset below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pref_string_item, null);
			}

			String item = getItem(position);
			TextView body = (TextView) convertView.findViewById(R.id.body);
			body.setText(item);

			return convertView;
		}

	}
