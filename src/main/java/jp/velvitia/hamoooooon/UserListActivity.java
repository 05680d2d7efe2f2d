/*
 * Shows a list of Twitter users whose source is picked by the intent's "Type" extra. The users
 * come from a cached list keyed by "StateUserListKey", from the local user database, from ranking
 * arrays carried in the intent, or from a UserLoadTask fetched page by page. onCreate reads the
 * extras, fills a TwitterUserAdapter and sets it on the list view. After that, loadNextPage keeps
 * fetching by taking the cursor and CursorState from the previous task before replacing it.
 * Choosing a sort stops paging. In reply, mention or decision mode the chosen users go back to the
 * caller through setResult and finish.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

/**
 * The activity is its own Handler callback, click listener and item-click listener, and it
 * supplies the list hooks that UserListBaseActivity calls.
 */
public class UserListActivity extends UserListBaseActivity implements Handler.Callback,
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The adapter is only set once onCreate reaches the adapter step. If setup throws before that
     * it stays null, so most accessors check it first.
     */
    TwitterUserAdapter userAdapter;
    ListView listView;
    MessageListView messageList;
    /**
     * type picks both the data source in onCreate and the paging branch in loadNextPage. statusId
     * defaults to -1 and is only used for "getRetweetedBy". stateKey selects a cached user list.
     */
    String userId;String type;twitter4j.Twitter twitter;long statusId, listId;String searchQuery;String stateKey;
    twitter4j.UserList userList;
    String title;
    boolean returnResult, replyMode, mentionMode;
    Button nextPageButton, sortButton;
    /**
     * The most recent load task. loadNextPage reads its next cursor and follow cache before
     * swapping in a new task, so each page chains from the one before.
     */
    UserLoadTask loadTask;
    Intent resultIntent;
    /**
     * Set to 1 for network-loaded types and raised by one on every loadNextPage call that finds no
     * running task. Only "searchUsers" sends it to the server.
     */
    int pageNumber;
    Handler handler;
    View ownerView;
    UserContextMenu popupMenu = null;
    /**
     * Created only for "Follow" and "Follower". It is then handed from task to task in
     * loadNextPage, so state carries across the follow pages.
     */
    CursorState pagingState = null;

    /**
     * Sets defaults that hold until onCreate reads the intent. listId stays -1 unless a list type
     * supplies "ListId".
     */
    public UserListActivity() {
        super();
        listView = null;
        listId = -1;
        searchQuery = "";
        title = "User List";
        loadTask = null;
        resultIntent = new Intent();
        stateKey = null;
        userList = null;
        pagingState = null;
        mentionMode = false;
        replyMode = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Menu item 2000 exports the adapter's text through StringUtils.exportText. An export failure
     * is only printed, and the item still counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean d;
        switch (item.getItemId()) {
        case 2000:
            String t = userAdapter.buildText();
            try {
                StringUtils.exportText(this, t);
            } catch (Exception e) {
                e.printStackTrace();
            }
            d = true;
            break;
        default:
            d = super.onOptionsItemSelected(item);
        }
        return d;
    }

    /**
     * Drops every selection and redraws the rows; does nothing before the adapter exists.
     */
    @Override
    public void resetAdapter() {
        if (userAdapter != null) {
            userAdapter.clearSelected();
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every user in the adapter as selected.
     */
    @Override
    public void clearAdapter() {
        if (userAdapter != null) {
            userAdapter.selectAll();
        }
    }

    /**
     * Reports zero rows before the adapter exists, which lets getLastUserId return -1 safely in
     * that state.
     */
    @Override
    public int getItemCount() {
        return userAdapter != null ? userAdapter.getCount() : 0;
    }

    @Override
    public User getUserAt(int position) {
        return userAdapter != null ? userAdapter.getItem(position) : null;
    }

    /**
     * Posts the refresh to the UI thread, so callers on a background thread can request it too.
     */
    @Override
    public void refreshList() {
        runOnUiThread(new TwitterUserListRefreshRunnable(this));
    }

    @Override
    public long getListId() {
        return listId;
    }

    /**
     * Removes each given user id from the adapter. Unlike the other hooks it has no null check, so
     * it must only run after onCreate has built the adapter.
     */
    @Override
    public void removeUsers(List<Long> users) {
        ListView listView = (ListView)findViewById(R.id.timeline_tl);
        for (Long id : users) {
            userAdapter.removeById(id);
        }
    }

    /**
     * Message 1 carries an optional List<User> in obj. Each of those users is removed by id, then
     * selection mode is switched off even when obj is null. Other codes are ignored. A failure
     * such as a bad cast is printed, and the method always returns true so the message counts as
     * handled.
     */
    @Override
    public boolean handleMessage(Message m) {
        try {
            switch (m.what) {
            case 1:
                ListView listView = (ListView)findViewById(R.id.timeline_tl);
                if (m.obj != null) {
                    List<User> users = (List<User>)m.obj;
                    for (User user : users) {
                        userAdapter.removeById(user.getId());
                    }
                }
                setSelectionMode(false, null);
                break;
            default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public String getType() {
        return type;
    }

    public String getListUserId() {
        return userId;
    }

    /**
     * The sort button's menu offers export plus nine sort keys. Each item id is the string
     * resource id itself, and onContextItemSelected matches on that id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.export_sort) {
            menu.add(0, R.string.export_tsv_file, 0, getString(R.string.export_tsv_file));
            menu.add(0, R.string.sort_created_at, 0, getString(R.string.sort_created_at));
            menu.add(0, R.string.sort_status_count, 0, getString(R.string.sort_status_count));
            menu.add(0, R.string.sort_favorites_count, 0, getString(R.string.sort_favorites_count));
            menu.add(0, R.string.sort_followers_count, 0, getString(R.string.sort_followers_count));
            menu.add(0, R.string.sort_friends_count, 0, getString(R.string.sort_friends_count));
            menu.add(0, R.string.sort_listed_count, 0, getString(R.string.sort_listed_count));
            menu.add(0, R.string.sort_user_id, 0, getString(R.string.sort_user_id));
            menu.add(0, R.string.sort_relation, 0, getString(R.string.sort_relation));
            menu.add(0, R.string.sort_protected, 0, getString(R.string.sort_protected));
        } else if (v.getId() == R.id.timeline_tl) {
        }
    }

    @Override
    public List<User> getSelectedUsers() {
        List<User> lu = userAdapter != null ? userAdapter.getSelectedUsers() : new ArrayList<User>();
        return lu;
    }

    /**
     * Every sort branch first reorders the adapter, then hides the next-page button, clears the
     * next-page listener and detaches the footer. This keeps further pages from being appended
     * under the new order. Exceptions are printed, and the item still counts as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean d;
        if (item.getItemId() == R.string.export_tsv_file) {
            if (userAdapter != null) {
                String t = userAdapter.buildText();
                try {
                    StringUtils.exportText(this, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_relation) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Relation);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_protected) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Protected);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_user_id) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.UserId);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_created_at) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.CreatedAt);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_status_count) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.StatusCount);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_favorites_count) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Favorites);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_followers_count) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Followers);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_friends_count) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Friends);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else if (item.getItemId() == R.string.sort_listed_count) {
            if (userAdapter != null) {
                try {
                    userAdapter.sortBy(TwitterUserSortKey.Listed);
                    nextPageButton.setVisibility(View.GONE);
                    messageList.setOnNextPageListener(null);
                    messageList.detachFooter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            d = true;
        } else {
            // Anything that is not a sort or export item goes to a fresh UserContextMenu, and then
            // to the base activity if that menu does not handle it.
            UserContextMenu ucm = new UserContextMenu(this);
            if(ucm.onUserMenuItemSelected(item)) {
                d = true;
            } else {
                d = super.onContextItemSelected(item);
            }
        }
        return d;
    }

    /**
     * Dismisses any open popup before creating a new one, so at most one user popup is showing.
     * The popup gets a remove listener and the user wrapped as a SerializableUser.
     */
    void showUserMenu(View v, User user) {
        if (popupMenu != null) {
            popupMenu.dismissPopup();
        }
        popupMenu = new UserContextMenu(this);
        popupMenu.setRemoveListener(new UserMenuItemListener(this));
        popupMenu.showUserPopup(new SerializableUser(user), v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        ListView list = (ListView)parent;
        if (-2 != list.getAdapter().getItemViewType(position)) {
            User user = (User)list.getItemAtPosition(position);
            if (replyMode) {
                if (null != user) {
                    Intent intent = new Intent();
                    intent.putExtra("replace_key", "@" + user.getScreenName() + " ");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else if (mentionMode) {
                Intent intent = new Intent();
                intent.putExtra("User", user);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if(isMultiSelectMode()) {
                    CheckBox checkUser = (CheckBox)itemView.findViewById(R.id.check_user);
                    checkUser.performClick();
                } else {
                    showUserMenu(itemView, user);
                }
            }
        }
    }

    /**
     * The popup is dismissed before the activity is torn down, so it does not outlive its window.
     */
    @Override
    protected void onDestroy() {
        if (popupMenu != null) {
            popupMenu.dismissPopup();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        setTheme(AppHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. The focus branch at the end shows it later, after a delay.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.user_list);
        // One try block covers the whole setup. Any failure is printed and logged, and the
        // activity stays open with whatever had been built so far.
        try {
            handler = new Handler(this);
            if (resultIntent == null) {
                resultIntent = new Intent();
                long[] emptyUsers = new long[0];
                resultIntent.putExtra("ResultUserNameList", emptyUsers);
            }
            listView = (ListView)findViewById(R.id.timeline_tl);
            listView.setScrollingCacheEnabled(false);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(new UserMenuLongClickListener(this));
            // The timeline list is also a MessageListView. Its next-page listener and footer are
            // attached here and detached later whenever no more pages can follow.
            messageList = (MessageListView)listView;
            messageList.setOnNextPageListener(new ListViewRefreshCallback(this));
            messageList.attachFooter(this);
            ownerView = findViewById(R.id.bt_owner);
            sortButton = (Button)findViewById(R.id.export_sort);
            sortButton.setOnClickListener(this);
            registerForContextMenu(sortButton);

            Intent intent = getIntent();
            userId = intent.getStringExtra("UserId");
            type = intent.getStringExtra("Type");
            twitter = AppHelper.getInstance2().getTwitter(this);
            statusId = intent.getLongExtra("StatusId", -1);
            returnResult = intent.getBooleanExtra("Result", false);
            stateKey = intent.getStringExtra("StateUserListKey");
            userList = (twitter4j.UserList)intent.getSerializableExtra("UserListOrg");
            mentionMode = intent.getBooleanExtra("MentionUser", false);
            replyMode = intent.getBooleanExtra("ReplyUser", false);
            String headChar = intent.getStringExtra("HeadChar");
            boolean focus = false;
            String t = intent.getStringExtra("Title");
            if (t == null) {
                t = "";
            }
            // For "searchUsers" the title becomes "Search:" plus the query. For "getRetweetedBy"
            // it becomes the retweeted-users string.
            if (type.equals("searchUsers")) {
                t = "Search:" + getIntent().getStringExtra("Search");
            } else if (type.equals("getRetweetedBy")) {
                t = getString(R.string.menuitem_retweeteduser);
            }
            // With a list object the title is its full name and member count: a list named
            // "@owner/friends" with 25 members shows "@owner/friends(25)". The owner button is
            // also revealed.
            if (userList != null) {
                title = "" + userList.getFullName() + "(" + userList.getMemberCount() + ")";
                ownerView.setVisibility(View.VISIBLE);
                ownerView.setOnClickListener(this);
            } else if(t != null) {
                title = t;
            }
            setTitle(title);
            ((Button)findViewById(R.id.close)).setOnClickListener(this);
            nextPageButton = (Button)findViewById(R.id.next_page);
            // Retweeted-by lists never show a next-page button.
            if (type.equals("getRetweetedBy")) {
                nextPageButton.setVisibility(View.GONE);
            } else {
                nextPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setOnClickListener(this);
            }
            // A "DecisionStr" extra shows the decision button with that label. Pressing it returns
            // the selected ids from onClick.
            String ds = intent.getStringExtra("DecisionStr");
            Button decision = (Button)findViewById(R.id.decision);
            if (ds != null) {
                decision.setVisibility(View.VISIBLE);
                decision.setText(ds);
                decision.setOnClickListener(this);
            } else {
                decision.setVisibility(View.GONE);
            }
            // Becomes true only when an empty stored list starts a full friends fetch. It then
            // suppresses the initial head-character filter and is passed on to the soft-input
            // runnable.
            boolean pagingStart = false;
            // true when the whole list is already loaded and no further pages are fetched
            boolean noMorePages = false;
            String unit = null;
            Map<Long, Integer> counts = new HashMap<Long, Integer>();
            List<User> users = new ArrayList<User>();
            // Sources are tried in this order: the cached list for stateKey, the database for
            // "StoreUserList", the intent arrays for "TweetUserRanking", and otherwise a network
            // task. The first three load everything at once, so paging is turned off for them.
            if (stateKey != null && AppHelper.getInstance2().getUserListCache(stateKey) != null) {
                users = AppHelper.getInstance2().getUserListCache(stateKey);
                nextPageButton.setVisibility(View.GONE);
                noMorePages = true;
            } else if (type.equals("StoreUserList")) {
                // "InsertDate" selects the stored set, and -1 is used when it is absent. When it
                // equals the helper's schemaVersion and nothing is stored, every friend is fetched
                // instead. That value also turns on the focus layout.
                long iatd = getIntent().getLongExtra("InsertDate", -1);
                TwitterUserDbHelper db = null;
                try {
                    db = TwitterUserDbHelper.forCurrentAccount(this);
                    users = db.loadUsers(iatd);
                    if (users.size() == 0 && iatd == TwitterUserDbHelper.schemaVersion) {
                        pagingStart = true;
                        loadFriendsFallback();
                    }
                    if (iatd == TwitterUserDbHelper.schemaVersion) {
                        focus = true;
                    }
                    nextPageButton.setVisibility(View.GONE);
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
                noMorePages = true;
            } else if (type.equals("TweetUserRanking")) {
                // IdArray and RankArray are parallel arrays. Each user is read from an extra keyed
                // by its id as text, and counts maps that id to the rank value at the same index.
                // RankArray must be at least as long as IdArray. A shorter one throws, and the
                // outer catch skips the rest of the setup.
                long idArray[] = getIntent().getLongArrayExtra("IdArray");
                int rankArray[] = getIntent().getIntArrayExtra("RankArray");
                unit = getIntent().getStringExtra("Unit");
                int rank = 0;
                for (long id : idArray) {
                    users.add((User)getIntent().getSerializableExtra("" + id));
                    counts.put(id, rankArray[rank++]);
                }
                Collections.sort(users, new UserRankComparator(this, counts));
                nextPageButton.setVisibility(View.GONE);
                noMorePages = true;
            } else {
                // Network types start at page 1. The first task argument is the type name, and the
                // rest are the ids or query that type needs. Follow and Follower also get a fresh
                // CursorState.
                pageNumber = 1;
                loadTask = new UserLoadTask(this, listView, twitter);
                if (type.equals("Follower")) {
                    pagingState = new CursorState();
                    loadTask.setFollowCache(pagingState);
                    loadTask.execute("Follower", userId);
                } else if (type.equals("getMemberSuggestions")) {
                    loadTask.execute("getMemberSuggestions", getIntent()
                            .getStringExtra("Slug"));
                } else if (type.equals("Follow")) {
                    pagingState = new CursorState();
                    loadTask.setFollowCache(pagingState);
                    loadTask.execute("Follow", userId);
                } else if (type.equals("getRetweetedBy")) {
                    loadTask.execute("getRetweetedBy", statusId + "");
                } else if (type.equals("searchUsers")) {
                    searchQuery = intent.getStringExtra("Search");
                    loadTask.execute("searchUsers", searchQuery, pageNumber + "");
                } else if (type.equals("listMember")) {
                    listId = intent.getLongExtra("ListId", -1);
                    loadTask.execute("listMember", userId, listId + "");
                } else if (type.equals("getUserListSubscribers")) {
                    listId = intent.getLongExtra("ListId", -1);
                    loadTask.execute(type, listId + "");
                    // Subscriber lists have the footer detached from the start. Further pages only
                    // come through the next-page button.
                    noMorePages = true;
                } else if (type.equals("SearchAtTimeLine")) {
                    loadTask.execute("SearchAtTimeLine");
                } else if (type.equals("SearchAtMentions")) {
                    loadTask.execute("SearchAtMentions");
                } else {
                    loadTask.execute(type, userId);
                }
            }

            // The adapter wraps the users gathered above. For the network types that list is still
            // empty at this point.
            userAdapter = new TwitterUserAdapter(this, R.layout.twitter_user_item, users);

            // The head character filters names by prefix, except when the full friends fetch has
            // just started.
            if (!pagingStart && headChar != null) {
                userAdapter.setPrefixMatch(true);
                userAdapter.getFilter().filter(headChar);
            }
            if (type.equals("searchUsers")) {
                userAdapter.setShowImages(true);
            }
            // Callers that expect a result get the adapter in selection mode from the start.
            if (returnResult) {
                userAdapter.setSelectionMode(true);
            }
            if (unit != null) {
                userAdapter.setItemType(unit);
            }
            // counts only has entries on the ranking path, so other lists keep the adapter's
            // default counts.
            if (counts.keySet().size() > 0) {
                userAdapter.setCounts(counts);
            }
            listView.setAdapter(userAdapter);
            // The footer is detached only after the adapter is set, for every source that cannot
            // page.
            if (noMorePages) {
                messageList.detachFooter();
            }
            ImageView addBm = (ImageView)findViewById(R.id.add_bookmark);
            // The bookmark icon is only offered for follow, follower and stored lists, which are
            // the cases handled under add_bookmark in onClick.
            if (type.equals("Follow") || type.equals("Follower")
                    || type.equals("StoreUserList")) {
                addBm.setVisibility(View.VISIBLE);
                addBm.setOnClickListener(this);
                ImageLoader.showResourceImage(addBm, R.drawable.ic_menu_attachment);
            }
            // The focus layout shows names, hides the button row, reveals the filter box and
            // focuses it. The keyboard is shown 320 ms later through the handler. The update image
            // then lets the user refetch all friends.
            if (focus) {
                userAdapter.setShowNames(true);
                ((LinearLayout)findViewById(R.id.ButtonLayout4)).setVisibility(View.GONE);
                setFilterVisible(true);
                EditText et = (EditText)findViewById(R.id.filter_edittext);
                et.requestFocus();
                handler.postDelayed(new SoftInputShowRunnable(this, et, pagingStart, headChar), 320);
                ImageView im = (ImageView)findViewById(R.id.update_img);
                im.setVisibility(View.VISIBLE);
                im.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * This needs the adapter to exist; it is called by the base activity's filter handling.
     */
    @Override
    protected Filter getFilter() {
        return userAdapter.getFilter();
    }

    /**
     * Replaces the current selection with exactly the given users, then turns selection mode on so
     * they show as selected.
     */
    @Override
    public void replaceUsers(List<User> users) {
        if (userAdapter != null) {
            userAdapter.clearSelected();
            userAdapter.addSelected(users);
            userAdapter.setSelectionMode(true);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns off the adapter's selection mode and redraws the rows.
     */
    @Override
    public void hideLoadingFooter() {
        if (userAdapter != null) {
            userAdapter.setSelectionMode(false);
            userAdapter.notifyDataSetChanged();
        }
    }

    private void loadFriendsFallback() {
        loadMyFriends(false);
    }

    /**
     * The task gets no list view. Its result goes to StoreUsersCallback instead, with
     * refreshDisplay false for the empty-store fallback in onCreate and true from the update
     * button.
     */
    private void loadMyFriends(boolean refreshDisplay) {
        UserLoadTask loader = new UserLoadTask(this, null, twitter);
        loader.setListener(new StoreUsersCallback(this, refreshDisplay));
        loader.execute("MyFriendsAll");
    }

    /**
     * Routes every button in the layout by view id. Ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.update_img:
            loadMyFriends(true);
            break;
        case R.id.next_page:
            loadNextPage();
            break;
        case R.id.add_bookmark:
            // Follow and follower lists show dialog 701 and run the user lookup on a new thread,
            // keeping that work off the UI thread. Stored lists save a bookmark built from
            // "InsertDate" and the current account number, then show a notice.
            if (type.equals("Follow") || type.equals("Follower")) {
                showDialog(701);
                new Thread(new UserLookupRunnable(this)).start();
            } else if (type.equals("StoreUserList")) {
                try {
                    long iaId = getIntent().getLongExtra("InsertDate", -1);
                    FavoriteManager.saveItem(FavoriteUserListItem.getStoreUserListFavoriteItem(iaId, AppHelper
                            .getCurrentNumber(this), null), this);
                    AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark),
                            Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.export_sort:
            openContextMenu(v);
            break;
        // Opens ProfileActivity for the list owner, passing both the screen name and the User
        // object. It does nothing when no list object came with the intent.
        case R.id.bt_owner:
            try {
                if (userList != null) {
                    Intent intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
                    intent.putExtra("UserId", userList.getUser().getScreenName());
                    intent.putExtra("UserData", userList.getUser());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Copies the selected ids into a long array, so three selected users give a long[3].
        // RESULT_OK is set only when at least one user is selected. Otherwise the activity
        // finishes without setting a result code, and the caller sees Android's default
        // RESULT_CANCELED.
        case R.id.decision:
            ArrayList<Long> idList = userAdapter.getSelectedIds();
            long users[] = new long[idList.size()];
            for (int i = 0; i < idList.size(); i++) {
                users[i] = idList.get(i);
            }
            resultIntent.putExtra("ResultUserNameList", users);
            if (idList.size() > 0) {
                setResult(Activity.RESULT_OK, resultIntent);
            }
            finish();
            break;
        default:
        }
    }

    /**
     * Returns the id of the last row in the adapter. It gives -1 when the list is empty or the
     * lookup throws.
     */
    public long getLastUserId() {
        int position = getItemCount();
        long userId = -1;
        if (position > 0) {
            position--;
            try {
                User user = getUserAt(position);
                userId = user.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    /**
     * Does nothing while the previous task is still running, which stops two page loads from
     * overlapping. It reads the next cursor and follow cache from that task before any
     * replacement, and stays at -1 when no task exists.
     */
    public void loadNextPage() {
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            long lastId = -1;
            if (loadTask != null) {
                lastId = loadTask.getNextCursor();
            }
            CursorState cs = null;
            if (loadTask != null) {
                cs = loadTask.getFollowCache();
            }
            // Follow and follower pages use the cursor only to check that more pages exist. The
            // request itself passes the last shown user id, along with the carried cache. A cursor
            // of zero or less detaches the footer.
            if (type.equals("Follow") || type.equals("Follower")) {
                if (lastId > 0) {
                    loadTask = new UserLoadTask(this, listView, twitter);
                    loadTask.setFollowCache(cs);
                    loadTask.execute(type, userId, getLastUserId() + "");
                } else {
                    messageList.detachFooter();
                }
            } else if (type.equals("getMemberSuggestions")
                    || (type.equals("getRetweetedBy"))) {
                // these lists have no further pages
            } else if (type.equals("searchUsers")) {
                // Search pages are numbered. With pageNumber 1 this requests page 2, and the
                // increment at the end then moves pageNumber to 2.
                loadTask = new UserLoadTask(this, listView, twitter);
                loadTask.execute(type, searchQuery, (pageNumber + 1) + "");
            } else if (type.equals("listMember")) {
                if (loadTask != null) {
                    if (lastId > 0) {
                        loadTask = new UserLoadTask(this, listView, twitter);
                        loadTask.execute(type, userId, listId + "", lastId + "");
                    } else {
                        messageList.detachFooter();
                    }
                }
            } else if (type.equals("getUserListSubscribers")) {
                if (loadTask != null) {
                    if (lastId > 0) {
                        loadTask = new UserLoadTask(this, listView, twitter);
                        loadTask.execute(type, listId + "", lastId + "");
                    } else {
                        messageList.detachFooter();
                    }
                }
            } else if (type.equals("SearchAtTimeLine")) {
                if (loadTask != null) {
                    if (lastId > 0) {
                        loadTask = new UserLoadTask(this, listView, twitter);
                        loadTask.execute(type, lastId + "");
                    } else {
                        messageList.detachFooter();
                    }
                }
            } else if (type.equals("SearchAtMentions")) {
                if (loadTask != null) {
                    if (lastId > 0) {
                        loadTask = new UserLoadTask(this, listView, twitter);
                        loadTask.execute(type, lastId + "");
                    } else {
                        messageList.detachFooter();
                    }
                }
            } else {
                if (loadTask != null) {
                    if (lastId > 0) {
                        loadTask = new UserLoadTask(this, listView, twitter);
                        loadTask.execute(type, userId, lastId + "");
                    } else {
                        messageList.detachFooter();
                    }
                }
            }
            // Raised on every call that passes the running check, whether or not a new task was
            // started.
            pageNumber++;
        }
    }

    public String getListTitle() {
        return title;
    }

    /**
     * Builds an explicit intent for this activity. The unit argument is stored as the "Title"
     * extra: createIntent("Follow", "123", null) sets only Type and UserId, so onCreate falls back
     * to an empty title.
     */
    public static Intent createIntent(String type, String userId, String unit) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
        intent.putExtra("UserId", userId);
        intent.putExtra("Type", type);
        if (unit != null) {
            intent.putExtra("Title", unit);
        }
        return intent;
    }
}
