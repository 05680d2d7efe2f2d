/*
 * Provides the shared multi-select screen for user lists: setSelectMode shows or hides the
 * selection bar and registers the on_select button for a context menu, onCreateContextMenu fills
 * that menu according to the list type, and onContextItemSelected dispatches each choice by its
 * string-resource ID. Bulk network actions such as follow, unfollow, block, spam report, list add
 * and group removal show dialog 701 and run a task on a new thread. Block, spam and remove first
 * ask for confirmation. Reply, direct message and folder picking open other screens with the
 * selected names or IDs instead.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.database.UserListIndex;
import twitter4j.UserList;

/**
 * Base screen for acting on several users at once. Subclasses override getListType, getListOwner,
 * isAppNetList and getSelectedUsers to choose which context-menu actions appear and which
 * users they act on.
 */
public class SnsUserListBaseActivity extends TwitterPostBaseActivity {

    @Override
    public EditText getStatusEditText() {
        return null;
    }

    @Override
    public PostItem getContextPostItem(AdapterView.AdapterContextMenuInfo info) {
        return null;
    }

    /**
     * Empty by default, so the base class falls through to the Twitter branch of
     * onCreateContextMenu; subclasses return values such as "InstagramUserFollows",
     * "TumblrUserFollowers" or "listMember".
     */
    public String getListType() {
        return "";
    }

    /**
     * Compared with AppHelper.getUserName to decide whether the delete-from-group item is offered
     * for a "listMember" list.
     */
    public String getListOwner() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public ListView getTimelineListView() {
        return null;
    }

