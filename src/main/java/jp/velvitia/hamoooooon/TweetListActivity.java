/*
 * Shows one scrollable tweet list whose source is picked by the "Type" intent extra: a user
 * timeline when it is null, or else home, multi-account home, a list, mentions, favorites, several
 * retweet views, a reply chain, a fixed id set, an around-tweet view, a time-limited fetch or a
 * live public stream. onCreate reads the extras, decides which buttons appear, builds the
 * TextFormatter adapter and starts a TimelineLoader (timelineTask) that fills it through the
 * shared handler12. requestNextPage then starts separate nextPageTask loaders keyed on the last
 * loaded tweet id, and reloadTimeline replaces timelineTask and drops nextPageTask. For lists
 * owned by the signed-in account, getCaption yields a message-cache key, and switchUserList moves
 * between such lists in place, saving caches and read markers. The public timeline is started and
 * stopped by toggleStreaming instead of a loader, and matchesFilter applies filterMode and the
 * flag set to a single status.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TwitterKeys;
import jp.velvitia.tweetmarker.TweetMarkerClient;
import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserList;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Timeline screen built on the posting base activity; it is its own click listener for the buttons
 * it wires up and for rows of the timeline ListView.
 */
public class TweetListActivity extends TwitterPostBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	Button nextPageButton;
	Button listUpdateButton;
	MessageListView messageList;
	TextView tempPictureText;
	String userId;
	String type;
	twitter4j.Twitter account;
	/**
	 * Id of the shown list for the "list" type; set from the "ListId" extra, by setupListButtons
	 * or by switchUserList, and used in the read-marker key, the caption and list requests.
	 */
	long listId;
	/**
	 * Screen name of the list owner; comparing it with the current account name decides ownership.
	 * It is also passed as the account name to every loader that sets one, and stays null for
	 * types other than "list".
	 */
	String listOwnerId;
	/**
	 * Loader for the first page or a reload; reloadTimeline does nothing while this one is still
	 * RUNNING.
	 */
	TimelineLoader timelineTask;
	/**
	 * Tweet id at the root of the "reply" conversation, -1 when the "ParentStatusId" extra is
	 * absent.
	 */
	long parentStatusId;
	/**
	 * When set with a user, buildTitle appends that user's counts to a user-timeline title.
	 */
	Status parentStatus = null;
	/**
	 * One handler instance is given to each TimelineLoader this activity creates.
	 */
	Handler handler12 = new TweetListHandler(this);
	ListView timelineList = null;
	/**
	 * Reset to 1 on create and reload and raised once per accepted next-page request.
	 */
	int pageCounter = 1;
	ProgressBar progressBar = null;
	int unusedCounter = 0;
	FrameLayout contentFrame = null;
	/**
	 * -1 means no length has been recorded, so the first afterTextChanged call is always
	 * processed.
	 */
	int lastTextLength = -1;
	TextView editLengthText = null;
	/**
	 * Account numbers merged by the "getHomeTimelineMulti" type; from the "MultiUser" extra,
	 * replaced by a parsed "MultiUserStr" when that yields at least one number.
	 */
	int multiUserIds[] = null;
	/**
	 * Null until onCreate builds it, which is why many methods check it before use.
	 */
	TextFormatter tweetAdapter = null;
	/**
	 * -1 until onCreate resolves it; a missing "UserNum" extra falls back to the current account
	 * number.
	 */
	int userNum = -1;
	Button listSubscriptionButton = null;
	/**
	 * From the "NoRetweet" extra; passed to user-timeline loaders as setExcludeRetweets.
	 */
	boolean noRetweet = false;
	EditText mEdit = null;

	/**
	 * When the adapter is not built yet, this and the next two methods report true, so callers
	 * assume more content can exist.
	 */
	public boolean hasPrevious()
	{
		return tweetAdapter != null ? tweetAdapter.hasPrevious() : true;
	}

	public boolean hasNext()
	{
		return tweetAdapter != null ? tweetAdapter.hasNext() : true;
	}

	public boolean hasMore()
	{
		return tweetAdapter != null ? tweetAdapter.hasMore() : true;
	}

	@Override
	public View getContentView()
	{
		return findViewById(R.id.rootLayout);
	}

	/**
	 * Wraps the tweet at the menu's row; any exception from the lookup, such as a bad position or
	 * a null adapter, is swallowed and yields null.
	 */
	@Override
	public PostItem getTweetFromMenuInfo(AdapterView.AdapterContextMenuInfo menuInfo)
	{
		PostItem status = null;
		try
		{
			Status stat = tweetAdapter.getItem(menuInfo.position);
			status = new PostItem(stat);
		}
		catch (Exception e)
		{
		}
		return status;
	}

	/**
	 * Clicks are ignored while a menu is open. A row whose view type is -2 requests the next page,
	 * in multi-select mode a click goes through the row checkbox's performClick so its own
	 * listener runs, and otherwise the tweet is opened.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			if (!getMenuOpen())
			{
				if (-2 == getTimelineListView().getAdapter().getItemViewType(position))
				{
					requestNextPage(false);
				}
				else
				{
					if (isMultiSelectMode())
					{
						Object obj = view.getTag();
						if (obj instanceof TweetViewHolder)
						{
							((TweetViewHolder) obj).checkBox.performClick();
						}
					}
					else
					{
						Status st = tweetAdapter.getItem(position);
						handleItemClick(new PostItem(st), true);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The inherited items come first; the reply-select entry with id 175 is appended after
		// them.
		super.onCreateOptionsMenu(menu);
		menu.add(0, 175, 0, getString(R.string.menu_reply_select));
		return true;
	}

	/**
	 * Builds a menu by the id of the long-pressed view; nothing is added while another menu is
	 * open. contextMenuInfo is stored for later row lookups.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		if (!getMenuOpen())
		{
			contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			if (v.getId() == R.id.tmp_picture_textview)
			{
				addMediaMenuItems((Menu) menu);
			}
			else if (v.getId() == R.id.listadd)
			{
				menu.add(0, 1506, 0, getString(R.string.mention_name));
				menu.add(0, 1504, 0, getString(R.string.timeline_name));
				menu.add(0, 1505, 0, getString(R.string.search_name));
			}
			else if (v.getId() == R.id.next_page)
			{
				// The three unread entries are offered only when getCaption is non-null, that is,
				// for a list owned by the current account.
				if (getCaption() != null)
				{
					menu.add(0, 1519, 0, getString(R.string.main_menu_move_unread));
					menu.add(0, 1520, 0, getString(R.string.main_menu_move_unread_reverse));
					menu.add(0, 1521, 0, getString(R.string.main_menu_unread_tweet_list));
				}
			}
			else if (v.getId() == R.id.tweet_list_my_list)
			{
				HamoooooonApplication application = HamoooooonApplication.getInstance();
				List<UserList> lists = application.getAllTimelines(AppHelper.getCurrentNumber(this));
				if (lists != null)
				{
					// Each of the account's lists except the one shown becomes item 1507, and its
					// UserList rides in the item's intent so onContextItemSelected can read it
					// back.
					for (UserList list : lists)
					{
						if (listId != list.getId())
						{
							MenuItem subMenu = menu.add(0, 1507, 0, list.getName() + ":" + "Member " + list.getMemberCount());
							Intent intent = new Intent();
							intent.putExtra("UserList", list);
							subMenu.setIntent(intent);
						}
					}
				}
			}
			else
			{
				super.onCreateContextMenu(menu, v, menuInfo);
			}
		}
	}

	/**
	 * Moves this screen to another own list without restarting it. The steps run in order: save
	 * the cache of the old caption, mark the old list read if the preference is "ON_PAUSE", switch
	 * listId, restore the new list's marker if the preference is "START_ACTIVITY", load the new
	 * caption's cache, then clear and reload the adapter. Example: going from list 10 to list 20
	 * saves "twitterList.10" and loads "twitterList.20".
	 */
	void switchUserList(UserList list)
	{
		if (getCaption() != null)
		{
			saveMessageCache(getCaption());
		}
		// The marker key is read before listId changes, so marking acts on the list being left.
		String tweetMarkerKey = getTweetMarkerKey();
		if (TweetMarkerClient.isListKey(tweetMarkerKey) && HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.USERLIST_MARK_AUTO).equals("ON_PAUSE"))
		{
			markTweetAsRead(tweetMarkerKey, false);
		}
		selectedUserList = list;
		listId = selectedUserList.getId();
		// Recomputed because listId has just changed, so this key belongs to the list being
		// entered.
		tweetMarkerKey = getTweetMarkerKey();
		if (TweetMarkerClient.isListKey(tweetMarkerKey) && PreferenceKey.USERLIST_RESTORE_AUTO.getString(getActivity()).equals("START_ACTIVITY"))
		{
			loadTimelineAsync(tweetMarkerKey, AppHelper.getUserName(getActivity()));
		}
		if (getCaption() != null)
		{
			loadMessageCache(getCaption());
		}
		// Before onCreate builds the adapter there is nothing to clear or reload.
		if (tweetAdapter != null)
		{
			tweetAdapter.clear();
			reloadTimeline();
		}
		// Refreshes the list buttons from the new list object instead of from the intent extras.
		setupListButtons(list);
	}

	@Override
	public void openList(UserList list)
	{
		// Lists owned by the current account are opened in place; other lists go through the base
		// class.
		if (isMyList())
		{
			switchUserList(list);
		}
		else
		{
			super.openList(list);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Items 1506 and 1504 open the user picker with request code 81; its result comes back to
		// onActivityResult, which adds the chosen users to this list.
		if (item.getItemId() == 1506)
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("UserId", listOwnerId);
			intent.putExtra("Type", "SearchAtMentions");
			intent.putExtra("Result", true);
			intent.putExtra("DecisionStr", getString(R.string.listadd));
			startActivityForResult(intent, 81);
			return true;
		}
		else if (item.getItemId() == 1507)
		{
			// The UserList was attached to this item's intent when the menu was built.
			Intent intent = item.getIntent();
			UserList list = (UserList) intent.getSerializableExtra("UserList");
			switchUserList(list);
			return true;
		}
		else if (item.getItemId() == 1504)
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("UserId", listOwnerId);
			intent.putExtra("Type", "SearchAtTimeLine");
			intent.putExtra("Result", true);
			intent.putExtra("DecisionStr", getString(R.string.listadd));
			startActivityForResult(intent, 81);
			return true;
		}
		else if (item.getItemId() == 1505)
		{
			showSearchAddDialog();
			return true;
		}
		else if (item.getItemId() == 1520)
		{
			reloadMessages();
			return true;
		}
		else if (item.getItemId() == 1521)
		{
			sendUnreadIdsToList();
			return true;
		}
		else if (item.getItemId() == 1519)
		{
			jumpToUnread();
			return true;
		}
		else
		{
			return super.onContextItemSelected(item);
		}
	}

	private void showSearchAddDialog()
	{
		// The search dialog returned by showSearchDialog is handed to focusInput together with the
		// numeric arguments shown.
		ListSearchCallback callback = new ListSearchCallback(this);
		focusInput(AppHelper.showSearchDialog(callback, TweetListActivity.this, getString(R.string.listAddFromSearch), null, null, null), 400L, false);
	}

	/**
	 * Posted to the UI thread so that loader threads can call this and hideLoading.
	 */
	public void showLoading()
	{
		runOnUiThread(new LoadingShowRunnable(this));
	}

	public void hideLoading()
	{
		runOnUiThread(new LoadingHideRunnable(this));
	}

	@Override
	public boolean isMyList()
	{
		// Requires the "list" type and an owner screen name equal to the current account name; a
		// null listOwnerId makes equals return false.
		return (type != null && type.equals("list") && AppHelper.getUserName(this).equals(listOwnerId));
	}

	@Override
	public View getExtraPanelView()
	{
		return getEditContainer();
	}

	/**
	 * Looks the frame up on first use and keeps it in contentFrame.
	 */
	public FrameLayout getEditContainer()
	{
		if (contentFrame == null)
		{
			findEditContainer();
		}
		return contentFrame;
	}

	public void findEditContainer()
	{
		// This only finds the edit panel frame by id.
		contentFrame = (FrameLayout) findViewById(HamoooooonApplication.getInstance().getDataManager().getEditLayoutId());
	}

	@Override
	public void onPause()
	{
		// super runs first; an adapter exception is only logged so pausing still completes.
		super.onPause();
		try
		{
			if (tweetAdapter != null)
				tweetAdapter.setActive(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the picture label: with hideTitle it reads as a send-picture prompt; otherwise with
	 * attachments it shows their count, for example 2 formatted into btn_temp_picture; with
	 * neither it is hidden. Image previews are refreshed afterwards, with failures only logged.
	 */
	@Override
	public void onPostPopdown()
	{
		boolean isShown = false;
		if (hideTitle)
		{
			tempPictureText.setText(R.string.btn_send_picture);
			isShown = true;
		}
		else if (hasAttachments())
		{
			String pict_temp_str = String.format(getString(R.string.btn_temp_picture), getAttachments().size());
			tempPictureText.setText(pict_temp_str);
			isShown = true;
		}
		if (isShown)
		{
			tempPictureText.setVisibility(View.VISIBLE);
		}
		else
		{
			tempPictureText.setVisibility(View.GONE);
		}
		try
		{
			refreshImagePreviews();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public ImageView getHeaderImage()
	{
		return (ImageView) findViewById(R.id.banner_pict);
	}

	@Override
	public boolean hasFetchTask()
	{
		// Only the "list" type reports a fetch task.
		if (type != null && type.equals("list"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onResume()
	{
		try
		{
			super.onResume();
			// Reactivates the adapter paused in onPause, then refreshes the panel and the picture
			// label.
			if (tweetAdapter != null)
				tweetAdapter.setActive(true);
			updatePanelVisibility();
			onPostPopdown();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostSucceeded()
	{
		togglePanel(false);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// The base handler runs first on every change.
		super.afterTextChanged(s);

		try
		{
			int length = s.length();
			// Calls with an unchanged length return early; for example lengths 5 then 5 stop at
			// the second call.
			if (lastTextLength >= 0)
			{
				if (length == lastTextLength)
				{
					return;
				}
			}
			lastTextLength = length;
			// A non-empty text opens the panel; clearing the text to zero does not close it.
			if (length != 0)
			{
				togglePanel(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public long getListId()
	{
		return listId;
	}

	@Override
	public String getTweetMarkerKey()
	{
		// "mentions" for the mentions view, a key built from listId for lists, and null for other
		// types, for which switchUserList's isListKey checks skip the marker steps.
		if (type != null && type.equals("getMentions"))
		{
			return "mentions";
		}
		else if (type != null && type.equals("list"))
		{
			return TweetMarkerClient.listKey(listId);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void onTaskProgress(int progress, Object data)
	{
		// Each progress report re-shows the loading indicator on the UI thread before the base
		// handling.
		runOnUiThread(new LoadingShowRunnable(this));
		super.onTaskProgress(progress, data);
	}

	@Override
	public TextView getCounterView()
	{
		return editLengthText;
	}

	@Override
	public void onPostSelected(PostItem stat)
	{
		super.onPostSelected(stat);
		runOnUiThread(new TweetUpdatedRunnable(this, stat));
	}

	void buildTitleSubscriptionText()
	{
		// selectedUserList must be non-null here; both callers check it first.
		if (selectedUserList.isFollowing())
		{
			listSubscriptionButton.setText(R.string.btn_listunsubscription);
		}
		else
		{
			listSubscriptionButton.setText(R.string.btn_listsubscription);
		}
	}

	@Override
	public void onTaskResult(UserList list)
	{
		// The list result is stored at once and the button refresh is posted to the UI thread, so
		// this can run on a worker thread.
		selectedUserList = list;
		runOnUiThread(new ListUpdateRunnable(this));
	}

	@Override
	public void onNothing()
	{
		// Reloads only when the update button exists and is visible, so the "IDList" and
		// "ArroundTweet" types, which hide it, never reload here.
		if (listUpdateButton != null && listUpdateButton.getVisibility() != View.GONE)
		{
			reloadTimeline();
		}

	}

	public void onTweetUpdated(PostItem status)
	{
		if (status.isTweet())
		{
			runOnUiThread(new TweetUpdatedRunnable(this, status));
		}
	}

	@Override
	public String getCaption()
	{
		// Same ownership test as isMyList. For example listId 42 gives "twitterList.42", used as
		// the message-cache key; null disables the unread menu and read tracking.
		if (type != null && type.equals("list") && AppHelper.getUserName(this).equals(listOwnerId))
		{
			return "twitterList." + listId;
		}
		else
		{
			return null;
		}
	}

	public TweetItemBinder getItemBinder()
	{
		return tweetAdapter != null ? tweetAdapter.getItemBinder() : null;
	}

	/**
	 * Mirrors the list block of onCreate but takes id and owner from the list object rather than
	 * the intent, and leaves the bookmark button alone. It does nothing unless the type is "list",
	 * and then list must be non-null.
	 */
	void setupListButtons(UserList list)
	{
		Button listMember = (Button) findViewById(R.id.listmember);
		Button ListDelete = (Button) findViewById(R.id.listdelete);
		Button ListAdd = (Button) findViewById(R.id.listadd);
		listUpdateButton = (Button) findViewById(R.id.listupdate);
		Button tweet_list_my_list = (Button) findViewById(R.id.tweet_list_my_list);
		listSubscriptionButton = (Button) findViewById(R.id.listsubscription);
		LinearLayout list_menu = (LinearLayout) findViewById(R.id.ListMenu);
		// Assigned before the branch, so the null test below checks the list passed in.
		selectedUserList = list;
		if (type != null && type.equals("list"))
		{
			listId = list.getId();
			listOwnerId = list.getUser().getScreenName();
			if (AppHelper.getUserName(this).equals(listOwnerId))
			{

				ListDelete.setVisibility(View.VISIBLE);
				ListDelete.setOnClickListener(this);
				ListAdd.setVisibility(View.VISIBLE);
				ListAdd.setOnClickListener(this);
				registerForContextMenu(ListAdd);
				listSubscriptionButton.setVisibility(View.GONE);
			}
			else
			{
				if (selectedUserList == null)
				{

					listSubscriptionButton.setVisibility(View.GONE);
				}
				else
				{

					listSubscriptionButton.setVisibility(View.VISIBLE);
					listSubscriptionButton.setOnClickListener(this);
					buildTitleSubscriptionText();
				}
				ListDelete.setVisibility(View.GONE);
				ListAdd.setVisibility(View.GONE);

			}

			if (AppHelper.getUserName(this).equals(listOwnerId))
			{
				tweet_list_my_list.setVisibility(View.VISIBLE);
				tweet_list_my_list.setOnClickListener(this);
				registerForContextMenu(tweet_list_my_list);
			}
			else
			{
				if (list != null && HamoooooonApplication.getInstance().isInTimeline(AppHelper.getCurrentNumber(this), list))
				{
					tweet_list_my_list.setVisibility(View.VISIBLE);
					tweet_list_my_list.setOnClickListener(this);
					registerForContextMenu(tweet_list_my_list);
				}
				else
				{
					tweet_list_my_list.setVisibility(View.GONE);
				}
			}

			listMember.setVisibility(View.VISIBLE);
			listMember.setOnClickListener(this);
			list_menu.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{

			// Keeps the soft keyboard closed when the screen first opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// The content view must be set before getEditContainer, which finds its frame by id.
			setContentView(R.layout.tweet_list);
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The editor layout is inflated without a parent and then added to the edit frame.
			View view = li.inflate(R.layout.main_edit_layout_nopict, null);
			getEditContainer().addView(view);

			mEdit = (EditText) findViewById(R.id.status);
			String action = getIntent().getAction();
			if (action != null && action.equals("jp.velvitia.hamoooooon.ShortCut.UserList"))
			{
			}
			tempPictureText = (TextView) findViewById(R.id.tmp_picture_textview);
			tempPictureText.setOnClickListener(this);
			registerForContextMenu(tempPictureText);
			editLengthText = (TextView) findViewById(R.id.edit_length);
			pageCounter = 1;
			progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);
			// -1 marks "not given" and is resolved after the multi-user parsing below.
			userNum = getIntent().getIntExtra("UserNum", -1);
			multiUserIds = getIntent().getIntArrayExtra("MultiUser");
			publicTimelineParamSet = (FlagSet) getIntent().getSerializableExtra("PublicTimelineParam");
			String multiUserStr = getIntent().getStringExtra("MultiUserStr");
			// Comma-separated account numbers; entries that fail to parse are skipped, so "1,x,3"
			// gives [1, 3]. If none parse, the "MultiUser" array is kept.
			if (multiUserStr != null)
			{
				String uids[] = multiUserStr.split(",");
				List<Integer> uidList = new ArrayList<Integer>();
				for (String uid : uids)
				{
					try
					{
						uidList.add(Integer.parseInt(uid));
					}
					catch (Exception e)
					{
					}
				}
				if (uidList.size() > 0)
				{
					multiUserIds = new int[uidList.size()];
					for (int i = 0; i < uidList.size(); i++)
					{
						multiUserIds[i] = uidList.get(i);
					}
				}
			}
			if (userNum < 0)
			{
				userNum = AppHelper.getCurrentNumber(this);
			}
			boolean isUnread = getIntent().getBooleanExtra("Unread", false);
			// The unread button is shown only when the caller asks for it.
			if (isUnread)
			{
				Button btn_unread = (Button) findViewById(R.id.btn_unread);
				btn_unread.setOnClickListener(this);
				btn_unread.setVisibility(View.VISIBLE);
			}

			Button button = (Button) findViewById(R.id.input);
			button.setOnClickListener(this);
			registerForContextMenu(button);
			final Button postButton = (Button) findViewById(R.id.postpost);
			postButton.setOnClickListener(this);
			setLongClickMenu(postButton);
			button = (Button) findViewById(R.id.close);
			button.setOnClickListener(this);
			// The next-page button also carries a context menu, which holds the unread entries for
			// own lists.
			nextPageButton = (Button) findViewById(R.id.next_page);
			nextPageButton.setOnClickListener(this);
			registerForContextMenu(nextPageButton);
			timelineList = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(timelineList);
			timelineList.setOnItemClickListener(this);
			Intent intent = getIntent();
			userId = intent.getStringExtra("UserId");
			type = intent.getStringExtra("Type");
			account = AppHelper.getInstance2().getTwitter(this);
			parentStatusId = intent.getLongExtra("ParentStatusId", -1);
			selectedUserList = (UserList) intent.getSerializableExtra("UserList");
			noRetweet = intent.getBooleanExtra("NoRetweet", false);
			// messageList is the same view as timelineList, seen through its subclass type.
			messageList = (MessageListView) timelineList;
			// Paging setup: fixed tweet sets get no next-page listener, the public timeline only
			// picks its filter mode, and all other types get the listener and footer.
			if ((type != null && type.equals("IDList")) || (type != null && type.equals("ArroundTweet")))
			{
				// no paging for fixed tweet sets
			}
			else if (type != null && type.equals("getPublicTimeline"))
			{
				filterMode = PostFilterMode.ALL;
				// The "Hamoooooon" extra narrows the public timeline to the Hamoooooon filter
				// mode.
				boolean Hamoooooon = getIntent().getBooleanExtra("Hamoooooon", false);
				if (Hamoooooon)
				{
					filterMode = PostFilterMode.Hamoooooon;
				}

			}
			else
			{
				messageList.setOnNextPageListener(new NextPageListener(this));
				messageList.attachFooter(this);
			}
			Status parentStatusData = (Status) intent.getSerializableExtra("ParentStatusData");
			// The parent tweet passed in is put into the shared tweet cache.
			if (parentStatusData != null)
			{
				AppHelper.getInstance2().cacheTweet(parentStatusData);
			}

			Button listMember = (Button) findViewById(R.id.listmember);
			Button ListDelete = (Button) findViewById(R.id.listdelete);
			Button ListAdd = (Button) findViewById(R.id.listadd);
			listUpdateButton = (Button) findViewById(R.id.listupdate);
			Button tweet_list_my_list = (Button) findViewById(R.id.tweet_list_my_list);
			listSubscriptionButton = (Button) findViewById(R.id.listsubscription);
			int maxnum = HamoooooonApplication.getInstance().getDataManager().getTlMaxCount();
			// Tweets shown immediately without waiting for the loader; mentions come from the
			// application store only for the current account, and "IDList" ids missing from the
			// cache are skipped.
			List<Status> displayTweets = new ArrayList<Status>();

			if (type != null && type.equals("getMentions"))
			{
				if (userNum == AppHelper.getCurrentNumber(this))
				{
					displayTweets = HamoooooonApplication.getInstance().getMentions(userNum);
				}
			}
			else if (type != null && type.equals("ArroundTweet"))
			{
				nextPageButton.setVisibility(View.GONE);
			}
			else if (type != null && type.equals("getPublicTimeline"))
			{
				nextPageButton.setVisibility(View.GONE);
			}
			else if (type != null && type.equals("IDList"))
			{
				long LIST[] = intent.getLongArrayExtra("IDList");
				for (long id : LIST)
				{
					if (AppHelper.getInstance2().getCachedTweet(id) != null)
					{
						displayTweets.add(AppHelper.getInstance2().getCachedTweet(id));
					}
				}
				nextPageButton.setVisibility(View.GONE);
			}

			// Fixed tweet sets cannot be refreshed, so their update button is hidden.
			if (type != null && type.equals("IDList"))
			{
				listUpdateButton.setVisibility(View.GONE);
			}
			else if (type != null && type.equals("ArroundTweet"))
			{
				listUpdateButton.setVisibility(View.GONE);
			}
			else
			{
				listUpdateButton.setVisibility(View.VISIBLE);
				listUpdateButton.setOnClickListener(this);
			}

			ImageView add_bookmark = (ImageView) findViewById(R.id.add_bookmark);
			LinearLayout list_menu = (LinearLayout) findViewById(R.id.ListMenu);
			if (type != null && type.equals("list"))
			{
				// The first list setup reads id and owner from the extras, with -1 when "ListId"
				// is absent.
				listId = intent.getLongExtra("ListId", -1);
				listOwnerId = intent.getStringExtra("ListOwnerId");
				if (AppHelper.getUserName(this).equals(listOwnerId))
				{
					ListDelete.setVisibility(View.VISIBLE);
					ListDelete.setOnClickListener(this);
					ListAdd.setVisibility(View.VISIBLE);
					ListAdd.setOnClickListener(this);
					registerForContextMenu(ListAdd);
					listSubscriptionButton.setVisibility(View.GONE);
				}
				else
				{
					if (selectedUserList == null)
					{
						listSubscriptionButton.setVisibility(View.GONE);
					}
					else
					{
						listSubscriptionButton.setVisibility(View.VISIBLE);
						listSubscriptionButton.setOnClickListener(this);
						buildTitleSubscriptionText();
					}
					ListDelete.setVisibility(View.GONE);
					ListAdd.setVisibility(View.GONE);
				}

				if (AppHelper.getUserName(this).equals(listOwnerId))
				{
					tweet_list_my_list.setVisibility(View.VISIBLE);
					tweet_list_my_list.setOnClickListener(this);
					registerForContextMenu(tweet_list_my_list);
				}
				else
				{
					if (selectedUserList != null && HamoooooonApplication.getInstance().isInTimeline(AppHelper.getCurrentNumber(this), selectedUserList))
					{
						tweet_list_my_list.setVisibility(View.VISIBLE);
						tweet_list_my_list.setOnClickListener(this);
						registerForContextMenu(tweet_list_my_list);
					}
					else
					{
						tweet_list_my_list.setVisibility(View.GONE);
					}
				}

				add_bookmark.setVisibility(View.VISIBLE);
				add_bookmark.setOnClickListener(this);
				listMember.setVisibility(View.VISIBLE);
				listMember.setOnClickListener(this);
				list_menu.setVisibility(View.VISIBLE);
				ImageLoader.showResourceImage(add_bookmark, R.drawable.ic_menu_attachment);
			}
			else
			{
				// Any non-null type other than "Favorites" hides the bookmark; the else branch
				// covers a null type and "Favorites".
				if (type != null && !type.equals("Favorites"))
				{
					add_bookmark.setVisibility(View.GONE);
				}
				else
				{
					boolean RetweetOnly = getIntent().getBooleanExtra("RetweetOnly", false);
					boolean FavoritedOnly = getIntent().getBooleanExtra("FavoritedOnly", false);
					boolean OnlyFollowing = getIntent().getBooleanExtra("ImageOnly", false);

					// The bookmark is offered only when none of the three narrowing extras is set.
					if (!RetweetOnly && !FavoritedOnly && !OnlyFollowing)
					{
						add_bookmark.setVisibility(View.VISIBLE);
						add_bookmark.setOnClickListener(this);
						ImageLoader.showResourceImage(add_bookmark, R.drawable.ic_menu_attachment);
					}
					else
					{
						add_bookmark.setVisibility(View.GONE);
					}
				}
				listMember.setVisibility(View.GONE);
				ListDelete.setVisibility(View.GONE);
				ListAdd.setVisibility(View.GONE);
				list_menu.setVisibility(View.GONE);
			}

			// The indicator is skipped for the public timeline and when tweets were preloaded.
			if ((type == null || !type.equals("getPublicTimeline")) && displayTweets.size() == 0)
			{
				showLoading();
			}
			// The inline view is enabled unless the "ImageLarge" extra is true.
			boolean userImageLarge = !getIntent().getBooleanExtra("ImageLarge", false);
			// The adapter starts empty; preloaded tweets are added near the end of onCreate, after
			// the loader is started.
			tweetAdapter = new TextFormatter(this, maxnum, new ArrayList<Status>());
			tweetAdapter.getItemBinder().setInlineViewEnabled(userImageLarge);
			timelineList.setAdapter(tweetAdapter);
			// The first loader shares the handler and adapter that every later loader also uses.
			timelineTask = new TimelineLoader(this, timelineList, userNum);
			timelineTask.setAccountName(listOwnerId);
			timelineTask.setHandler(handler12);
			timelineTask.setAdapter(tweetAdapter);
			pageCounter = 1;
			// A null type is a user timeline. On the account's own timeline user icons are hidden.
			// The extras map as the code states: RetweetOnly to setExcludeMentions, RetweetedTweet
			// to setExcludeFavorites, FavoritedOnly to setOnlyWithMedia and ImageOnly to
			// setOnlyFollowing, with the page size from "Count" or the preference.
			if (type == null)
			{
				if (AppHelper.getUserName(this).equals(userId))
				{
					tweetAdapter.getItemBinder().setShowUserIcon(false);
				}
				int lt = getIntent().getIntExtra("Count", AppPreferences.getUserStatusCount(this));
				boolean RetweetOnly = getIntent().getBooleanExtra("RetweetOnly", false);
				timelineTask.setExcludeMentions(RetweetOnly);
				timelineTask.setExcludeRetweets(noRetweet);
				boolean RetweetedTweet = getIntent().getBooleanExtra("RetweetedTweet", false);
				timelineTask.setExcludeFavorites(RetweetedTweet);
				boolean FavoritedOnly = getIntent().getBooleanExtra("FavoritedOnly", false);
				timelineTask.setOnlyWithMedia(FavoritedOnly);
				boolean OnlyFollowing = getIntent().getBooleanExtra("ImageOnly", false);
				timelineTask.setOnlyFollowing(OnlyFollowing);
				if (getIntent().getBooleanExtra("exclude_replies", false))
				{
					timelineTask.setExcludeReplies(true);
				}
				timelineTask.setPageSize(lt);
				timelineTask.execute("getUserTimeline", userId);
			}
			else
			{
				if (type.equals("getHomeTimelineMulti"))
				{
					timelineTask.setMultiAccountIds(multiUserIds);
					timelineTask.execute("getHomeTimelineMulti");
				}
				else if (type.equals("getHomeTimeline"))
				{
					timelineTask.execute("getHomeTimeline");
					AppHelper.getAccount(this, userNum);
				}
				else if (type.equals("ArroundTweet"))
				{
					long tweetId = getIntent().getLongExtra("TweetId", -1);
					// The tweet id goes as a string, "-1" when the "TweetId" extra is missing.
					timelineTask.execute("ArroundTweet", userId, "" + tweetId);
				}
				else if (type.equals("Favorites"))
				{
					// The first page passes "-1" as the last id; requestNextPage passes a real id
					// later.
					timelineTask.execute("Favorites", userId, "-1");
				}
				else if (type.equals("getRetweetedByUser"))
				{
					timelineTask.execute("getRetweetedByUser", userId, "-1");
				}
				else if (type.equals("getRetweetedToUser"))
				{
					timelineTask.execute("getRetweetedToUser", userId, "-1");
				}
				else if (type.equals("getPublicTimeline"))
				{
					// The public timeline starts the stream instead of running the loader.
					toggleStreaming();
				}
				else if (type.equals("getRetweetsOfMe"))
				{
					tweetAdapter.setRetweetMode(true);
					timelineTask.execute("getRetweetsOfMe");

				}
				else if (type.equals("getRetweetsByMe"))
				{
					tweetAdapter.setRetweetMode(true);
					timelineTask.execute("getRetweetsByMe");
				}
				else if (type.equals("getRetweetsToMe"))
				{
					tweetAdapter.setRetweetMode(true);
					timelineTask.execute("getRetweetsToMe");
				}
				else if (type.equals("list"))
				{
					tweetAdapter.setMuteUserFilter(HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.TWITTER_LIST_MUTE_USER_FLAG));
					tweetAdapter.setFilterEnabled(true);
					tweetAdapter.setListFilterEnabled(true);
					// listId is read from the extra again just before the request.
					listId = intent.getLongExtra("ListId", -1);
					timelineTask.setPageSize(AppPreferences.getListStatusCount(this));
					timelineTask.execute("list", userId, ("" + listId));
					if (selectedUserList == null)
					{

					}
				}
				else if (type.equals("getMentions"))
				{
					// Mentions turn off highlighting; with "MentionFilter" any rows already in the
					// adapter are copied out, cleared and re-added through the filtering path.
					tweetAdapter.mentionMode = true;
					tweetAdapter.getItemBinder().setHighlightEnabled(false);
					boolean MentionFilter = getIntent().getBooleanExtra("MentionFilter", false);
					if (MentionFilter)
					{
						tweetAdapter.setMuteUserFilter(true);
						tweetAdapter.setFilterEnabled(true);
						List<Status> paramList = new ArrayList<Status>();
						int n = tweetAdapter.getCount();
						for (int i = 0; i < n; i++)
						{
							paramList.add(tweetAdapter.getItem(i));
						}
						if (paramList.size() > 0)
						{
							tweetAdapter.clear();
							tweetAdapter.addFilteredTweets(paramList);
						}
					}
					// A TweetListReloader thread is started before the mentions loader.
					new Thread(new TweetListReloader(this)).start();
					// The page size preference is stored as text; a non-numeric value throws,
					// which the outer catch only logs, leaving the rest of onCreate undone.
					timelineTask.setPageSize(Integer.parseInt(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.MENTION_PAGE_COUNT)));
					timelineTask.setMarkRead(true);
					timelineTask.execute("getMentions");
				}
				else if (type.equals("reply"))
				{
					loadReplyTweet(parentStatusId);
					// The notification id is the parent tweet id cast to int, which keeps only its
					// low 32 bits.
					ImageUtils.cancelNotification(this, (int) parentStatusId);

				}
				else if (type.equals("getLimitTime"))
				{
					tweetAdapter.setMuteUserFilter(true);
					tweetAdapter.setFilterEnabled(true);
					tweetAdapter.setListFilterEnabled(true);
					// Defaults are the current time and a count of 0; the values are also shown in
					// a notification.
					long Time = intent.getLongExtra("LimitTime", (new Date()).getTime());
					int Count = intent.getIntExtra("LimitCount", 0);
					AppHelper.showNotification(this, "Count = " + Count + " at " + (new Date(Time)), 1);
					timelineTask.execute("getLimitTime", "" + Time, "" + Count);
				}

			}

			if (displayTweets != null && displayTweets.size() > 0)
			{
				tweetAdapter.addTweets(displayTweets);
			}

			// The title is built only now because it depends on type, userNum and selectedUserList
			// set above.
			updateTitle();
			Button selected_reply_button = (Button) findViewById(R.id.selected_reply);
			if (type != null && type.equals("getMentions"))
			{
				selected_reply_button.setVisibility(View.VISIBLE);
				selected_reply_button.setOnClickListener(this);
			}
			else
			{
				selected_reply_button.setVisibility(View.GONE);
			}

			// Read tracking and item actions are hooked up only for lists owned by the current
			// account.
			if (getCaption() != null)
			{
				tweetAdapter.getItemBinder().setActionHandler(this);
				messageList.setReadTweetInterface(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
		catch (Throwable t)
		{
			try
			{
				System.gc();
			}
			catch (Throwable t1)
			{
			}
			t.printStackTrace();
			finish();
		}
	}

	@Override
	public String getNoteTitle()
	{
		// For example a favorites view for "bob" under account "alice" gives
		// "Snapshot(@alice:Favorites:bob)".
		return "Snapshot(" + buildTitle() + ")";
	}

	void updateTitle()
	{
		setTitle(buildTitle());
	}

	String buildTitle()
	{
		String title = "";
		// The "@name:" prefix is left out when the secret user-name preference is on.
		if (!HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.SECRET_MYUSER_NAME))
		{
			title += "@" + AppHelper.getUserName(TweetListActivity.this) + ":";
		}
		if (type == null)
		{
			title += "TL:" + userId;
			// Appends friends/followers/statuses/favourites/listed counts, e.g.
			// "@alice:TL:bob:10/20/300/4/1".
			if (parentStatus != null && parentStatus.getUser() != null)
			{
				User user = parentStatus.getUser();
				StringBuilder sb = new StringBuilder(100);
				sb.append(":").append(user.getFriendsCount()).append("/");
				sb.append(user.getFollowersCount()).append("/");
				sb.append(user.getStatusesCount()).append("/");
				sb.append(user.getFavouritesCount()).append("/");
				sb.append(user.getListedCount());
				title += sb.toString();
			}
		}
		else
		{
			if (type.equals("getHomeTimelineMulti"))
			{
				title += "Timeline(";
				// Only account numbers that resolve to an account add a name; the others are
				// skipped.
				for (int i : multiUserIds)
				{
					Account acc = AppHelper.getAccount(this, i);
					if (acc != null)
					{
						title += acc.getName() + " ";
					}
				}
				title += ")";
			}
			else if (type.equals("getHomeTimeline"))
			{
				Account acc = AppHelper.getAccount(this, userNum);
				title += "HomeTimeLine(@" + acc.getName() + ")";
			}
			else if (type.equals("ArroundTweet"))
			{
				title += "User:" + userId;
			}
			else if (type.equals("Favorites"))
			{
				title += "Favorites:" + userId;
			}
			else if (type.equals("getRetweetedByUser"))
			{
				title += "getRetweetedByUser:" + userId;
			}
			else if (type.equals("getRetweetedToUser"))
			{
				title += "getRetweetedToUser:" + userId;
			}
			else if (type.equals("getPublicTimeline"))
			{
				// Page and limit keep their default of 0 unless something else assigns them,
				// giving "0/0".
				title += "Public Timeline " + publicTimelinePage + "/" + publicTimelineLimit;
			}
			else if (type.equals("getRetweetsOfMe"))
			{
				title += "RetweetsOfMe";
			}
			else if (type.equals("getRetweetsByMe"))
			{
				title += "RetweetsByMe";
			}
			else if (type.equals("getRetweetsToMe"))
			{
				title += "RetweetsToMe";
			}
			else if (type.equals("list"))
			{
				// list titles replace the account prefix with the tweet rate
				String s = "";
				if (tweetAdapter != null)
				{
					// The adapter's rate over 100 tweets with two decimals, e.g. 3.5 gives
					// "3.50(t/h)", is prefixed to the list name.
					s = String.format("%.2f(t/h)", tweetAdapter.getTweetsPerHour(100));
				}
				if (selectedUserList == null)
				{
					String listFullName = getIntent().getStringExtra("ListFullName");
					if (listFullName == null)
					{
						title = s + "List";
					}
					else
					{
						title = s + listFullName;
					}
				}
				else
				{
					title = s + selectedUserList.getFullName();
				}
			}
			else if (type.equals("getMentions"))
			{
				if (userNum == AppHelper.getCurrentNumber(this))
				{
					title += "Mentions";
				}
				else
				{
					Account acc = AppHelper.getAccount(this, userNum);
					title += "Mentions(@" + acc.getName() + ")";
				}
				// Building a mentions title also cancels the notification with id userNum + 10000,
				// e.g. 10002 for account 2.
				ImageUtils.cancelNotification(this, userNum + 10000);
			}
			else if (type.equals("reply"))
			{
				title += "Conversation";

			}
			else if (type.equals("getLimitTime"))
			{
				long Time = getIntent().getLongExtra("LimitTime", (new Date()).getTime());
				int Count = getIntent().getIntExtra("LimitCount", 0);
				title += "Count = " + Count + " at " + (new Date(Time));
			}
		}
		return title;
	}

	/**
	 * While set, a further loadReplyTweet call only hides the indicator instead of starting
	 * another loader thread.
	 */
	boolean loadingReply = false;

	public void loadReplyTweet(long id)
	{
		if (loadingReply)
		{
			hideLoading();
		}
		else
		{
			loadingReply = true;
			new Thread(new ReplyChainLoader(this, id)).start();
		}
	}

	public void onNextPage()
	{
		requestNextPage(false);
	}

	/**
	 * Returns the id of the last row, or -1 when the adapter is missing or empty.
	 */
	public long getLastStatusId()
	{
		if (tweetAdapter != null && tweetAdapter.getCount() > 0)
		{
			int n = tweetAdapter.getCount();
			return tweetAdapter.getItem(n - 1).getId();
		}
		return -1;
	}

	@Override
	public TextFormatter getTweetListAdapter()
	{
		return tweetAdapter;
	}

	TimelineLoader nextPageTask = null;

	/**
	 * Starts the next page for the current type. The early returns cover a page load still
	 * running, the multi-account home which never pages, a repeat request when the previous loader
	 * reports no more, and a reply chain whose last tweet answers nothing. The last id is taken
	 * from the previous page loader, then the first loader, then the last row.
	 */
	public void requestNextPage(boolean again)
	{
		if (nextPageTask != null && nextPageTask.getStatus() == AsyncTask.Status.RUNNING)
			return;
		if (type != null && type.equals("getHomeTimelineMulti"))
			return;
		// again marks a repeated request; it requires the earlier page loader's hasMore and,
		// below, turns off anchorToTop.
		if (again)
		{
			if (nextPageTask != null)
			{
				if (!nextPageTask.hasMore)
					return;
			}
		}
		// This stop runs before pageCounter and the indicator change, so nothing needs to be
		// undone.
		if (type != null && type.equals("reply") && tweetAdapter != null && tweetAdapter.getCount() > 0)
		{
			Status status = tweetAdapter.getItem(tweetAdapter.getCount() - 1);
			if (status.getInReplyToStatusId() <= 0)
				return;
		}
		Long lastid = null;
		if (nextPageTask != null)
		{
			lastid = nextPageTask.getLastTweetId();
		}
		if (lastid == null)
		{
			if (timelineTask != null)
			{
				lastid = timelineTask.getLastTweetId();
			}
		}
		if (lastid == null)
		{
			lastid = getLastStatusId();
		}
		// pageCounter is raised and the loading indicator is shown before the type is dispatched.
		// So the home, list and reply branches that return on an empty adapter undo both of these
		// changes first.
		pageCounter++;
		showLoading();
		if (type == null)
		{
			nextPageTask = new TimelineLoader(this, timelineList, userNum);
			if (again)
			{
				nextPageTask.anchorToTop = false;
			}
			nextPageTask.setAccountName(listOwnerId);
			nextPageTask.setAdapter(tweetAdapter);
			nextPageTask.setHandler(handler12);
			int lt = getIntent().getIntExtra("Count", AppPreferences.getUserStatusCount(this));
			boolean RetweetOnly = getIntent().getBooleanExtra("RetweetOnly", false);
			nextPageTask.setExcludeMentions(RetweetOnly);
			nextPageTask.setExcludeRetweets(noRetweet);
			boolean FavoritedOnly = getIntent().getBooleanExtra("FavoritedOnly", false);
			nextPageTask.setOnlyWithMedia(FavoritedOnly);
			boolean OnlyFollowing = getIntent().getBooleanExtra("ImageOnly", false);
			nextPageTask.setOnlyFollowing(OnlyFollowing);
			boolean RetweetedTweet = getIntent().getBooleanExtra("RetweetedTweet", false);
			nextPageTask.setExcludeFavorites(RetweetedTweet);
			if (getIntent().getBooleanExtra("exclude_replies", false))
			{
				nextPageTask.setExcludeReplies(true);
			}
			nextPageTask.setPageSize(lt);
			nextPageTask.execute("getUserTimeline", userId, ("" + lastid));
		}
		else
		{
			if (type.equals("getHomeTimeline"))
			{
				if (tweetAdapter == null || tweetAdapter.getCount() <= 0)
				{
					pageCounter--;
					hideLoading();
					return;
				}
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setAccountName(listOwnerId);
				nextPageTask.setHandler(handler12);
				nextPageTask.setAdapter(tweetAdapter);
				// Home paging uses the id of the last row in place of the fallback chain.
				lastid = tweetAdapter.getItem(tweetAdapter.getCount() - 1).getId();
				nextPageTask.execute("getHomeTimeline", ("" + lastid));
			}
			else if (type.equals("Favorites"))
			{
				// A failure while creating or starting the loader is logged and reported with a
				// toast.
				try
				{
					nextPageTask = new TimelineLoader(this, timelineList, userNum);
					if (again)
					{
						nextPageTask.anchorToTop = false;
					}
					nextPageTask.setAccountName(listOwnerId);
					nextPageTask.setAdapter(tweetAdapter);
					nextPageTask.setHandler(handler12);
					nextPageTask.execute("Favorites", userId, ("" + lastid));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppHelper.showNotification(TweetListActivity.this, "fail to get next page", Toast.LENGTH_LONG);
				}
			}
			else if (type.equals("getRetweetedByUser"))
			{
				try
				{
					nextPageTask = new TimelineLoader(this, timelineList, userNum);
					if (again)
					{
						nextPageTask.anchorToTop = false;
					}
					nextPageTask.setAccountName(listOwnerId);
					nextPageTask.setAdapter(tweetAdapter);
					nextPageTask.setHandler(handler12);
					nextPageTask.execute("getRetweetedByUser", userId, ("" + lastid));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppHelper.showNotification(TweetListActivity.this, "fail to get next page", Toast.LENGTH_LONG);
				}
			}
			else if (type.equals("getRetweetedToUser"))
			{
				try
				{
					nextPageTask = new TimelineLoader(this, timelineList, userNum);
					if (again)
					{
						nextPageTask.anchorToTop = false;
					}
					nextPageTask.setAccountName(listOwnerId);
					nextPageTask.setAdapter(tweetAdapter);
					nextPageTask.setHandler(handler12);
					nextPageTask.execute("getRetweetedToUser", userId, ("" + lastid));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppHelper.showNotification(TweetListActivity.this, "fail to get next page", Toast.LENGTH_LONG);
				}
			}
			else if (type.equals("list"))
			{
				if (tweetAdapter == null || tweetAdapter.getCount() <= 0)
				{
					pageCounter--;
					hideLoading();
					return;
				}
				// For example with listId 42 and a last row id of 1000 the request is "list",
				// userId, "42", "1000".
				lastid = tweetAdapter.getItem(tweetAdapter.getCount() - 1).getId();
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				nextPageTask.setAccountName(listOwnerId);
				nextPageTask.setAdapter(tweetAdapter);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setPageSize(AppPreferences.getListStatusCount(this));
				nextPageTask.setHandler(handler12);
				nextPageTask.execute("list", userId, ("" + listId), ("" + lastid));
			}
			else if (type.equals("getRetweetsOfMe"))
			{
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				nextPageTask.setAccountName(listOwnerId);
				nextPageTask.setAdapter(tweetAdapter);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setHandler(handler12);
				nextPageTask.execute("getRetweetsOfMe", ("" + lastid));
			}
			else if (type.equals("getRetweetsByMe"))
			{
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				nextPageTask.setAccountName(listOwnerId);
				nextPageTask.setAdapter(tweetAdapter);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setHandler(handler12);
				nextPageTask.execute("getRetweetsByMe", ("" + lastid));
			}
			else if (type.equals("getRetweetsToMe"))
			{
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				nextPageTask.setAdapter(tweetAdapter);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setHandler(handler12);
				nextPageTask.execute("getRetweetsToMe", ("" + lastid));
			}
			else if (type.equals("getMentions"))
			{
				nextPageTask = new TimelineLoader(this, timelineList, userNum);
				nextPageTask.setAdapter(tweetAdapter);
				if (again)
				{
					nextPageTask.anchorToTop = false;
				}
				nextPageTask.setHandler(handler12);
				// Mentions pages use the same text preference for their size as the first page.
				nextPageTask.setPageSize(Integer.parseInt(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.MENTION_PAGE_COUNT)));
				nextPageTask.execute("getMentions", ("" + lastid));
			}
			else if (type.equals("reply"))
			{
				if (tweetAdapter == null || tweetAdapter.getCount() <= 0)
				{
					pageCounter--;
					hideLoading();
					return;
				}
				// The chain grows by loading the tweet that the last row replies to.
				Status status = tweetAdapter.getItem(tweetAdapter.getCount() - 1);
				if (status.getInReplyToStatusId() <= 0)
				{
					hideLoading();
				}
				else
				{
					loadReplyTweet(status.getInReplyToStatusId());
				}
			}
		}
	}

	/**
	 * Rebuilds the first-page loader for the current type and does nothing while the previous one
	 * is still running. The adapter is kept except for "reply", which clears it before reloading
	 * the chain. For the public timeline this toggles the stream, so a running stream is stopped.
	 */
	private void reloadTimeline()
	{
		if ((timelineTask != null && timelineTask.getStatus() == AsyncTask.Status.RUNNING) ? true : false)
			return;
		else
		{
			// Dropping the old page loader makes the next requestNextPage take its last id from
			// the new timelineTask.
			nextPageTask = null;

			Intent intent = getIntent();
			pageCounter = 1;
			if (type == null || !type.equals("getPublicTimeline"))
			{
				showLoading();
			}
			timelineTask = new TimelineLoader(this, timelineList, userNum);
			timelineTask.setAccountName(listOwnerId);
			timelineTask.setHandler(handler12);
			timelineTask.setAdapter(tweetAdapter);
			if (type == null)
			{
				int lt = getIntent().getIntExtra("Count", AppPreferences.getUserStatusCount(this));
				boolean RetweetOnly = getIntent().getBooleanExtra("RetweetOnly", false);
				timelineTask.setExcludeMentions(RetweetOnly);
				timelineTask.setExcludeRetweets(noRetweet);
				boolean RetweetedTweet = getIntent().getBooleanExtra("RetweetedTweet", false);
				timelineTask.setExcludeFavorites(RetweetedTweet);
				if (getIntent().getBooleanExtra("exclude_replies", false))
				{
					timelineTask.setExcludeReplies(true);
				}
				boolean FavoritedOnly = getIntent().getBooleanExtra("FavoritedOnly", false);
				timelineTask.setOnlyWithMedia(FavoritedOnly);
				boolean OnlyFollowing = getIntent().getBooleanExtra("ImageOnly", false);
				timelineTask.setOnlyFollowing(OnlyFollowing);
				timelineTask.setPageSize(lt);
				timelineTask.execute("getUserTimeline", userId);
			}
			else
			{
				if (type.equals("getHomeTimelineMulti"))
				{
					timelineTask.setMultiAccountIds(multiUserIds);
					timelineTask.execute("getHomeTimelineMulti");
				}
				else if (type.equals("getHomeTimeline"))
				{
					timelineTask.execute("getHomeTimeline");
				}
				else if (type.equals("Favorites"))
				{
					timelineTask.execute("Favorites", userId, "-1");
				}
				else if (type.equals("getRetweetedByUser"))
				{
					timelineTask.execute("getRetweetedByUser", userId, "-1");
				}
				else if (type.equals("getRetweetedToUser"))
				{
					timelineTask.execute("getRetweetedToUser", userId, "-1");
				}
				else if (type.equals("getPublicTimeline"))
				{
					toggleStreaming();
				}

				else if (type.equals("getRetweetsOfMe"))
				{
					timelineTask.execute("getRetweetsOfMe");
				}
				else if (type.equals("getRetweetsByMe"))
				{
					timelineTask.execute("getRetweetsByMe");
				}
				else if (type.equals("getRetweetsToMe"))
				{
					timelineTask.execute("getRetweetsToMe");
				}
				else if (type.equals("list"))
				{
					timelineTask.setPageSize(AppPreferences.getListStatusCount(this));
					timelineTask.execute("list", userId, ("" + listId));
				}
				else if (type.equals("getMentions"))
				{
					timelineTask.setPageSize(Integer.parseInt(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.MENTION_PAGE_COUNT)));
					timelineTask.execute("getMentions");
				}
				else if (type.equals("reply"))
				{
					if (tweetAdapter != null)
					{
						tweetAdapter.clear();
					}
					loadReplyTweet(parentStatusId);
				}
				else if (type.equals("getLimitTime"))
				{
					long Time = intent.getLongExtra("LimitTime", (new Date()).getTime());
					int Count = intent.getIntExtra("LimitCount", 0);
					AppHelper.showNotification(this, "Count = " + Count + " at " + (new Date(Time)), 1);
					timelineTask.execute("getLimitTime", "" + Time, "" + Count);
				}
			}
		}
	}

	@Override
	public void onRefreshRequested()
	{
		String status = ((SpannableStringBuilder) getEditText().getText()).toString();
		boolean done = false;
		// Posting goes ahead for non-empty text, or for empty text with hideTitle on or
		// attachments present.
		if (status.length() == 0)
		{
			if (hideTitle)
			{
				done = true;
			}
			else if (hasAttachments())
			{
				done = true;
			}
		}
		else
		{
			done = true;
		}
		if (done)
		{
			post(status, false, false, true, false, getPostAccounts(), true, true);
		}
		else
		{
			// With nothing to post, Popup mode opens the keyboard, Hidden mode toggles the panel,
			// and any other mode does nothing.
			DisplayMode mode = AppPreferences.getPostButtonMode(this);
			if (mode == DisplayMode.Popup)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(getEditText(), 0);
				getEditText().requestFocus();
			}
			else if (mode == DisplayMode.Hidden)
			{
				togglePanel(null);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.postpost:
			case R.id.input:
				onRefreshRequested();
				break;
			case R.id.tmp_picture_textview:
				openContextMenu(v);
				break;
			case R.id.btn_unread:
				Intent intent = getIntent();
				// The "ReadKey" extra names the filter to mark as read, and the screen then
				// closes.
				String key = intent.getStringExtra("ReadKey");
				markReadFilter(key);
				finish();
				break;
			case R.id.next_page:
				try
				{
					onNextPage();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.add_bookmark:
				// The bookmark button is shown only for lists, favorites and user timelines, and
				// each gets its own loader thread behind dialog 701.
				if (type != null && type.equals("list"))
				{
					showDialog(701);
					new Thread(new UserListLoader(this)).start();
				}
				else if (type != null && type.equals("Favorites"))
				{
					showDialog(701);
					new Thread(new UserProfileLoader(this)).start();
				}
				else if (type == null)
				{
					showDialog(701);
					new Thread(new FriendsTimelineLoader(this)).start();
				}
				break;
			case R.id.listdelete:
				// Deletes the list currently shown, identified by listId.
				deleteListById(listId);
				break;
			case R.id.listadd:
				openContextMenu(v);
				break;
			case R.id.listmember:
				Intent user_list_intent = new Intent();
				user_list_intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
				user_list_intent.putExtra("UserId", listOwnerId);
				user_list_intent.putExtra("Type", "listMember");
				user_list_intent.putExtra("ListId", listId);
				// The list object is passed on only when one is known.
				if (selectedUserList != null)
				{
					user_list_intent.putExtra("UserListOrg", selectedUserList);
				}
				this.startActivity(user_list_intent);
				break;
			case R.id.listupdate:
				reloadTimeline();
				break;
			case R.id.listsubscription:
				if (selectedUserList != null)
				{
					// A followed list runs one task and an unfollowed list the other, each behind
					// a dialog.
					if (selectedUserList.isFollowing())
					{
						runTaskWithDialog(selectedUserList);
					}
					else
					{
						runLoadTaskWithDialog(selectedUserList);
					}
				}
				break;
			case R.id.tweet_list_my_list:
				openContextMenu(v);
				break;
			case R.id.selected_reply:
				// Collects the distinct authors of all Status rows, compared with indexOf, stores
				// them under "SELECTED_REPLY" and opens the picker with request code 80.
				int n = timelineList.getCount();
				List<User> result = new ArrayList<User>();
				for (int i = 0; i < n; i++)
				{
					Object it = timelineList.getItemAtPosition(i);
					if (it instanceof Status)
					{
						Status status = (Status) it;
						User user = status.getUser();
						if (result.indexOf(user) < 0)
							result.add(user);
					}
				}
				if (result.size() > 0)
				{
					AppHelper.getInstance2().putUserListCache("SELECTED_REPLY", result);
					Intent intent_select = new Intent();
					intent_select.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
					intent_select.putExtra("UserId", userId);
					intent_select.putExtra("Type", "StateSaveUserList");
					intent_select.putExtra("Result", true);
					intent_select.putExtra("DecisionStr", getString(R.string.selected_reply));
					intent_select.putExtra("StateUserListKey", "SELECTED_REPLY");
					startActivityForResult(intent_select, 80);
				}
				break;
			default:
				super.onClick(v);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 81 returns users picked for adding to the list; they are added on a worker
		// thread only for a non-empty result on a "list" screen, otherwise a short toast is shown.
		if (requestCode == 81)
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				long[] reply_ids = data.getLongArrayExtra("ResultUserNameList");
				ArrayList<Long> result = new ArrayList<Long>();
				if (reply_ids != null)
				{
					for (long id : reply_ids)
					{
						result.add(id);
					}
				}
				if (result != null && result.size() > 0 && type.equals("list"))
				{
					new Thread(new ListMemberAdder(this, result)).start();
				}
				else
				{
					AppHelper.showNotification(this, "none list", Toast.LENGTH_SHORT);
				}
			}
		}
		else if (requestCode == 80)
		{
			// Request 80 maps the returned ids back to the cached users in the returned order and
			// fills the editor. For example ids [5, 7] for alice (5) and bob (7) give "@alice @bob
			// " with the cursor at the end and the keyboard shown.
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				long[] reply_ids = data.getLongArrayExtra("ResultUserNameList");
				List<User> allUsers = AppHelper.getInstance2().getUserListCache("SELECTED_REPLY");
				List<User> users = new ArrayList<User>();
				for (long id : reply_ids)
				{
					for (User cand : allUsers)
					{
						if (id == cand.getId())
						{
							users.add(cand);
							break;
						}
					}
				}
				if (users.size() > 0)
				{
					String names = "";
					for (User user : users)
					{
						names += "@" + user.getScreenName() + " ";
					}
					EditText edit = getEditText();
					edit.setText(names);
					edit.setSelection(names.length());
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(edit, 0);
					edit.requestFocus();
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public EditText getEditText()
	{
		return mEdit;
	}

	@Override
	public ListView getTimelineListView()
	{
		return timelineList;
	}

	boolean destroyed = false;

	@Override
	protected void onDestroy()
	{

		// Set first so that code checking the flag sees the screen as closing while teardown runs.
		destroyed = true;
		try
		{
			stopStreaming();
			if (tweetAdapter != null)
			{
				// Rows are cleared and the change announced so the list view drops them before
				// super.onDestroy.
				tweetAdapter.clear();
				tweetAdapter.notifyDataSetChanged();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onDestroy();

	}

	/**
	 * Builds an explicit intent for this activity holding only UserId and Type; callers add any
	 * other extras the chosen type reads, such as ListId.
	 */
	public static Intent createIntent(String type, String userId)
	{
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
		intent.putExtra("UserId", userId);
		intent.putExtra("Type", type);
		return intent;
	}

	void setBusy()
	{
		// Posted to the UI thread so it can be called from stream threads.
		runOnUiThread(new BusyRunnable(this));
	}

	/**
	 * Cleared and shut down by stopStreaming.
	 */
	twitter4j.TwitterStream streamer = null;

	/**
	 * Stops the public stream when it is running; otherwise it marks it running, resets destroyed
	 * and sets publicTimelineMax to the current row count plus 100 (40 rows give 140). It then
	 * builds a twitter4j configuration from the app consumer key pair and the current account's
	 * OAuth token, with gzip and extended tweets on, and starts the stream on a new thread.
	 */
	void toggleStreaming()
	{
		if (publicTimelineRunning)
		{
			destroyed = true;
			stopStreaming();
		}
		else
		{
			publicTimelineRunning = true;
			destroyed = false;
			setBusy();
			final int accountNumber = AppHelper.getCurrentNumber(this);
			publicTimelineMax = tweetAdapter.getCount() + 100;
			OauthToken credentials = HamoooooonApplication.getInstance().getOauthToken(this, accountNumber);
			String token = credentials.token;
			String tokenSecret = credentials.tokenSecret;
			final ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthConsumerKey(TwitterKeys.getConsumerKey());
			builder.setOAuthConsumerSecret(TwitterKeys.getConsumerSecret());
			builder.setOAuthAccessToken(token);
			builder.setOAuthAccessTokenSecret(tokenSecret);
			builder.setGZIPEnabled(true);
			builder.setTweetModeExtended(true);
			new Thread(new StreamStartRunnable(this, builder)).start();
		}
	}

	public void stopStreaming()
	{
		try
		{
			// The running flag is cleared first, so the busy display refreshed next reflects the
			// stopped state.
			publicTimelineRunning = false;
			setBusy();
			// The null check lets this run more than once, as onDestroy does after a toggle.
			if (streamer != null)
			{
				streamer.shutdown();
				streamer = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Flipped by toggleStreaming and cleared by stopStreaming.
	 */
	boolean publicTimelineRunning = false;
	int publicTimelineLimit = 0;
	int publicTimelinePage = 0;
	/**
	 * Set to the row count plus 100 each time streaming starts.
	 */
	int publicTimelineMax = 0;
	/**
	 * From the "PublicTimelineParam" extra; matchesFilter creates an empty set when it is null.
	 */
	FlagSet publicTimelineParamSet = null;

	// decides whether a streamed status is shown in the public timeline
	boolean matchesFilter(Status status)
	{
		// A status is rejected unless a branch below sets this.
		boolean result = false;
		if (publicTimelineParamSet == null)
		{
			publicTimelineParamSet = new FlagSet();
		}
		switch (filterMode)
		{
			case ALL:
				// In ALL mode, optionA (pictures only) rejects tweets without a picture, optionB
				// rejects retweets, and optionC rejects any tweet with a URL or media entity.
				if (publicTimelineParamSet.optionA && !StringUtils.isAllowed(this, new PostItem(status)))
				{
					// Each rejecting check leaves the switch with result still false, so true is
					// reached only after all enabled options pass.
					break;
				}
				if (publicTimelineParamSet.optionB && status.isRetweet())
				{
					break;
				}
				if (publicTimelineParamSet.optionC)
				{
					URLEntity ues[] = status.getURLEntities();
					if (ues != null && ues.length > 0)
					{
						break;
					}
					MediaEntity mes[] = status.getMediaEntities();
					if (mes != null && mes.length > 0)
					{
						break;
					}
				}
				result = true;
				break;
			case Hamoooooon:
				if (status.getSource() != null)
				{
					String source = status.getSource();
					// Hamoooooon mode accepts a status only when its source text contains
					// "hamoooooon", case-sensitively; a null source is rejected.
					if (source.contains("hamoooooon"))
					{
						result = true;
					}
				}
				break;
			// Any other filter mode rejects every status.
			default:
				break;
		}
		return result;
	}

	/**
	 * Starts as ALL; onCreate may switch it for the public timeline.
	 */
	PostFilterMode filterMode = PostFilterMode.ALL;
	/**
	 * Built with this activity at construction time and kept for the life of the screen.
	 */
	twitter4j.StatusListener streamListener = new TweetStreamListener(this);

}
