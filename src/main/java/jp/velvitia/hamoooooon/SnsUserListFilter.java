/*
 * Filters the adapter's accounts by substring, matching the lowercased constraint against the
 * lowercased login name or the display name as is. The first pass copies items into allItems under
 * filterLock, and every pass filters that snapshot; a null or empty constraint returns a copy of
 * all of it. publishResults points items at the result list and refills the adapter with the same
 * elements, so getView and the adapter count agree.
 */
package jp.velvitia.hamoooooon;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SnsUserListFilter extends Filter {
	
	final SnsUserListAdapter adapter;

	SnsUserListFilter(SnsUserListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		if (adapter.allItems == null) {

			synchronized (adapter.filterLock) {

				adapter.allItems = new ArrayList<SocialAccount>(adapter.items);
			}
		}

		if (constraint == null || constraint.length() == 0) {

			synchronized (adapter.filterLock) {

				ArrayList<SocialAccount> list = new ArrayList<SocialAccount>(
						adapter.allItems);
				results.values = list;
				results.count = list.size();
			}
		} else {
			// For input Ab this is ab, which matches login name TheAbe at any position since
			// indexOf only needs a result of 0 or more.
			String prefixString = constraint.toString().toLowerCase();
			ArrayList<SocialAccount> values = adapter.allItems;
			int count = values.size();

			final ArrayList<SocialAccount> newValues = new ArrayList<SocialAccount>(
					count);

			for (int i = 0; i < count; i++) {
				final SocialAccount value = values.get(i);

				final String loginName = value.getUsername().toLowerCase();
				final String dispName = value.getName();
				
				if (loginName.indexOf(prefixString) >= 0) {

					newValues.add(value);
				} else if (dispName.indexOf(prefixString) >= 0) {

					newValues.add(value);
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;

	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint,
			FilterResults results) {

		// Repointing items first matters: if it were still the adapter's own list, clear would
		// empty it before the loop re-adds rows.
		adapter.items = (List<SocialAccount>) results.values;
		adapter.clear();
		for (SocialAccount status : adapter.items) {
			adapter.add(status);
		}

		// Zero results invalidate the data set instead of reporting a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}

	}

}
