/*
 * Filters the adapter's ResolveInfo entries by a substring of their labels. performFiltering
 * builds the result from a snapshot of all entries, and publishResults copies the result back into
 * the adapter.
 */
package jp.velvitia.hamoooooon;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

class ResolveInfoFilter extends Filter {
	ResolveInfoFilter(ResolveInfoAdapter resolveInfoAdapter) {
		super();
		adapter = resolveInfoAdapter;
	}

	final ResolveInfoAdapter adapter;

	protected FilterResults performFiltering(CharSequence pattern) {
		FilterResults results = new FilterResults();

		// The first pass copies the current items, so later passes always filter the full original
		// set rather than an earlier result.
		if (adapter.allItems == null) {
			synchronized (adapter.lock) {
				adapter.allItems = new ArrayList<ResolveInfo>(adapter.items);
			}
		}

		// A null or empty pattern returns a copy of every entry.
		if (pattern == null || pattern.length() == 0) {
			synchronized (adapter.lock) {
				ArrayList<ResolveInfo> item = new ArrayList<ResolveInfo>(adapter.allItems);
				results.values = item;
				results.count = item.size();
			}
		} else {
			String match = StringUtils.normalize(pattern.toString());
			final List<ResolveInfo> values = adapter.allItems;
			final int count = values.size();

			final ArrayList<ResolveInfo> newValues = new ArrayList<ResolveInfo>(count);

			for (int idx = 0; idx < count; idx++) {
				final ResolveInfo value = values.get(idx);
				final String valueText = StringUtils.normalize(
						value.loadLabel(adapter.packageManager).toString());

				// Both sides go through StringUtils.normalize first. Example: if a label
				// normalizes to "maps" and the pattern to "ma", the entry is kept.
				if (valueText.indexOf(match) >= 0) {
					newValues.add(value);
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// items is reassigned before clear, so the loop reads the result list instead of the
		// adapter's backing list that clear empties.
		adapter.items = (List<ResolveInfo>) results.values;

		adapter.clear();
		for (ResolveInfo v : adapter.items) {
			adapter.add(v);
		}
		// An empty result invalidates the data set instead of only reporting a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
