package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.listmenu.ItemList;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

/**
 * Base for posting screens. Reads tweets from the main list adapter (unwrapping header wrappers)
 * and opens ranking, search and album screens built from them.
 */
public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener,
		Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler, DialogClickListener2 {

	/**
	 * Not assigned in this class; showAlbumList dereferences it, so it must be set before that
	 * runs.
	 */
	protected AppConfig settings;

	public void showTopUsersByCount() {
		List<Tweet> arr = getTweets2();
		// Returning early is required: the date range is seeded from element 0.
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (Tweet message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			if (user == null) {
				// Tweets without a user object fall back to a CachedUser built from the tweet, so
				// every tweet is counted.
				user = new CachedUser(message);
			}
			if (user != null) {
				if (map.get(user.getId()) == null) {
					map.put(user.getId(), 1);
				} else {
					int cnt = map.get(user.getId());
					map.put(user.getId(), cnt + 1);
				}
				userMap.put(user.getId(), user);
			}
		}
		if (map.keySet().size() > 0) {
			// The newest date comes first. Cnt is every tweet scanned, including ones skipped for
			// having no user.
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];
			int c = 0;
			// userMap and map hold the same keys, so the arrays fill exactly. ids[i] and ranks[i]
			// describe the same user, and each User is also stored under its decimal id as the
			// extra key.
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			startActivity(intent);
		}
	}

	public void showTopUsersByStatusCount() {
		List<Tweet> arr = getTweets2();
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (Tweet message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			// Unlike the count ranking, tweets with no user object are skipped here.
			if (user != null) {
				if (!map.containsKey(user.getId())) {
					map.put(user.getId(), user.getStatusesCount());
					userMap.put(user.getId(), user);
				} else {
					if (map.get(user.getId()) < user.getStatusesCount()) {
						map.put(user.getId(), user.getStatusesCount());
						userMap.put(user.getId(), user);
					}
				}
			}
		}
		if (map.keySet().size() > 0) {
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];

			int c = 0;
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			startActivity(intent);
		}
	}

	public void showTopUsersByCriterion(SortKey key) {
		List<Tweet> arr = getTweets2();
		if (arr.size() == 0) {
			return;
		}
		long maxDate = arr.get(0).getCreatedAt2().getTime();
		long minDate = arr.get(0).getCreatedAt2().getTime();
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Map<Long, User> userMap = new HashMap<Long, User>();
		for (Tweet message : arr) {
			if (maxDate < message.getCreatedAt2().getTime()) {
				maxDate = message.getCreatedAt2().getTime();
			}
			if (minDate > message.getCreatedAt2().getTime()) {
				minDate = message.getCreatedAt2().getTime();
			}
			User user = message.getTwitterUser();
			if (user != null) {
				int value = 0;
				// A null key makes this enum switch throw NullPointerException.
				switch (key) {
				case Followers:
					value = user.getFollowersCount();
					break;
				case Favorites:
					value = user.getFavouritesCount();
					break;
				case Friends:
					value = user.getFriendsCount();
					break;
				case Status:
					value = user.getStatusesCount();
					break;
				case Listed:
					value = user.getListedCount();
					break;
				case CreatedTime:
					// Account age in whole days, truncated: 36 hours gives 1.
					long dif = System.currentTimeMillis() - user.getCreatedAt().getTime();
					value = (int) (dif / TimeUnit.DAYS.toMillis(1));
					break;
				}
				if (!map.containsKey(user.getId())) {
					map.put(user.getId(), value);
					userMap.put(user.getId(), user);
				} else {
					// Keeps the largest value seen per user and the User object that reported it;
					// on a tie the first one stays.
					if (map.get(user.getId()) < value) {
						map.put(user.getId(), value);
						userMap.put(user.getId(), user);
					}
				}
			}
		}
		if (map.keySet().size() > 0) {
			String title = AppHelper.formatFullDate(new Date(maxDate)) + " - "
					+ AppHelper.formatFullDate(new Date(minDate)) + "(Cnt:" + arr.size() + ")";
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "TweetUserRanking");
			Set<Long> uSet = userMap.keySet();
			long[] ids = new long[map.keySet().size()];
			int[] ranks = new int[map.keySet().size()];

			int c = 0;
			for (long l : uSet) {
				intent.putExtra("" + l, (Serializable) userMap.get(l));
				ids[c] = l;
				ranks[c] = map.get(l);
				c++;
			}
			intent.putExtra("IdArray", ids);
			intent.putExtra("RankArray", ranks);
			intent.putExtra("UserId", "");
			intent.putExtra("Title", title);
			String unit = "";
			switch (key) {
			case Followers:
				unit = "follower";
				break;
			case Favorites:
				unit = "favorites";
				break;
			case Friends:
				unit = "friends";
				break;
			case Status:
				unit = "tweets";
				break;
			case Listed:
				unit = "listed";
				break;
			case CreatedTime:
				unit = getString(R.string.created_time_days);
				break;
			}
			intent.putExtra("Unit", unit);
			startActivity(intent);
		}
	}

	@Override
	protected void onRefresh() {

	}

	public ListAdapter getCurrentAdapter() {
		return getMainListView() == null ? null : getMainListView().getAdapter();
	}

	public void notifyAdapterChanged() {
		ListAdapter adapter = getCurrentAdapter();
		// With no adapter there is nothing to notify, so a refresh is requested instead.
		if (adapter == null) {
			onRefresh();
		} else {
			// ListView wraps its adapter when headers or footers are added; the concrete adapter
			// sits inside.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof TimelineAdapter) {
				((TimelineAdapter) adapter).notifyDataSetChanged();
			} else if (adapter instanceof StatusArrayAdapter) {
				((StatusArrayAdapter) adapter).notifyDataSetChanged();
			} else if (adapter instanceof TweetCursorAdapter) {
				((TweetCursorAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

	/**
	 * position indexes the unwrapped adapter, so header rows are not counted. Any exception is
	 * printed and null returned.
	 */
	public Tweet getTweetAt(int position) {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter ha = ((HeaderViewListAdapter) adapter);
			adapter = ha.getWrappedAdapter();
		}
		try {
			if (adapter instanceof TimelineAdapter) {
				TimelineAdapter ma = ((TimelineAdapter) adapter);
				twitter4j.am message = ma.getItem(position);
				return new Tweet(message);
			} else if (adapter instanceof StatusArrayAdapter) {
				StatusArrayAdapter ma = (StatusArrayAdapter) adapter;
				twitter4j.am message = ma.getItem(position);
				return new Tweet(message);
			} else if (adapter instanceof MessageListAdapter) {
				return ((MessageListAdapter) adapter).getItem(position);
			} else if (adapter instanceof TweetCursorAdapter) {
				TweetCursorAdapter ma = (TweetCursorAdapter) adapter;
				return Tweet.fromDbItem(TweetDbHelper.fromCursor((Cursor) ma.getItem(position)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void forEachTweet(TweetCallback tc) {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter ha = ((HeaderViewListAdapter) adapter);
			adapter = ha.getWrappedAdapter();
		}
		if (adapter instanceof TimelineAdapter) {
			TimelineAdapter ma = (TimelineAdapter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				twitter4j.am message = ma.getItem(i);
				tc.onTweet(new Tweet(message));
			}
		} else if (adapter instanceof StatusArrayAdapter) {
			StatusArrayAdapter ma = (StatusArrayAdapter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				twitter4j.am message = ma.getItem(i);
				tc.onTweet(new Tweet(message));
			}
		} else if (adapter instanceof MessageListAdapter) {
			MessageListAdapter ma = (MessageListAdapter) adapter;
			for (int i = 0; i < ma.getCount(); i++) {
				Tweet message = ma.getItem(i);
				tc.onTweet(message);
			}
		} else if (adapter instanceof TweetCursorAdapter) {
			// A failure partway through stops the walk; callbacks already made for earlier rows
			// stand.
			try {
				TweetCursorAdapter ma = (TweetCursorAdapter) adapter;
				int cnt = ma.getCount();
				for (int i = 0; i < cnt; i++) {
					tc.onTweet(Tweet.fromDbItem(TweetDbHelper.fromCursor((Cursor) ma.getItem(i))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A new list in adapter order on each call; empty when there is no adapter.
	 */
	public List<Tweet> getTweets2() {
		List<Tweet> arr = new ArrayList<Tweet>();
		forEachTweet(new ListCollector(this, arr));
		return arr;
	}

	/**
	 * Only the two adapters that hold twitter4j items qualify; anything else gives null.
	 */
	public ArrayAdapter<twitter4j.am> getArrayAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof TimelineAdapter) {
			return (TimelineAdapter) adapter;
		} else if (adapter instanceof StatusArrayAdapter) {
			return (StatusArrayAdapter) adapter;
		}

		return null;
	}

	public BaseAdapter getBaseAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			return (BaseAdapter) adapter;
		}
		return null;
	}

	public ItemList getCustomAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}

		if (adapter instanceof ItemList) {
			return (ItemList) adapter;
		}

		return null;
	}

	void showLikesRanking() {
		List<Tweet> arr = getTweets2();
		List<Tweet> list = new ArrayList<Tweet>();
		for (Tweet m : arr) {
			if (m.getFavoriteCount() > 0) {
				list.add(m);
			}
		}
		// Only tweets with at least one like take part. The list is parked in the application
		// under "LikesRank", and the opened screen looks it up through the matching ListID extra.
		Collections.sort(list, new IntIdComparator(this));
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("LikesRank", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "LikesRank");
			startActivity(intent);
		}
	}

	void showRetweetRanking() {
		List<Tweet> arr = getTweets2();
		List<Tweet> list = new ArrayList<Tweet>();
		for (Tweet m : arr) {
			if (m.getRepostCount() > 0) {
				list.add(m);
			}
		}
		// Same hand-off as the likes ranking, keyed "RtRank"; only tweets with at least one repost
		// are kept.
		Collections.sort(list, new LongIdComparator(this));
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("RtRank", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "RtRank");
			startActivity(intent);
		}
	}

	void showSearchResults(String q) {
		List<Tweet> arr = getTweets2();
		List<Tweet> list = new ArrayList<Tweet>();
		for (Tweet m : arr) {
			String text = m.getRawText();
			String title = m.getFeedlyTitle();
			// The feed title is prepended and entities applied, so the query matches that combined
			// text rather than only the raw text.
			if (title != null) {
				text = title + " " + text;
			}
			if (m.getEntities() != null) {
				text = TimelineAdapter.applyEntities(m.getEntities(), text);
			}
			// Case-sensitive. An empty query matches every tweet with text; a null query throws
			// once text is non-null.
			if (text != null && text.contains(q)) {
				list.add(m);
			}
		}
		// Nothing is opened when no tweet matches.
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("TLSearch", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "TLSearch");
			startActivity(intent);
		}
	}

	GestureDetector gestureDetector;
	boolean loadingMore = false;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(
			this);

	boolean npasteDialogShown = false;
	boolean betweenWordsDialogShown = false;

	private Tweet selectedMessage = null;

	void showPasteDialog() {
		createPasteDialog(false, null);
	}

	void createPasteDialog(final boolean startFromIntent, String presetText) {
		npasteDialogShown = false;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.npaste_dialog, null);

		final TextView textView = (TextView) layout.findViewById(R.id.body);
		final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar);
		final EditText editBox = (EditText) layout.findViewById(R.id.edittext);
		Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
		if (presetText != null) {
			editBox.setText(presetText);
		}
		final PreferenceKey key = PreferenceKey.NPASTE_HISTORY;
		if (key != null) {
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			List<String> list = key.getHistory(this);
			// History is shown in reverse of the order getHistory returns. Position 0 is the
			// "[History]" label and position 1 is "[Clear History]" only when history exists, so
			// entry positions shift by one or two.
			Collections.reverse(list);
			spinnerArrayAdapter.add("[History]");
			if (list.size() > 0) {
				spinnerArrayAdapter.add("[Clear History]");
			}
			for (String h : list) {
				spinnerArrayAdapter.add(h);
			}
			spinner.setAdapter(spinnerArrayAdapter);
			spinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, key,
					spinnerArrayAdapter, editBox));
		} else {
			spinner.setVisibility(View.GONE);
		}

		// Range 0 to 100, starting at 5. The label is set by hand because the change listener only
		// fires on later moves.
		seekBar.setMax(100);
		seekBar.setProgress(5);
		seekBar.setOnSeekBarChangeListener(new SeekBarLabelUpdater(this, textView));
		textView.setText("n:" + seekBar.getProgress());
		final AlertDialog d = new AlertDialog.Builder(this).setTitle("n Paste").setView(layout)
				.setPositiveButton("Paste", new ReplaceTextClickListener(this, seekBar, startFromIntent, editBox, key)).create();
		// Launched from an intent, dismissing the dialog finishes the activity.
		if (startFromIntent) {
			d.setOnDismissListener(new FinishOnDismissListener3(this));
		}
		d.show();
		// Focus is requested after a 400 delay so it lands once the dialog is shown.
		focusInput(editBox, 400, false);
	}

	// Inserts the gap words after each character of the source text, cycling through them.
	void pasteBetweenWords(EditText bodyText, EditText a1, EditText a2, EditText a3, boolean lastw,
			boolean startedByIntent) {
		try {
			EditText dst = getPostEditText();
			if (!startedByIntent && dst == null) {
				return;
			}
			String src = bodyText.getText().toString();
			String gap1 = a1.getText().toString();
			String gap2 = a2.getText().toString();
			String gap3 = a3.getText().toString();
			List<String> list = new ArrayList<String>();
			list.add(gap1);
			if (gap3.length() > 0 && gap2.length() > 0) {
				list.add(gap2);
				list.add(gap3);
			} else if (gap2.length() > 0) {
				list.add(gap2);
			}
			if (src.length() > 0 && gap1.length() > 0) {
				StringBuilder sb = new StringBuilder();
				int len = src.length();

				for (int i = 0; i < len; i++) {
					// Splits by UTF-16 char, so a surrogate pair gets a gap inserted between its
					// halves.
					sb.append(src.substring(i, i + 1));
					boolean isLast = i + 1 == len;
					if (!isLast || lastw) {
						sb.append(list.get(i % list.size()));
					}
				}
				// When launched for a result, the text goes back under "replace_key" and the
				// activity finishes instead of editing a post box.
				if (startedByIntent) {
					Intent intent = new Intent();
					intent.putExtra("replace_key", sb.toString());
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					if (sb.length() > 0) {
						dst.getText().append(sb.toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showBetweenWordsDialog() {
		createBetweenWordsDialog(false, null);
	}

	void createBetweenWordsDialog(final boolean startFromIntent, String presetText) {
		betweenWordsDialogShown = false;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.between_the_word, null);
		final EditText bodyText = (EditText) layout.findViewById(R.id.bodytext);
		final EditText a1 = (EditText) layout.findViewById(R.id.betweenword);
		final EditText a2 = (EditText) layout.findViewById(R.id.betweenword2);
		final EditText a3 = (EditText) layout.findViewById(R.id.betweenword3);
		final CheckBox lastw = (CheckBox) layout.findViewById(R.id.is_lastword);
		// The checkbox starts from the stored HasamAtEnds value; that value is also passed to the
		// listener along with the box.
		final boolean saved = BackgroundMode.HasamAtEnds.getBooleanValue();
		lastw.setChecked(saved);
		if (presetText != null) {
			bodyText.setText(presetText);
		}
		AlertDialog d = new AlertDialog.Builder(this).setView(layout)
				.setPositiveButton("Paste", new SearchOptionsClickListener(this, lastw, saved, bodyText, a1, a2, a3, startFromIntent)).create();
		// Launched from an intent, a dismiss without confirming finishes the activity.
		if (startFromIntent) {
			d.setOnDismissListener(new FinishOnUnconfirmedDismissListener(this));
		}
		d.show();
		focusInput(bodyText, 400, false);
	}

	public void showAlbumList() {
		List<Tweet> arr = getTweets2();
		List<Tweet> list = new ArrayList<Tweet>();
		for (Tweet m : arr) {
			if (StringUtils.hasImage(this, m)) {
				list.add(m);
			}
		}
		if (list.size() > 0) {
			HamoooooonApplication.getInstance().putMessageList("Album", list);
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "ListID");
			intent.putExtra("ListID", "Album");
			// ImageLarge is only added when the preference is on; otherwise the extra is absent.
			if (settings.getPrefBool(PreferenceKey.IMAGETWEET_PICT_SIZE)) {
				intent.putExtra("ImageLarge", true);
			}
			startActivity(intent);
		}
	}

	public TimelineAdapter getTweetListAdapter() {
		ListAdapter adapter = getCurrentAdapter();
		if (adapter == null) {
			return null;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof TimelineAdapter) {
			return (TimelineAdapter) adapter;
		}
		return null;
	}

	protected void addMediaMenuItems(Menu menu) {
		if (!hasAttachments()) {
			// The gallery item uses Menu.FIRST + 122 as its id, while the others use their string
			// resource id, so the menu handler must match on those ids.
			menu.add(0, Menu.FIRST + 122, 0, getString(R.string.from_gallery));

			menu.add(0, R.string.image_from_camera, 0, getString(R.string.image_from_camera));
			menu.add(0, R.string.from_video_gallery, 0, getString(R.string.from_video_gallery));
			menu.add(0, R.string.video_from_camera, 0, getString(R.string.video_from_camera));
		} else {
			menu.add(0, Menu.FIRST + 122, 0, getString(R.string.more_from_gallery));
			menu.add(0, R.string.image_from_camera, 0, getString(R.string.more_image_from_camera));
			menu.add(0, R.string.clear_input_stream, 0, getString(R.string.clear_input_stream));
			List<Uri> list = getAttachments();
			if (list != null) {
				for (Uri uri : list) {
					// Every attachment item shares one id; the Uri extra in its intent tells them
					// apart.
					MenuItem item = menu.add(0, R.string.confirm_uri_image, 0,
							getString(R.string.confirm_uri_image) + uri.toString());
					Intent intent = new Intent();
					intent.putExtra("Uri", uri);
					item.setIntent(intent);
				}
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The flag is cleared before rebuilding, so the full menu rebuild happens once per time
		// the flag is set.
		if (this.isRetweetFlagSet()) {
			this.setRetweetFlag(false);
			menu.clear();

			return onCreateOptionsMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private long pendingId = -1;
	boolean mentionPending = false;
}