    /**
     * Rebinds the filter button listener on every start, so the layout in use must contain
     * R.id.btn_filter.
     */
    @Override
    public void onStart() {
        super.onStart();
        Button btnFilter = (Button) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(new FilterToggleClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    /**
     * Returning true limits the context menu to the colour, follow and remove items instead of the
     * Twitter set.
     */
    public boolean isAppNetList() {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the on_select button gets the multi-select menu; any other view gets the parent
        // menu.
        if (v.getId() == R.id.on_select) {
            SubMenu sMenu;
            MenuItem subItem;
            // The Instagram types, "TumblrUserFollowers" and isAppNetList each get the same three
            // items; every other list type gets the Twitter menu below.
            if (getListType().equals("InstagramUserFollows") ||
                    getListType().equals("InstagramUserFollowedBy") ||
                    getListType().equals("InstagramLikesUsers") ||
                    getListType().equals("InstagramUserCheck")) {
                menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
                menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
                menu.add(0, R.string.multi_user_remove, 0, getString(R.string.multi_user_remove));
            } else if (getListType().equals("TumblrUserFollowers")) {
                menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
                menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
                menu.add(0, R.string.multi_user_remove, 0, getString(R.string.multi_user_remove));
            } else if (isAppNetList()) {
                menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
                menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
                menu.add(0, R.string.multi_user_remove, 0, getString(R.string.multi_user_remove));
            } else {
                // Each of the current account's lists becomes a submenu entry sharing the ID
                // multi_select_add_list, and the UserList rides in the item's Intent so
                // onContextItemSelected can tell them apart; no submenu is added when the call
                // returns null or an empty list.
                List<UserList> userList = AppHelper.getInstance2().getUserListsForCurrent();
                if (userList != null && userList.size() > 0) {
                    sMenu = menu.addSubMenu(getString(R.string.multi_select_add_list));
                    for (UserList l : userList) {
                        subItem = sMenu.add(0, R.string.multi_select_add_list, 0, l.getName());
                        Intent intent = new Intent();
                        intent.putExtra("UserList", l);
                        subItem.setIntent(intent);
                    }
                }
                // Offered only when viewing the members of a list whose owner equals the signed-in
                // user name.
                if (getListType().equals("listMember") && getListOwner().equals(AppHelper.getUserName(this))) {
                    menu.add(0, R.string.multi_user_delete_group, 0, getString(R.string.multi_user_delete_group));
                }
                menu.add(0, R.string.menuitem_multireply, 0, getString(R.string.menuitem_multireply));
                menu.add(0, R.string.base_context_multi_select_follow, 0, getString(R.string.base_context_multi_select_follow));
                menu.add(0, R.string.multi_user_send_dm, 0, getString(R.string.multi_user_send_dm));
                menu.add(0, R.string.base_context_multi_select_usercolor, 0, getString(R.string.base_context_multi_select_usercolor));
                menu.add(0, R.string.multi_user_remove, 0, getString(R.string.multi_user_remove));
                menu.add(0, R.string.multi_user_block_title, 0, getString(R.string.multi_user_block_title));
                menu.add(0, R.string.multi_user_spam_title, 0, getString(R.string.multi_user_spam_title));
                // Stored-list entries all share the ID multi_add_user_store and differ only by
                // their InsertDate extra, which storeUsers later receives as id.
                SubMenu menuKeepUser = menu.addSubMenu(getString(R.string.multi_add_user_store));
                menuKeepUser.setHeaderTitle(R.string.title_menu_save_user_list);
                // An insert date of 0 stands for a new stored list
                subItem = menuKeepUser.add(0, R.string.multi_add_user_store, 0, "New List");
                Intent intent;
                intent = new Intent();
                intent.putExtra("InsertDate", 0L);
                subItem.setIntent(intent);
                // One entry per saved index, in the data manager's order, after the new-list
                // entry.
                for (UserListIndex user : HamoooooonApplication.getInstance().getDataManager().userListIndexes) {
                    MenuItem item = menuKeepUser.add(0, R.string.multi_add_user_store, 0, user.name);
                    intent = new Intent();
                    intent.putExtra("InsertDate", user.insertDate);
                    item.setIntent(intent);
                }
            }
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean hasItemLongClick() {
        return false;
    }

    /**
     * Menu IDs are string resource IDs, so each case matches whichever branch of
     * onCreateContextMenu added the item. Any exception in a handler is printed and reported as
     * not handled (false); IDs not matched here go to the parent.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.string.multi_user_remove:
                    removeUsers();
                    return true;
                case R.string.base_context_multi_select_follow:
                    followUsers(getSelectedUsers());
                    return true;
                case R.string.multi_user_block_title:
                    blockUsers();
                    return true;
                case R.string.multi_user_spam_title:
                    reportUsersAsSpam();
                    return true;
                case R.string.multi_user_send_dm:
                    sendDirectMessage(getSelectedUsers());
                    return true;
                case R.string.menuitem_multireply:
                    replyToUsers(getSelectedUsers());
                    return true;
                case R.string.base_context_multi_select_usercolor:
                    addUsersToList(getSelectedUsers());
                    break;
                case R.string.multi_user_delete_group:
                    deleteFromGroup(getSelectedUsers());
                    return true;
                case R.string.multi_select_add_list:
                    // The list comes back from the Intent extra stored when the menu was built;
                    // members are added only when at least one user is selected, and a failure
                    // here is printed while the item still counts as handled.
                    UserList userList = (UserList) item.getIntent().getSerializableExtra("UserList");
                    try {
                        List<SocialAccount> usernames = getSelectedUsers();
                        if (usernames.size() > 0) {
                            addMembersToUserList(userList, usernames);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case R.string.multi_add_user_store:
                    // Falls back to 0 when the extra is missing, the same value the "New List"
                    // entry carries.
                    long id = item.getIntent().getLongExtra("InsertDate", 0L);
                    storeUsers(getSelectedUsers(), id);
                    return true;
            }
            return super.onContextItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public long getMinStatusId() {
        return 0L;
    }

    /**
     * The dialog goes up on the UI thread before RemoveListMembersTask starts on its own thread.
     */
    public void deleteFromGroup(final List<SocialAccount> selectedUsers) {
        showDialog(701);
        Thread t = new Thread(new RemoveListMembersTask(this, selectedUsers));
        t.start();
    }

    public void removeUsersById(List<Long> dbIds) {
    }

    /**
     * The default selection is an empty list, so actions in the base class act on no users until a
     * subclass supplies the real selection.
     */
    public List<SocialAccount> getSelectedUsers() {
        return new ArrayList<SocialAccount>();
    }

    @Override
    protected boolean isMultiSelectMode() {
        // Counts as multi-select whenever the selection bar is not GONE, so INVISIBLE still
        // counts.
        return ((LinearLayout) findViewById(R.id.SelectedLayout)).getVisibility() != View.GONE;
    }

    public void onSelectedUsers(List<SocialAccount> users) {
    }

    public void onSelectionCleared() {
    }

    protected Filter getFilter() {
        return null;
    }

    /**
     * users is read only when selected is true; every call in this class that clears the mode
     * passes null. Turning the mode on registers on_select for a context menu and makes a click
     * open it, which is how onCreateContextMenu receives a view with ID on_select.
     */
    protected void setSelectMode(boolean selected, final List<SocialAccount> users) {
        Button onSelectButton = (Button) findViewById(R.id.on_select);
        Button cancelSelectButton = (Button) findViewById(R.id.cancel_select);
        LinearLayout selectLayout = (LinearLayout) findViewById(R.id.SelectedLayout);
        if (selected) {
            onSelectedUsers(users);
            onSelectButton.setVisibility(View.VISIBLE);
            onSelectButton.setOnClickListener(
                    new OpenContextMenuClickListener(this));
            registerForContextMenu(onSelectButton);

            cancelSelectButton.setVisibility(View.VISIBLE);
            cancelSelectButton.setOnClickListener(new ReloadClickListener(this));
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            onSelectionCleared();
            onSelectButton.setVisibility(View.GONE);
            cancelSelectButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The Twitter client is fetched on the UI thread and handed to AddUsersToListTask; select mode
     * is cleared right after the thread starts, without waiting for the task.
     */
    public void addMembersToUserList(final UserList userList, List<SocialAccount> usernames) {
        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        showDialog(701);
        Thread t = new Thread(new AddUsersToListTask(this, usernames, twitter, userList));
        t.start();
        setSelectMode(false, null);
    }

    public void storeUsers(final List<SocialAccount> usernames, long id) {
        setSelectMode(false, null);
    }

    /**
     * Same steps as addMembersToUserList: dialog, MultiFollowTask on a new thread, then select
     * mode cleared at once.
     */
    public void followUsers(List<SocialAccount> usernames) {
        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        showDialog(701);
        Thread t = new Thread(new MultiFollowTask(this, usernames, twitter));
        t.start();
        setSelectMode(false, null);
    }

    @Override
    public void onAccountChanged() {
        // runOnUiThread runs the refresh at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new RefreshRunnable(this));
    }

    public void replyToUsers(List<SocialAccount> selectedUsers) {
        String text = "";
        if (selectedUsers.size() > 0) {
            for (SocialAccount u : selectedUsers) {
                text += "@" + u.getUsername() + " ";
            }
            startActivity(PostOnlyActivity.createUserIntent(AppHelper.getCurrentNumber(this), text, true));
        }
        setSelectMode(false, null);
    }

    public void unfollowUsers(List<SocialAccount> usernames) {
        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        showDialog(701);
        // Unfollowing follows the same dialog, thread and clear sequence, with MultiUnfollowTask.
        Thread t = new Thread(new MultiUnfollowTask(this, usernames, twitter));
        t.start();
        setSelectMode(false, null);
    }

    /**
     * This overload does the blocking work; the no-argument blockUsers only asks for confirmation
     * first.
     */
    public void blockUsers(List<SocialAccount> usernames) {
        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        showDialog(701);
        Thread t = new Thread(new MultiBlockTask(this, usernames, twitter));
        t.start();
        setSelectMode(false, null);
    }

    public void reportUsersAsSpam(List<SocialAccount> usernames) {
        twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
        showDialog(701);
        Thread t = new Thread(new ReportSpamTask(this, usernames, twitter));
        t.start();
        setSelectMode(false, null);
    }

    /**
     * Names keep the selection order and are passed as the "NameList" extra; the direct message
     * screen is started even when no names were collected.
     */
    public void sendDirectMessage(List<SocialAccount> selectedUsers) {
        ArrayList<String> names = new ArrayList<String>();
        for (SocialAccount sa : selectedUsers) {
            names.add(sa.getUsername());
        }
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageSendActivity");
        intent.putExtra("NameList", names);
        startActivity(intent);
        setSelectMode(false, null);
    }

    /**
     * ids and names are filled in step, so index i of each refers to the same user; the folder
     * picker opens only when at least one user is selected.
     */
    public void addUsersToList(List<SocialAccount> selectedUsers) {
        List<Long> ids = new ArrayList<Long>();
        List<String> names = new ArrayList<String>();
        for (SocialAccount u : selectedUsers) {
            ids.add(u.getId());
            names.add(u.getUsername());
        }
        if (ids.size() > 0) {
            showFolderPicker(ids, names);
        }
        setSelectMode(false, null);
    }

    public void onSelectionChanged() {

    }

    /**
     * This only asks for confirmation; the unfollowing itself starts in ConfirmSelectedActionListener.
     */
    public void removeUsers() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(R.string.remove_user_dialog_title);
        ab.setMessage(R.string.remove_user_dialog_message);
        ab.setPositiveButton(R.string.dialogyes, new ConfirmSelectedActionListener(this));
        ab.setNegativeButton(R.string.dialogno, new NoOpDialogClickListener(this));
        ab.show();
    }

    /**
     * The count in the message is the selection size at this moment, and that same list is handed
     * to ListActionConfirmListener for the yes button.
     */
    public void blockUsers() {
        final List<SocialAccount> usernames = getSelectedUsers();
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage(String.format(getString(R.string.multi_user_block_message), usernames.size()));
        alt_bld.setTitle(R.string.multi_user_block_title);
        alt_bld.setPositiveButton(R.string.dialogyes, new ListActionConfirmListener(this, usernames));
        alt_bld.setNegativeButton(R.string.dialogno, new NoOpDialogButtonListener(this));
        alt_bld.show();
    }

    /**
     * Mirrors blockUsers() with the spam message, sending the captured list to
     * SecondListActionConfirmListener.
     */
    public void reportUsersAsSpam() {
        final List<SocialAccount> usernames = getSelectedUsers();
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage(String.format(getString(R.string.multi_user_spam_message), usernames.size()));
        alt_bld.setTitle(R.string.multi_user_spam_title);
        alt_bld.setPositiveButton(R.string.dialogyes, new SecondListActionConfirmListener(this, usernames));
        alt_bld.setNegativeButton(R.string.dialogno, new NoOpDialogActionListener(this));
        alt_bld.show();
    }
}
