/*
 * Filters a TwitterUserAdapter by a text query. Filter runs performFiltering off the UI thread,
 * and it matches against a snapshot of all users made on the first call. publishResults runs on
 * the UI thread; it makes the match list the adapter's users and rebuilds the adapter's items from
 * it.
 */
package jp.velvitia.hamoooooon;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

class UserListFilter extends Filter
{
	final TwitterUserAdapter adapter;

	UserListFilter(TwitterUserAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults result = new FilterResults();
		// The snapshot is taken only while allUsers is null, so every later query filters this
		// same set.
		if (adapter.allUsers == null)
		{
			synchronized (adapter.lock)
			{
				// フィルタ前の全ユーザーのコピーを保持しておく
				adapter.allUsers = new ArrayList<User>(adapter.users);
			}
		}

		// A null or empty query returns a fresh copy of every user.
		if (constraint == null || constraint.length() == 0)
		{
			synchronized (adapter.lock)
			{
				ArrayList<User> list = new ArrayList<User>(adapter.allUsers);
				result.values = list;
				result.count = list.size();
			}
		}
		else
		{
			// The query and screen name are lower-cased here; the display name is lower-cased only
			// when it is checked below.
			String prefixString = constraint.toString().toLowerCase();

			final List<User> values = adapter.allUsers;
			final int count = values.size();

			// 表示するアイテムを格納するリスト
			final ArrayList<User> newValues = new ArrayList<User>(count);

			for (int i = 0; i < count; i++)
			{
				User value = values.get(i);
				String screenName = value.getScreenName().toLowerCase();
				String name = value.getName();

				if (adapter.prefixMatch == true)
				{
					// indexOf returning 0 means the screen name starts with the query, so "ab"
					// matches "abc" but not "cab".
					if (screenName.indexOf(prefixString) == 0)
					{
						newValues.add(value);
					}
				}
				else
				{
					// In substring mode the screen name is tried first and then the display name,
					// so a user is added at most once.
					int pos = screenName.indexOf(prefixString);

					if (pos >= 0)
					{
						newValues.add(value);
					}
					else
					{
						pos = name.toLowerCase().indexOf(prefixString);
						if (pos >= 0)
						{
							newValues.add(value);
						}
					}
				}
			}

			result.values = newValues;
			result.count = newValues.size();

		}
		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{

		// ユーザオブジェクトをAdapterにセットしなおす
		adapter.users = (List<User>) results.values;
		// 一度追加したものを全削除
		adapter.clear();
		// The results list is a fresh list built in performFiltering, so clearing the adapter's
		// items above does not empty it before it is copied back.
		for (User u : adapter.users)
		{
			// 改めて新しいリストからAdapterに追加
			adapter.add(u);
		}
		if (results.count > 0)
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			// When there are no matches, the data set is invalidated rather than reported as
			// changed.
			adapter.notifyDataSetInvalidated();
		}
	}
}
