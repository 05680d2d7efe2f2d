/*
 * Shows a list of users built from an array of numeric ids passed in the launching intent. The
 * boolean extras Incoming, Outgoing and BlockList pick the mode, and the list is a plain one when
 * none is set. onCreate wraps each id in a TwitterUserRef, hands the rows to a UserIdAdapter and
 * starts IdFetchTask on a separate thread. From then on the adapter serves sorting, filtering,
 * selection and TSV export. onCreate, onCreateContextMenu and onItemClick test the mode flags in
 * the same order (incoming, outgoing, block list), so every part of the screen agrees on one mode.
 * Context menus come from three sources: the export button, the sort button and the list rows.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class TwitterUserIDListActivity extends UserListBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener  {

    /**
     * Menu info captured whenever a menu is built; onContextItemSelected falls back to it when the
     * chosen item carries none.
     */
    private AdapterView.AdapterContextMenuInfo contextMenuInfo = null;

    UserIdAdapter userAdapter;
    UserContextMenu userPopup = null;
    ListView timelineList = null;
    /**
     * Raw ids from the IDs extra, an empty array when that extra is absent, and also the order
     * used by the SortIDs option.
     */
    long[] userIds = null;
    LoadingProgressDialog loadingDialog = null;
    /**
     * Mode flags read from the intent in onCreate; when more than one is true, the first of
     * incoming, outgoing, blockList wins in every branch that tests them.
     */
    boolean incoming = false;
    boolean blockList = false;
    boolean outgoing = false;

    String title = "User List";
    /**
     * Account number from the UserNum extra; -1 means it was not given, and onCreate then uses the
     * current account number.
     */
    int userNum = -1;
    Button exportButton, sortButton;

    @Override
    protected boolean handleSelectContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Multi-reject is offered only in block list mode.
        if (blockList) {
            menu.add(0, R.string.multi_reject_block, 0, getString(R.string.multi_reject_block));
        }
        return false;
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Stored before any branch, so a row action can still find its position when the selected
        // item has no menu info of its own.
        contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        try {
        // The button checks come before the mode checks, so the export and sort buttons show their
        // own menus whatever the mode.
        if (v.getId() == R.id.export_btn) {
            menu.add(0, R.string.export_tsv_file, 0, getString(R.string.export_tsv_file));
            return;
        } else if (v.getId() == R.id.on_select) {
            // 複数選択ON OFF
            return;
        } else if (v.getId() == R.id.export_sort) {
            {
                // 各種ソート
                menu.add(0, R.string.sort_created_at, 0, getString(R.string.sort_created_at));
                menu.add(0, R.string.sort_status_count, 0, getString(R.string.sort_status_count));
                menu.add(0, R.string.sort_favorites_count, 0,
                        getString(R.string.sort_favorites_count));
                menu.add(0, R.string.sort_followers_count, 0,
                        getString(R.string.sort_followers_count));
                menu.add(0, R.string.sort_friends_count, 0,
                        getString(R.string.sort_friends_count));
                menu.add(0, R.string.sort_listed_count, 0,
                        getString(R.string.sort_listed_count));

                menu.add(0, R.string.sort_user_id, 0,
                        getString(R.string.sort_user_id));
                menu.add(0, R.string.sort_relation, 0, getString(R.string.sort_relation));
                menu.add(0, R.string.sort_protected, 0, getString(R.string.sort_protected));
                return;
            }
        } else if (this.incoming) {
            // The numeric ids 1000 to 1002 are handled in the switch of onContextItemSelected:
            // 1000 opens the profile, 1001 the follower requests page, and 1002 removes the block.
            menu.add(0, 1001, 0, getString(R.string.auth_request_user));
            menu.add(0, 1000, 0,
                    getString(R.string.show_profile));
        } else if (this.outgoing) {
            menu.add(0, 1000, 0,
                    getString(R.string.show_profile));
        } else if (this.blockList) {
            menu.add(0, 1002, 0,
                    getString(R.string.remove_block_list));
            menu.add(0, 1000, 0,
                    getString(R.string.show_profile));
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Override
    public void resetAdapter() {
        // Clears the checked rows and redraws; does nothing until onCreate has built the adapter.
        if (userAdapter != null) {
            userAdapter.clearSelection();
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearAdapter() {
        if (userAdapter != null) {
            userAdapter.selectAll();
        }
    }

    @Override
    public int getItemCount() {
        // Zero while the adapter does not exist.
        return userAdapter != null ? userAdapter.getCount() : 0;
    }

    @Override
    public User getUserAt(int index) {
        if (userAdapter != null) {
            TwitterUserRef userRef = userAdapter.getItem(index);
            // onCreate gives each row only an id, so its User may still be null; callers get null
            // in that case as well as when there is no adapter.
            if (userRef.getUser() != null) {
                return userRef.getUser();
            }
        }
        return null;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try
        {
        // Menu item ids here are the string resource ids used as item ids in onCreateContextMenu,
        // so each branch matches one label.
        if (item.getItemId() == R.string.export_tsv_file) {
            if (this.userAdapter != null) {
                String tsvData = userAdapter.buildText();
                try {
                    StringUtils.exportToFile(this, tsvData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (item.getItemId() == R.string.sort_user_id) {
            try {
                // Each sort branch sets the key, reorders the rows, then notifies the list so the
                // new order is drawn. A failure is only printed, and the item still counts as
                // handled.
                userAdapter.setSortOrder(TwitterUserSortKey.UserId);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_relation) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Relation);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_protected) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Protected);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_created_at) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.CreatedAt);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_status_count) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.StatusCount);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_favorites_count) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Favorites);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_followers_count) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Followers);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_friends_count) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Friends);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.string.sort_listed_count) {
            try {
                userAdapter.setSortOrder(TwitterUserSortKey.Listed);
                userAdapter.sortUsers();
                userAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        try {
            // Row actions need a position; when the item has no menu info, the one stored in
            // onCreateContextMenu is used. If both are null the access throws, the error is
            // printed below and the call falls through to the superclass.
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            if (menuInfo == null) {
                menuInfo = contextMenuInfo;
            }
            TwitterUserRef userRef = userAdapter
                    .getItem(menuInfo.position);
            switch (item.getItemId()) {
                case 1001:
                    // フォロワーリクエスト
                    openFollowerRequests();
                    return true;
                case 1002:
                    // リストから削除
                    {
                        // Dialog 701 is shown before the unblock task starts on its own thread, so
                        // the task runs off the UI thread.
                        showDialog(701);
                        Thread uptask = new Thread(new UnblockTwitterUserTask(this, userRef));
                        uptask.start();
                    }
                    return true;
                case 1000:
                    // プロフィール表示
                    {
                        Intent i1 = new Intent();
                        i1.setClassName("jp.velvitia.hamoooooon",
                                "jp.velvitia.hamoooooon.ProfileActivity");
                        // ProfileActivity is given only the numeric id, so this works even when
                        // the row's User has not been loaded.
                        i1.putExtra("TwitterId", userRef.getUserId());
                        startActivity(i1);
                        return true;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Reached for item ids not matched above and after any caught failure.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read before the mode checks, though only the default branch uses it.
        TwitterUserRef userRef = (TwitterUserRef) ((ListView)parent).getItemAtPosition(position);
        if (incoming) {
            // Incoming and outgoing rows always open the context menu built in
            // onCreateContextMenu.
            openContextMenu(view);
        } else if (outgoing) {
            openContextMenu(view);
        } else if (blockList) {
            if (this.isMultiSelectMode()) {
                // In multi-select mode a tap toggles the row's checkbox through its own click
                // handling rather than opening a menu.
                CheckBox cb = (CheckBox) view.findViewById(R.id.check_user);
                cb.performClick();
            } else {
                view.setTag(R.string.on_item_click, new Boolean(true));
                openContextMenu(view);
            }
        } else {
            if (this.isMultiSelectMode()) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.check_user);
                cb.performClick();
            } else {
                // A loaded User gets the popup menu; a row holding only an id falls back to
                // opening its profile.
                User user = userRef.getUser();
                if (user != null) {
                    showUserMenu(view, user);
                } else {
                    Intent i1 = new Intent();
                    i1.setClassName("jp.velvitia.hamoooooon",
                            "jp.velvitia.hamoooooon.ProfileActivity");
                    i1.putExtra("TwitterId", userRef.getUserId());
                    startActivity(i1);
                }
            }
        }
    }

    /**
     * Drops the rows of these ids, after a bulk action such as an unblock.
     */
    @Override
    public void removeUsers(List<Long> ids) {
        // No-op before the adapter exists.
        if (this.userAdapter != null) {
            userAdapter.removeUsersById(ids);
        }
    }

    @Override
    public void refreshList() {
        // Posts UserLoadFailedRunnable to the UI thread, so this may be called from a worker
        // thread.
        this.runOnUiThread(new UserLoadFailedRunnable(this));
    }

    @Override
    public void replaceUsers(List<twitter4j.User> users) {
        if (this.userAdapter != null) {
            // The given users replace any earlier selection, and check mode is turned on so the
            // boxes show.
            userAdapter.clearSelection();
            userAdapter.addSelectedUsers(users);
            userAdapter.setCheckMode(true);
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingFooter() {
        if (this.userAdapter != null) {
            // Turns check mode off again and redraws.
            this.userAdapter.setCheckMode(false);
            this.userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<User> getSelectedUsers() {
        // Returns a new empty list instead of null when there is no adapter, so callers can
        // iterate without a check.
        return this.userAdapter != null ? this.userAdapter.getSelectedUsers() : new ArrayList<User>();
    }

    @Override
    protected void onDestroy() {
        try {
            // The dialog and popup are dismissed before super.onDestroy so their windows do not
            // outlive the activity; errors here are printed and teardown goes on.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (userPopup != null) {
                userPopup.dismissPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    void showUserMenu(View anchor, User user) {
        // Only one popup is kept: the previous one is dismissed before a new one replaces it, and
        // onDestroy dismisses the last one.
        if (this.userPopup != null) {
            userPopup.dismissPopup();
        }
        userPopup = new UserContextMenu(this);
        userPopup.setRemoveListener(new UserMenuListener(this));
        userPopup.showUserPopup(new SerializableUser(user), anchor);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userAdapter != null) {
            // Redraws the rows each time the activity comes back to the front.
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, because Android applies it
        // when the views are inflated.
        setTheme(AppHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.twitteruserid_list);
        try {
            String t = getIntent().getStringExtra("Title");
            if (t != null) {
                title = t;
                setTitle(title);
            }
            loadingDialog = new LoadingProgressDialog(this);
            incoming = getIntent().getBooleanExtra("Incoming", false);
            blockList = getIntent().getBooleanExtra("BlockList", false);
            outgoing = getIntent().getBooleanExtra("Outgoing", false);

            timelineList = (ListView) findViewById(R.id.timeline_tl);
            timelineList.setScrollingCacheEnabled(false);
            userNum = getIntent().getIntExtra("UserNum", -1);
            // Example: with no UserNum extra the value is -1, so the current account number is
            // used instead.
            if (userNum < 0) {
                userNum = AppHelper.getCurrentNumber(this);
            }
            // Incoming, outgoing and block list rows use the platform context menu, and block list
            // rows also get a long-click handler; the plain list gets only its own long-click
            // handler.
            if (incoming) {
                registerForContextMenu(timelineList);
            } else if (outgoing) {
                registerForContextMenu(timelineList);
            } else if (blockList) {
                registerForContextMenu(timelineList);
                timelineList.setOnItemLongClickListener(new BlockListLongClickListener(this));
            } else {
                timelineList.setOnItemLongClickListener(new UserLongClickListener(this));
            }
            timelineList.setOnItemClickListener(this);
            userIds = getIntent().getLongArrayExtra("IDs");
            // A missing IDs extra yields an empty list rather than a null array.
            if (userIds == null) {
                userIds = new long[] {};
            }
            // Each id becomes a row holding only that id, since the intent carries no User
            // objects.
            List<TwitterUserRef> ids = new ArrayList<TwitterUserRef>();
            for (long id : userIds) {
                TwitterUserRef userRef = new TwitterUserRef();
                userRef.setUserId(id);
                ids.add(userRef);
            }
            userAdapter = new UserIdAdapter(this, R.layout.twitteruserid_item, ids);
            // Auto sort is turned on only for the block list.
            userAdapter.setAutoSort(blockList);
            // With SortIDs the rows are put in the order of the IDs array under the OrderID key;
            // without it the adapter keeps its own order.
            if (getIntent().getBooleanExtra("SortIDs", false)) {
                this.userAdapter.setOrderIds(userIds);
                this.userAdapter.setSortOrder(TwitterUserSortKey.OrderID);
                this.userAdapter.sortUsers();
            }
            timelineList.setAdapter(userAdapter);
            ((Button) this.findViewById(R.id.close)).setOnClickListener(this);
            Button rb = (Button) this.findViewById(R.id.result_tweet);
            // The result button is shown only when a Result text was passed, and onClick passes
            // that text on.
            String result = getIntent().getStringExtra("Result");
            if (result == null) {
                rb.setVisibility(View.GONE);
            } else {
                rb.setVisibility(View.VISIBLE);
                rb.setOnClickListener(this);
            }
            exportButton = (Button) findViewById(R.id.export_btn);
            exportButton.setOnClickListener(this);
            // The export and sort buttons are registered for context menus and their clicks open
            // those menus, so a single tap shows the menu.
            registerForContextMenu(exportButton);
            sortButton = (Button) findViewById(R.id.export_sort);
            sortButton.setOnClickListener(this);
            registerForContextMenu(sortButton);
            Button icb = (Button) findViewById(R.id.incoming_btn);
            if (incoming) {
                icb.setVisibility(View.VISIBLE);
                icb.setOnClickListener(this);
                // The notification id is the account number plus 20000; for example, account 2
                // cancels notification 20002.
                ImageUtils.cancelNotification(this, userNum + 20000);
            } else {
                icb.setVisibility(View.GONE);
            }
            if (blockList) {
                // The loading dialog is shown only for the block list.
                loadingDialog.show();
            }
            // Started last, after the adapter, listeners and buttons are set up.
            Thread uptask = new Thread(new IdFetchTask(this));
            uptask.start();
        } catch (Exception e) {
            // Any failure during setup is printed and logged, which can leave the screen partly
            // set up.
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }

    void openFollowerRequests() {
        // Opens the follower requests page through StringUtils with a fixed desktop browser
        // user-agent string.
        StringUtils.openUrlWithAgent(this, Uri.parse("https://twitter.com/follower_requests"),
                "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.result_tweet: {
                Intent i1 = new Intent();
                i1.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HelloSample");
                // Forwards the Result extra under the Tweet key.
                i1.putExtra("Tweet", getIntent().getStringExtra("Result"));
                i1.putExtra("IsNotOnNewIntentFinish", true);
                startActivity(i1);
            }
                break;
            case R.id.export_btn:
                // A tap on export or sort opens the menu registered for that button.
                openContextMenu(v);
                break;
            case R.id.export_sort:
                openContextMenu(v);
                break;
            case R.id.incoming_btn:
                openFollowerRequests();
                break;
        }
    }

    @Override
    public EditText getPostEditText() {
        // There is no text input on this screen.
        return null;
    }

    @Override
    public ListView getListView() {
        // Looked up again on each call rather than returning the timelineList field.
        return (ListView) findViewById(R.id.timeline_tl);
    }

    public String getTitleText() {
        return title;
    }

    @Override
    protected Filter getFilter() {
        // Null until the adapter exists.
        return userAdapter != null ? userAdapter.getFilter() : null;
    }

}
