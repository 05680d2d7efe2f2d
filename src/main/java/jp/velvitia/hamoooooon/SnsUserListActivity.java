/*
 * Shows a list of social-network accounts from several services, chosen by the "Type" extra of the
 * launching intent, and lets the user open, check, sort, export, bookmark or return them. onCreate
 * reads the intent extras, wires up the list view, its footer and the buttons, builds an empty
 * adapter through createAdapter and then calls loadFirstPage. loadPage starts a new
 * SocialAccountListLoader for the current type, passing a cursor, an offset or a min_id for later
 * pages. Results come back through loadListener to setUsers, which either installs a first adapter
 * or appends to the existing one while keeping the scroll position. The field userListLoader keeps
 * the last loader, so loadNextPage can read its paging state and the Instagram top buttons can
 * read its grouped user lists.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Acts as its own Handler callback, click listener and item-click listener, and answers the base
 * class through overridden hooks such as getListType, getListOwner, removeUsersById and the
 * selection callbacks.
 */
public class SnsUserListActivity extends SnsUserListBaseActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

	UserContextMenu menuHelper = null;
	ListView listView = null;
	/**
	 * Starts at -1 and is reported to the base class through getMinStatusId.
	 */
	long minStatusId = -1;
	String searchText = "";

	/**
	 * List type taken from the intent's Type extra. It selects the loader request in loadPage, the
	 * command handler in createAdapter and which buttons are shown; most methods call equals on
	 * it, so it must be non-null once onCreate has run.
	 */
	String type;

	twitter4j.Twitter account;
	/**
	 * Read from the StatusId extra, with -1 when the extra is absent, and sent as a string
	 * argument for the getRetweetedBy request.
	 */
	long statusId;

	/**
	 * When true, each adapter built in onCreate and showUserSet starts in check mode.
	 */
	boolean resultRequested;
	SnsUserListAdapter userAdapter;
	MessageListView messageListView;
	String userId;

	/**
	 * The most recently started loader, kept after it finishes so that the next page can read its
	 * cursor or min_id and the Instagram top buttons can read its mutual, following-only and
	 * followers-only lists.
	 */
	SocialAccountListLoader userListLoader = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	public boolean isStatusListMode() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		// Item 2000 exports the adapter's full text and counts as handled even if the export
		// throws; any other item goes to the base class.
		switch (item.getItemId()) {
		case 2000:
			String allText = userAdapter.getAllText();
			try {
				StringUtils.exportText(this, allText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onSelectionChanged() {
		// runOnUiThread runs the refresh at once when already on the UI thread and queues it
		// otherwise.
		runOnUiThread(new AdapterRefreshRunnable(this));
	}

	@Override
	public long getMinStatusId() {
		return minStatusId;
	}

	@Override
	public void removeUsersById(List<Long> userIds) {
		// Ids are removed one at a time through the adapter; what happens with an id that has no
		// matching row is up to removeItemById.
		for (Long checkedId : userIds) {
			userAdapter.removeItemById(checkedId.longValue());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			// Message 1 turns select mode off. handler10, built in onCreate, delivers its messages
			// here; the method returns true for every message, and exceptions are only printed.
			switch (msg.what) {
			case 1:
				setSelectMode(false, (List) null);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public String getListType() {
		return type;
	}

	@Override
	public String getListOwner() {
		return this.userId;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// The export/sort menu uses string resource ids as item ids, so onContextItemSelected can
		// match getItemId against the same R.string constants.
		if (view.getId() == R.id.export_sort) {
			menu.add(Menu.NONE, R.string.export_tsv_file, Menu.NONE,
					getString(R.string.export_tsv_file));
			menu.add(Menu.NONE, R.string.sort_created_at, Menu.NONE,
					getString(R.string.sort_created_at));
			menu.add(Menu.NONE, R.string.sort_status_count, Menu.NONE,
					getString(R.string.sort_status_count));
			menu.add(Menu.NONE, R.string.sort_favorites_count, Menu.NONE,
					getString(R.string.sort_favorites_count));
			menu.add(Menu.NONE, R.string.sort_followers_count, Menu.NONE,
					getString(R.string.sort_followers_count));
			menu.add(Menu.NONE, R.string.sort_friends_count, Menu.NONE,
					getString(R.string.sort_friends_count));
			menu.add(Menu.NONE, R.string.sort_listed_count, Menu.NONE,
					getString(R.string.sort_listed_count));
			menu.add(Menu.NONE, R.string.sort_user_id, Menu.NONE,
					getString(R.string.sort_user_id));
			menu.add(Menu.NONE, R.string.sort_relation, Menu.NONE,
					getString(R.string.sort_relation));
			menu.add(Menu.NONE, R.string.sort_protected, Menu.NONE,
					getString(R.string.sort_protected));

		} else if (view.getId() == R.id.timeline_tl) {
		}
	}

	@Override
	public List<SocialAccount> getSelectedUsers() {
		// Returns a new empty list rather than null when no adapter exists yet.
		return userAdapter != null ? userAdapter.getCheckedItems() : new ArrayList<SocialAccount>();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// ret starts as true, so each export and sort branch reports the item as handled even when
		// the adapter is null or the action throws.
		boolean ret = true;
		if (item.getItemId() == R.string.export_tsv_file) {
			if (userAdapter != null) {
				String allText = userAdapter.getAllText();
				try {
					StringUtils.exportText(this, allText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_relation) {
			if (userAdapter != null) {
				try {
					// After a local sort, paging is switched off: the next-page button is hidden
					// and the footer and its listener are removed, so no further page is fetched
					// into the sorted list. Each sort branch below repeats these steps with its
					// own key.
					userAdapter.sortBy(UserSortKey.Relation);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_protected) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.Protected);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_user_id) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.UserId);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_created_at) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.CreatedAt);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_status_count) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.StatusCount);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_favorites_count) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.Favorites);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_followers_count) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.Followers);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_friends_count) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.Friends);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (item.getItemId() == R.string.sort_listed_count) {
			if (userAdapter != null) {
				try {
					userAdapter.sortBy(UserSortKey.Listed);
					nextPageButton.setVisibility(View.GONE);
					messageListView.setOnNextPageListener(null);
					messageListView.detachFooter();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else if(new UserContextMenu(this).onUserMenuItemSelected(item)){
			ret = true;
		}
		else{
			ret = super.onContextItemSelected(item);
		}
		
		return ret;
	}

	/**
	 * In multi-select mode a long press toggles the row's checkbox.
	 */
	void selectItem(View view, SocialAccount user) {
		((CheckBox) view.findViewById(R.id.check_user)).performClick();
	}

	void openAccount(View view, SocialAccount user){
		// Opening is delegated to the account itself, with this activity as the context.
		user.open(this);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long arg3) {

		ListView userListView = (ListView) listView;
		int viewType = userListView.getAdapter().getItemViewType(position);
		// -2 marks header/footer rows that are not users
		if (-2 == viewType) {
			return;
		}

		SocialAccount user = (SocialAccount) userListView.getItemAtPosition(position);

		// In multi-select mode a click toggles the row's checkbox through performClick, so the
		// checkbox's own click handling runs; otherwise the account is opened.
		if (isMultiSelectMode()) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_user);
			checkBox.performClick();
		} else {
			openAccount(view, user);
		}
	}


	@Override
	protected void onDestroy() {
		// The popup is dismissed before the base teardown, and only when a helper was set.
		if (this.menuHelper != null) {
			this.menuHelper.dismissPopup();
		}
		super.onDestroy();
	}


	@Override
	public void showProgress() {
		runOnUiThread(new ShowProgressRunnable(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new HideProgressRunnable(this));
	}

	ProgressBar progressBar = null;

	/**
	 * Any positive value makes isLoading true, and then loadPage returns without starting a
	 * request.
	 */
	int loadingCount = 0;

	boolean isLoading() {
		return loadingCount > 0;
	}
	
	@Override
	public void onAppNetUserLoaded(AppNetUser user) {
		// Linear scan for the first App.net row whose user has the same long id; its user data is
		// replaced and the list redrawn, and the scan stops there, so later rows with the same id
		// are left as they were.
		int count = userAdapter.getCount();
		for(int i=0;i<count;i++){
			SocialAccount cachedUser = userAdapter.getItem(i);
			if(cachedUser.isAppNet() && ((AppNetSocialAccount)cachedUser).getUser().getLongId() == user.getLongId()){
				((AppNetSocialAccount)cachedUser).setUser(user);
				userAdapter.notifyDataSetChanged();
				break;
			}
		}
	}	

	void loadFirstPage() {
		// All paging arguments are null, so the first request carries no cursor, offset or min_id.
		loadPage((String)null, (Integer)null, (String)null);
	}

	/**
	 * Each branch creates a fresh loader bound to loadListener and runs it with the type name and
	 * that type's arguments; a type with no branch here starts no loader. At most one of the three
	 * paging arguments is used, depending on the service.
	 */
	void loadPage(String instagramCursor, Integer offset, String minId){
		// Returns early while isLoading reports a request in flight.
		if(isLoading()){
			return;
		}

		showProgress();
		if (type.equals("getRetweetedBy")) {
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			userListLoader.execute("getRetweetedBy", "" + statusId);
		}
		else if(type.equals("GooglePlusUserPeople")){
			// The page token is read from the previous loader before the field is replaced;
			// reading it afterwards would give the new loader's token. On the first page there is
			// no previous loader, so the token is null.
			String nextPageToken = this.userListLoader != null ? this.userListLoader.getCursor() : null;
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			userListLoader.addParam("pageToken",  nextPageToken);
			userListLoader.execute("GooglePlusUserPeople", this.getGPAccountId(), this.getGPlusUserId());
		}
		else if(type.equals("AppNetBlockedUserList")){
			// The App.net branches send accessToken3 plus a target taken from an intent extra or
			// from userId. min_id is added only when given, which happens on calls from
			// loadNextPage. Here the local userId re-reads the same UserId extra that onCreate
			// stores in the field.
			String userId = getIntent().getStringExtra("UserId");
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetBlockedUserList", this.accessToken3, userId);
		}
		else if(type.equals("AppNetMutedUserList")){
			String userId = getIntent().getStringExtra("UserId");
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetMutedUserList", this.accessToken3, userId);
		}
		else if(type.equals("AppNetStarsList")){
			String postId = getIntent().getStringExtra("PostId");
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetStarsList", this.accessToken3, postId);
		}
		else if(type.equals("AppNetUserSearch")){
			String query = getIntent().getStringExtra("Query");
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetUserSearch", this.accessToken3, query);

		}
		else if(type.equals("AppNetRepostList")){
			String postId = getIntent().getStringExtra("PostId");
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetRepostList", this.accessToken3, postId);
		}
		else if(type.equals("AppNetFollowingList")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetFollowingList", this.accessToken3, this.userId);
		}
		else if(type.equals("AppNetFollowersList")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (minId != null) {
				userListLoader.addParam("min_id", minId);
			}
			userListLoader.execute("AppNetFollowersList", this.accessToken3, this.userId);
		}
		else if(type.equals("TumblrUserFollowers")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			// The offset is the adapter's current row count, supplied by loadNextPage: with 20
			// rows loaded, the next request uses offset 20.
			if (offset != null) {
				userListLoader.setOffset(offset.intValue());
			}
			userListLoader.execute("TumblrUserFollowers");
		}
		else if(type.equals("InstagramUserFollows")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			// The cursor is passed as a third argument only when it is non-null, so a null cursor
			// issues the first-page request.
			if (instagramCursor != null) {
				userListLoader.execute(type, this.userId, instagramCursor);
			} else {
				userListLoader.execute(type, this.userId);
			}
		}
		else if(type.equals("InstagramLikesUsers")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (instagramCursor != null) {
				userListLoader.execute(type, this.userId, instagramCursor);
			} else {
				userListLoader.execute(type, this.userId);
			}
		}
		else if(type.equals("InstagramUserCheck")){
			// This type runs as a single request with no paging arguments.
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			userListLoader.execute(type, this.userId);
		}
		else if(type.equals("InstagramUserFollowedBy")){
			userListLoader = new SocialAccountListLoader(this, this.loadListener);
			if (instagramCursor != null) {
				userListLoader.execute(type, this.userId, instagramCursor);
			} else {
				userListLoader.execute(type, this.userId);
			}
		}
	}


	public ListView getUserListView() {
		return this.listView;
	}

	@Override
	protected Filter getFilter() {
		// Delegates to the adapter, so it relies on onCreate having created one.
		return userAdapter.getFilter();
	}
	
	/**
	 * Wraps this activity as a Handler.Callback, so messages sent to it reach handleMessage on the
	 * thread that created it.
	 */
	Handler handler10;
	String instagramCursor = null;
	
	public void setUsers(List<SocialAccount> user) {
		try {
			// The first call with no adapter builds one from the list; later calls append to the
			// existing adapter.
			if (userAdapter == null) {
				userAdapter = createAdapter(user);
				listView.setAdapter(userAdapter);
			} else {
				try {
					// The first visible position and its top offset in pixels are saved before
					// appending and restored with setSelectionFromTop, so new rows do not shift
					// what the user sees; for example, index 5 with top -12 returns to row 5,
					// scrolled up by 12 pixels.
					int index = listView.getFirstVisiblePosition();
					int y = 0;
					if (listView.getChildAt(0) != null) {
						y = listView.getChildAt(0).getTop(); // 最初のアイテムのリストビューの最上部の座標
					}
					int addCount = userAdapter.addNewItems(user); 
					// A page that adds no new rows ends paging: the footer and the next-page
					// listener are removed.
					if (addCount == 0) {
						this.messageListView.detachFooter();
						this.messageListView.setOnNextPageListener(null);
					} else {
						listView.setSelectionFromTop(index, y);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by every loader that loadPage creates, so all results return to this activity through
	 * the same callback.
	 */
	SocialAccountsLoadedCallback loadListener = new UserListLoadCallback(this);
	
	@Override
	public void onSelectedUsers(final List<SocialAccount> users) {
		if (userAdapter != null) {

			// The checked set is replaced rather than merged: it is cleared, refilled from users,
			// then check mode is turned on and the list redrawn.
			userAdapter.clearCheckedIds();
			userAdapter.addCheckedIds(users);
			userAdapter.setCheckMode(true);
			userAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Created along with the activity and filled with the checked ids when the decision button is
	 * pressed.
	 */
	Intent resultIntent = new Intent();

	@Override
	public void onSelectionCleared() {
		if (userAdapter != null) {
			userAdapter.setCheckMode(false);
			userAdapter.notifyDataSetChanged();
		}
	}	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.next_page:
			loadNextPage();
			break;
		case R.id.add_bookmark:
			// For Follow and Follower, dialog 701 is shown and ShowUserRunnable runs on a new
			// background thread.
			if (type.equals("Follow") || type.equals("Follower")){
				showDialog(701);
				new Thread(new ShowUserRunnable(this)).start();
			} else if (type.equals("StoreUserList")){
				try {
					Intent intent = getIntent();
	
					// InsertDate falls back to -1 when absent. The bookmark is saved, a
					// notification is shown, and any failure is only printed.
					long insertDate = intent.getLongExtra("InsertDate", -1);
					FavoriteItem newItem = FavoriteUserListItem.getStoreUserListFavoriteItem(insertDate,
							AppHelper.getCurrentNumber(this), null);
					FavoriteManager.saveItem(newItem, this);
					AppHelper.showNotification(this, getString(R.string.toast_do_bookmark), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.export_sort:
			this.openContextMenu(arg0);
			break;

		case R.id.bt_owner:
			try{
				// Opens the profile screen with the owner's screen name and user object; nothing
				// happens while ownerStatus is null.
				if(this.ownerStatus != null){
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
					intent.putExtra("UserId", ownerStatus.getUser().getScreenName());
					intent.putExtra("UserData", ownerStatus.getUser());
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.decision:
			// The checked ids are copied into a primitive array; for example, checked ids 12 and
			// 34 become {12, 34}. RESULT_OK is set only when at least one id is checked; otherwise
			// the activity finishes with Android's default result, RESULT_CANCELED.
			ArrayList<Long> checkedIds = userAdapter.getCheckedIds();
			
			long[] nameList = new long[checkedIds.size()];
			for (int i = 0; i < checkedIds.size(); i++) {
				nameList[i] = checkedIds.get(i).longValue();
			}
			resultIntent.putExtra("ResultUserNameList", nameList);
			if (checkedIds.size() > 0) {
				setResult(RESULT_OK, resultIntent);
			}
			finish();
			break;
		}

	}

	Button nextPageButton;

	View ownerView;

	Button exportSortButton;

	String accessToken3;


	@Override
	public boolean isAppNetList(){
		// True for exactly seven App.net types; loadNextPage uses it to decide whether min_id is
		// passed on.
		return type.equals("AppNetFollowersList") ||  (type.equals("AppNetMutedUserList") || type.equals("AppNetBlockedUserList"))|| type.equals("AppNetUserSearch") || type.equals("AppNetStarsList") || type.equals("AppNetRepostList") || type.equals("AppNetFollowingList");
	}


	public void loadNextPage() {
		// A next-page request is ignored while the previous loader's AsyncTask is still running.
		if(userListLoader != null && userListLoader.getStatus() == AsyncTask.Status.RUNNING){
			return;
		}
		// min_id is taken from the previous loader only for the App.net types that
		// isAppNetList accepts. Every other type gets null.
		String minId = isAppNetList() && userListLoader != null ? this.userListLoader.getMinId() : null;
		// Each type gets at most one paging argument: the three Instagram paged types get
		// instagramCursor, Tumblr gets the adapter's row count and App.net types get minId. Any
		// other type receives three nulls, the same as the first page.
		loadPage((type.equals("InstagramUserFollows") || type.equals("InstagramLikesUsers") || type.equals("InstagramUserFollowedBy")) ? instagramCursor : null, type.equals("TumblrUserFollowers") ? this.userAdapter.getCount() : null, minId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme is set before super.onCreate and setContentView so that it applies to the
		// views that get inflated.
		setTheme(AppHelper.getThemeResId(this));
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.sns_user_list);

		try {
			Intent intent = getIntent();
			this.userId = intent.getStringExtra("UserId");
			this.type = intent.getStringExtra("Type");
			this.account = AppHelper.getInstance2().getTwitter(this);
			this.statusId = intent.getLongExtra("StatusId", -1);
			this.resultRequested = intent.getBooleanExtra("Result", false);
			stateUserListKey  = intent.getStringExtra("StateUserListKey");
			
			this.accessToken3 = intent.getStringExtra("AppNetAccessToken");
			
			setAccessToken(accessToken3);
			
			handler10 = new Handler(this);

			progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);

			// InstagramUserCheck and InstagramLikesUsers are not paged through the list footer, so
			// they get neither the next-page listener nor the footer.
			boolean isMessageListType = false == (this.type.equals("InstagramUserCheck") || this.type.equals("InstagramLikesUsers")); 

			if (resultIntent == null){
				resultIntent = new Intent();
				long[] longIntArray = new long[0];
				resultIntent.putExtra("ResultUserNameList", longIntArray);
			}
			this.listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setScrollingCacheEnabled(false);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(new UserListItemLongClickListener(this));

			// The timeline_tl view in the layout must be a MessageListView; otherwise the cast
			// throws, and the catch below stops the setup.
			messageListView = (MessageListView) listView;
			if (isMessageListType) {
				messageListView.setOnNextPageListener(new UserListRefreshListener(this));
				messageListView.attachFooter(this);
			}

			ownerView = findViewById(R.id.bt_owner);

			exportSortButton = (Button) findViewById(R.id.export_sort);
			exportSortButton.setOnClickListener(this);
			// Registering the button lets openContextMenu in onClick show the export and sort menu
			// built in onCreateContextMenu.
			this.registerForContextMenu(exportSortButton);

			String title = intent.getStringExtra("Title");
			if (title == null){
				title = "";
			}
			setTitle(title);

			((Button) findViewById(R.id.close)).setOnClickListener(this);

			nextPageButton = (Button) findViewById(R.id.next_page);
			// The button starts hidden; paging is driven by the list footer.
			nextPageButton.setVisibility(View.GONE);
			
			String decisionStr = intent.getStringExtra("DecisionStr");
			Button decisionButton = (Button)findViewById(R.id.decision);
			// The decision button appears only when the caller sends a DecisionStr label, and only
			// then is it wired to onClick.
			if(decisionStr != null){
				decisionButton.setVisibility(View.VISIBLE);
				decisionButton.setText(decisionStr);
				decisionButton.setOnClickListener(this);
			}
			else{
				decisionButton.setVisibility(View.GONE);
			}

			List<SocialAccount> userList = new ArrayList<SocialAccount>();
			if (stateUserListKey != null && AppHelper.getInstance2().getUserListCache(stateUserListKey) != null || !this.type.equals("StoreUserList")) {
			}
			// The adapter starts empty; rows arrive later from the loader through setUsers.
			userAdapter = createAdapter(userList);
			if (this.resultRequested) {
				userAdapter.setCheckMode(true);
			}
			listView.setAdapter(userAdapter);

			ImageView bookmarkButton = (ImageView) findViewById(R.id.add_bookmark);
			// The bookmark button is shown only for the three types that onClick handles for
			// add_bookmark.
			if (this.type.equals("Follow") || this.type.equals("Follower") || this.type.equals("StoreUserList")) {
				bookmarkButton.setVisibility(View.VISIBLE);
				bookmarkButton.setOnClickListener(this);
				ImageLoader.showResourceImage(bookmarkButton, R.drawable.ic_menu_attachment);
			}

			// Loading starts last, after the adapter and the listeners are in place.
			loadFirstPage();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
	}
	
	/**
	 * Formats the three labels with the sizes of the loader's three lists and wraps the one at
	 * index type in brackets; for example, type 1 with 4 following-only users brackets the second
	 * label. Returns without change when there is no loader or no mutual list.
	 */
	private void updateTopButtonTitles(int type){
		
		if(this.userListLoader == null || this.userListLoader.mutualUsers == null){
			return;
		}
		
		String sogoTitle = String.format(
				this.getString(R.string.instagram_sogo), 
				this.userListLoader.mutualUsers.size()); 
		String kataomoiTitle = String.format(
				this.getString(R.string.instagram_kataomoi), 
				this.userListLoader.followingOnly.size()); 
		String kataomowareTitle = String.format(
				this.getString(R.string.instagram_kataomoware), 
				this.userListLoader.followersOnly.size()); 
		
		if(type == 0){
			sogoTitle = "[ " + sogoTitle + " ]";
		}
		else if(type == 1){
			kataomoiTitle = "[ " + kataomoiTitle + " ]";
		}
		else if(type == 2){
			kataomowareTitle = "[ " + kataomowareTitle + " ]";
		}
		
		((Button)findViewById(R.id.top_button_1)).setText(sogoTitle);
		((Button)findViewById(R.id.top_button_2)).setText(kataomoiTitle);
		((Button)findViewById(R.id.top_button_3)).setText(kataomowareTitle);
	}

	final void setupTopButtons(){
		// Only InstagramUserCheck shows the top button row, with one listener per button, each
		// given this activity.
		if(this.type.equals("InstagramUserCheck")){
			findViewById(R.id.TopButtonLayout).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.top_button_1)).setOnClickListener(new FirstPageClickListener(this));
			((Button)findViewById(R.id.top_button_2)).setOnClickListener(new SecondPageClickListener(this));
			((Button)findViewById(R.id.top_button_3)).setOnClickListener(new ThirdPageClickListener(this));
		}
	}
	
	CursorState loaderHelper = null;

	String stateUserListKey = null;

	twitter4j.UserList ownerStatus = null;

	String defaultTitle = "User List";
	
	/**
	 * Static entry point to the private showUserSet, taking the activity explicitly.
	 */
	static void selectPage(SnsUserListActivity activity, int i) {
		activity.showUserSet(i);
	}

	/**
	 * Index 0, 1 or 2 picks the mutual, following-only or followers-only list from the last
	 * loader. The adapter is replaced rather than appended to, check mode is reapplied when a
	 * result was requested, and then the titles are updated to bracket the chosen set.
	 */
	private void showUserSet(int i){
		try{
			List<SocialAccount> users = null;
			if(i == 0){
				users = userListLoader.mutualUsers;
			}
			else if(i == 1){
				users = userListLoader.followingOnly;
			}
			else if(i == 2){
				users = userListLoader.followersOnly;
			}
			
			userAdapter = createAdapter(users);
			if (resultRequested) {
				userAdapter.setCheckMode(true);
			}
			listView.setAdapter(userAdapter);			

			updateTopButtonTitles(i);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Muted and blocked App.net lists get a UserBlockMuteHelper with the matching action as their
	 * command handler; every other type gets an adapter with no command handler.
	 */
	SnsUserListAdapter createAdapter(List<SocialAccount> users){
		SnsUserListAdapter ret = new SnsUserListAdapter(this, R.layout.sns_user_item, users);
		if(this.type.equals("AppNetMutedUserList")){
			ret.setCommandHandler(new UserBlockMuteHelper(this, AppNetAction.AppNetMute));
		}
		else if(this.type.equals("AppNetBlockedUserList")){
			ret.setCommandHandler(new UserBlockMuteHelper(this, AppNetAction.AppNetBlock));
		}
		return ret;
	}
	
	/**
	 * Builds an explicit intent for this activity with type GooglePlusUserPeople and two id
	 * extras; no Title extra is set, so onCreate uses an empty title.
	 */
	public static Intent createGooglePlusIntent(String accountId, String userId){
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.SnsUserListActivity");
		intent.putExtra("Type", "GooglePlusUserPeople");
		intent.putExtra("GPAccountID", accountId);
		intent.putExtra("GPlusUserId", userId);
		return intent;
	}
}
