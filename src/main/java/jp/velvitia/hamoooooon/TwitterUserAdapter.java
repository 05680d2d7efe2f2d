/*
 * Holds twitter4j users for a list view and adds selection, sorting, filtering and text export on
 * top of ArrayAdapter. The constructor's list becomes both the adapter's backing list and the
 * users field, which getView reads. UserListFilter later replaces users with its result and
 * refills the backing list from it, taking lock while it copies. Selection is kept as user ids in
 * selectedIds. getView passes these to UserRowBinder together with idCounts, mode and the
 * selection flag to draw each row. sortBy picks a comparator by key and re-sorts in place.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.UserRowBinder;
import twitter4j.User;

public class TwitterUserAdapter extends ArrayAdapter<User>
{
	/**
	 * Snapshot of all users that UserListFilter takes on its first run; every later query filters
	 * this set.
	 */
	ArrayList<User> allUsers;
	UserListFilter filter;

	private ArrayList<Long> selectedIds = new ArrayList<Long>();
	/**
	 * Per-id counts handed to the row binder; this stays null until setCounts is called.
	 */
	Map<Long,Integer> idCounts = null;
	boolean selectionMode = false;
	/**
	 * Item type passed to the row binder. It starts as "tweet" and is changed through setItemType.
	 */
	String mode = "tweet";
	Handler handler = new Handler();
	boolean showImages = false;
	boolean showNames = false;
	/**
	 * Guards the copies that UserListFilter makes of users and allUsers.
	 */
	final Object lock = new Object();
	/**
	 * When true, the filter keeps only screen names that start with the query. Otherwise a match
	 * anywhere in the screen name or name is kept.
	 */
	boolean prefixMatch = false;
	
	List<User> users;
	private LayoutInflater inflater;
	
	UserRowBinder renderer;

	public TwitterUserAdapter(Context context, int textViewResourceId, List<User> objects)
	{
		super(context, textViewResourceId, objects);

		this.users = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		renderer = new UserRowBinder(context);
	}
	
	/**
	 * Adapterから該当IDを持ったユーザーを削除します。<br>
	 * @param userId
	 * @return 実際に削除した場合にはそのユーザーデータを。それ以外の場合は<code>null</code>を返します。
	 */
	public User removeById(long userId)
	{
		for (User user : users)
		{
			if (user.getId() == userId)
			{
				// Returning right after remove stops the for-each loop from stepping over the list
				// it just changed.
				remove(user);
				notifyDataSetChanged();
				return user;
			}
		}
		return null;
	}

	public void setCounts(Map<Long, Integer> idCounts)
	{
		this.idCounts = idCounts;
	}

	public void setSelectionMode(boolean selectionMode)
	{
		this.selectionMode = selectionMode;
	}

	public boolean isSelectionMode()
	{
		return selectionMode;
	}

	public ArrayList<Long> getSelectedIds()
	{
		return selectedIds;
	}

	public List<User> getSelectedUsers()
	{
		List<User> selected = new ArrayList<User>();
		if (selectedIds.size() == 0)
		{
			return selected;
		}

		// Works on a copy so that selectedIds stays intact. Each hit is removed from the copy, and
		// the scan stops once the copy is empty. With ids 3 and 8 selected, the scan ends at
		// whichever of them comes second. If an id was selected twice, one copy remains and the
		// scan runs to the end.
		List<Long> ids = new ArrayList<Long>();
		ids.addAll(selectedIds);

		int size = getCount();
		for (int i = 0; i < size; i++)
		{
			User user = getItem(i);
			Long id = user.getId();
			if (ids.contains(id) == true)
			{
				selected.add(user);
				// id is a Long, so this removes the value rather than an index.
				ids.remove(id);
			}
			if (ids.size() == 0)
			{
				break;
			}

		}
		return selected;
	}

	public void addSelected(List<User> newStatuses)
	{
		for (User user : newStatuses)
		{
			if (selectedIds != null)
			{
				// Appends without checking for duplicates, unlike selectAll.
				selectedIds.add(user.getId());
			}
		}
	}

	public void clearSelected()
	{
		// Replaces the list instead of clearing it, so a list obtained earlier from getSelectedIds
		// keeps the old ids.
		selectedIds = new ArrayList<Long>();
	}

	/**
	 * 新規に追加されたユーザーをAdapterに追加します。
	 * 
	 * @param newUsers
	 */
	public int addNewUsers(List<User> newUsers)
	{
		int newCount = 0;
		// Notification is off while adding, so the view is told only once after the loop, and only
		// when something was added.
		setNotifyOnChange(false);
		for (User user : newUsers)
		{
			int position = -1;
			// getPosition returns -1 when no equal user is present; only those users are added and
			// counted.
			position = this.getPosition(user);
			if (position < 0)
			{
				newCount++;
				this.add(user);
			}
		}
		setNotifyOnChange(true);
		if (newCount > 0)
		{
			notifyDataSetChanged();
		}
		return newCount;
	}

	public void setItemType(String itemType)
	{
		this.mode = itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// Text sizes are set only when a row is inflated. A recycled convertView keeps the
			// size it was given at that time.
			view = inflater.inflate(R.layout.twitter_user_item, null);

			view.setTag(new UserPictureFinder(this));
			
			TextView statusTx = (TextView) view.findViewById(R.id.status);
			statusTx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

			TextView nameTx = (TextView) view.findViewById(R.id.name);
			nameTx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

			TextView name2Tx = (TextView) view.findViewById(R.id.name2);
			name2Tx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());
		}

		try
		{
			// The user is read from users, the list that UserListFilter replaces.
			User user = users.get(position);
			renderer.bindUserRow(getContext(), user, view, showImages, parent, idCounts, mode,
					selectedIds, isSelectionMode());
		}
		catch (Exception e)
		{
			// If binding fails, the error is printed and the row is returned as it was.
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public Filter getFilter()
	{
		// One filter is created lazily and reused, so every query shares the same allUsers
		// snapshot.
		if (filter == null)
		{
			filter = new UserListFilter(this);
		}
		return filter;
	}

	public void setShowImages(boolean showImages)
	{
		this.showImages = showImages;
	}
	
	public String buildText()
	{
		int size = getCount();
		StringBuilder sb = new StringBuilder(1000);
		for (int i = 0; i < size; i++)
		{
			// This method adds no separator between items.
			sb.append(StringUtils.toText(getItem(i)));
		}
		return sb.toString();
	}

	public void setShowNames(boolean b)
	{
		showNames = b;
	}

	public void sortBy(TwitterUserSortKey sortKey)
	{
		Comparator<User> comparator = null;

		switch (sortKey)
		{
		case Protected:
			comparator = new TwitterUserProtectedComparator();
			break;
		case Relation:
			comparator = new TwitterUserRelationComparator();
			break;
		case RegistAt:
			comparator = new RegistAtComparator();
			break;
		case CreatedAt:
			comparator = new LastTweetTimeComparator();
			break;
		case StatusCount:
			comparator = new TwitterUserStatusCountComparator();
			break;
		case Favorites:
			comparator = new FavouritesComparator();
			break;
		case Followers:
			comparator = new TwitterUserFollowersComparator();
			break;
		case Friends:
			comparator = new TwitterUserFriendsComparator();
			break;
		case Listed:
			comparator = new TwitterUserListedComparator();
			break;
		case UserId:
			comparator = new TwitterUserIdComparator();
			break;
		// OrderID, and any key without a case, leaves comparator null, so the order stays
		// unchanged.
		default:
		}

		if (comparator != null)
		{
			sort(comparator);
			notifyDataSetChanged();

		}

	}

	public void selectAll()
	{
		int size = getCount();
		for (int i = 0; i < size; i++)
		{
			User status = getItem(i);
			// Ids already selected are skipped, so selecting all twice adds no duplicates.
			if (selectedIds.contains(status.getId()) == false)
			{
				selectedIds.add(status.getId());
			}
		}
		notifyDataSetChanged();
	}

	public void setPrefixMatch(boolean prefixMatch)
	{
		this.prefixMatch = prefixMatch;
	}
}
