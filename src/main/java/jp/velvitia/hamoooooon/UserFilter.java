package jp.velvitia.hamoooooon;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

/**
 * Case-insensitive substring match on screen name or display name, over a snapshot of the full
 * list.
 */
class UserFilter extends Filter
{

	final UserIdAdapter adapter;

	UserFilter(UserIdAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix)
	{
		// Initiate our results object
		FilterResults results = new FilterResults();

		// Keep a copy of the full list the first time, so it can be
		// restored when the user enters no text
		if (adapter.allUsers == null) {
			synchronized (adapter.filterLock) {
				// The snapshot is taken only on the first filtering. An empty prefix restores the
				// rows as they were then, and later additions are not included.
				adapter.allUsers = new ArrayList(adapter.users);
			}
		}

		if (prefix == null || prefix.length() == 0) {

			ArrayList<TwitterUserRef> list;

			synchronized (adapter.filterLock) {
				list = new ArrayList(adapter.allUsers);
			}
			results.values = list;
			results.count = list.size();
		} else {

			String prefixString = prefix.toString().toLowerCase();

			ArrayList<TwitterUserRef> values = adapter.allUsers;
			final int count = values.size();

			final ArrayList<TwitterUserRef> newValues = new ArrayList<TwitterUserRef>(count);

			for (int i = 0; i < count; i++) {
				final TwitterUserRef value = values.get(i);
				final User user = value.getUser();
				// Rows without a loaded User never match a non-empty prefix.
				if( user!=null){
					// Comparison
					final String values0 = user.getScreenName().toLowerCase();
					final String values1 = user.getName().toLowerCase();

					// Example: prefix "ali" matches screen name "Alice_01" or name "Kalina".
					if ( values0.indexOf(prefixString) >= 0) {
						newValues.add(value);
					} else if ( values1.indexOf(prefixString) >= 0) {
						newValues.add(value);
					}
				}
			}

			// Set and return
			results.values = newValues;
			results.count = newValues.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{

		// Get the results and re-assign the adapter's data
		// Above, we put in the FilterResults object the 'values' variable as
		// being the new filtered
		// list of elements.
		adapter.users = (List<TwitterUserRef>) results.values;

		// Clearing the adapter's backing list does not lose rows, because allUsers holds its own
		// copy.
		adapter.clear();
		for (TwitterUserRef ref : adapter.users) {
			adapter.add(ref);
		}

		// Notify the system that the data has changed
		if (results.count > 0) {
			// An empty result invalidates the data set instead of reporting a change.
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
