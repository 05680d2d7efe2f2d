/*
 * Base activity for screens that show a list of Twitter users. Subclasses supply the data by
 * overriding the stubs getItemCount, getUserAt and getSelectedUsers, and this class builds the
 * options and context menus over them. Menu choices go through onOptionsItemSelected and
 * onContextItemSelected to actions of two kinds. Some open another activity, passing the users in
 * an Intent or in a store keyed by a string. Others show dialog 701 and start a background thread
 * running a task object. Most bulk actions then call setSelectionMode(false, null) to leave
 * multi-select mode.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.database.UserListIndex;
import twitter4j.User;
import twitter4j.UserList;

/**
 * ユーザーリストを使用するアクティビティの基本クラス
 */
public class UserListBaseActivity extends TwitterPostBaseActivity{


	/**
	 * This base has no edit text; a subclass that has one overrides this.
	 */
	@Override
	public EditText getEditText() {
		return null;
	}

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	public boolean hasItemLongClick() {
		return false;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}

	/**
	 * An empty type means the "listMember" check in onCreateContextMenu fails unless a subclass
	 * overrides this.
	 */
	public String getListType(){
		return "";
	}

	@Override
	public long getListId(){
		return 0L;
	}


	/**
	 * Compared with AppHelper.getUserName in onCreateContextMenu; the empty default never matches
	 * a real name.
	 */
	public String getListOwnerId(){
		return "";
	}



	/**
	 * Together with getUserAt this drives getUsers, the client list and openUserStatusList; with
	 * the default 0 they all produce nothing.
	 */
	public int getItemCount() {
		return 0;
	}

	
	/**
	 * May return null; every caller in this class skips null entries.
	 */
	public User getUserAt(int i) {
		return null;
	}


	/**
	 * 選択されているユーザーを返す
	 * @return
	 */
	public List<User> getSelectedUsers(){
		// Every context action reads its users from here, so with this default they act on an
		// empty list.
		return new ArrayList<User>();
	}

	/**
	 * Collects getUserAt(i) for i from 0 up to getItemCount(), skipping nulls.
	 * In this class the count is 0, so the result is empty unless a subclass overrides both.
	 */
	public List<User> getUsers() {
		List<User> list = new ArrayList<User>();
		int num = getItemCount();
		for(int i=0;i<num;i++) {
			twitter4j.User user = getUserAt(i);
			if(user != null) {
				list.add(user);
			}
		}
		return list;
	}

	public void saveUserList(long listId){
		List<User> list = getUsers();
		// An empty list returns without saving and without showing any notification.
		if(list.size() == 0){
			return;
		}

		TwitterUserDbHelper helper = null;
		try {
			helper = TwitterUserDbHelper.forCurrentAccount(this);

			// The listId is the "InsertDate" carried by the menu item. A positive value adds the
			// users to that stored list. The 0 of the "New List" entry makes a new list under
			// getDefaultListName.
			if(listId > 0){
				helper.saveUsers(list, listId);
			}else{
				helper.saveUserList(list, getDefaultListName());
			}
			AppHelper.showNotification(this, this.getString(R.string.success_save_user_list), 0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "Failed to save user list", 0);
		}finally{
			// The helper is closed in finally, so it is released whether saving succeeds or
			// throws.
			if(helper != null){
				helper.close();
			}
		}
	}

	public String getDefaultListName(){
		return "User List";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids are string resource ids, so onOptionsItemSelected can switch on them directly.
		menu.add(0, R.string.menu_used_client_list, 0, this.getString(R.string.menu_used_client_list));

		menu.add(0, R.string.menu_user_status_timeline, 0, this.getString(R.string.menu_user_status_timeline));

		SubMenu sub = menu.addSubMenu(this.getString(R.string.menu_user_save_user_list));
		sub.setHeaderTitle(R.string.title_menu_save_user_list);

		// The "New List" entry carries InsertDate 0, which saveUserList treats as "create a new
		// list".
		MenuItem subItem = sub.add(0, R.string.menu_user_save_user_list, 0, "New List");
		Intent intent = new Intent();
		intent.putExtra("InsertDate",0L);
		subItem.setIntent(intent);

		// One entry per stored list index, each carrying its insertDate. All entries share one
		// item id, so only the attached Intent tells them apart.
		for(UserListIndex index:HamoooooonApplication.getInstance().getDataManager().userListIndexes){
			subItem = sub.add(0, R.string.menu_user_save_user_list, 0, index.name);
			intent = new Intent();
			intent.putExtra("InsertDate",index.insertDate);
			subItem.setIntent(intent);
		}

		menu.add(0, R.string.load_store_user_list, 0, this.getString(R.string.load_store_user_list));

		return true;
	}

	/**
	 * フィルターEditBoxの表示切替
	 * @param visible
	 */
	protected void setFilterVisible(boolean visible){

		// Both views must exist in the layout; a missing one would throw on the first
		// setVisibility.
		EditText editBox = (EditText) findViewById(R.id.filter_edittext);
		LinearLayout layout = (LinearLayout)findViewById(R.id.filterLayout);
		if(visible){
			layout.setVisibility(View.VISIBLE);
			editBox.setVisibility(View.VISIBLE);
			editBox.addTextChangedListener(new FilterTextWatcher(this));
			// Focus is requested before showSoftInput so the keyboard opens for the filter box.
			editBox.requestFocus();
			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editBox, 0);

		}else{
			layout.setVisibility(View.GONE);

			// Clearing the text before hiding leaves the box empty the next time it is shown.
			editBox.setText("");
			editBox.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through the filter box's window token.
			imm.hideSoftInputFromWindow(editBox.getWindowToken(), 0);

		}
	}

	@Override
	public void onStart(){
		super.onStart();
		// The layout must contain btn_filter by onStart, or setOnClickListener throws on null.
		Button btn = (Button) findViewById(R.id.btn_filter);
		btn.setOnClickListener(new FilterToggleListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {
		case R.string.load_store_user_list:
		{
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.StoreUserListIndexActivity");
			this.startActivity(intent);
			break;
		}

		case R.string.menu_used_client_list:
		{
			// Groups users by the client name of their latest status. The key is
			// PostItem.getSourceName and the value is a set of screen names, so duplicate names
			// collapse. Example: a and b posted via X and c via Y gives {X:[a,b], Y:[c]}. Users
			// without a status are skipped.
			Hashtable<String,Set<String>> sourceTable = new Hashtable<String,Set<String>>();
			int num = getItemCount();
			for(int i=0;i<num;i++) {
				twitter4j.User user = getUserAt(i);
				if(user != null) {
					twitter4j.Status st = user.getStatus();
					if(st != null){
						PostItem pi = new PostItem(st);
						String src = pi.getSourceName();
						Set<String> set = sourceTable.get(src);
						if(set == null){
							set = new HashSet<String>();
							set.add(user.getScreenName());
							sourceTable.put(pi.getSourceName(), set);
						}else{
							sourceTable.get(pi.getSourceName()).add(user.getScreenName());
						}
					}
				}
			}
			List<SourceItem> sourceList = new ArrayList<SourceItem>();
			// Hashtable key order is unspecified, so the SourceItems reach the next screen in no
			// set order.
			for(String src:sourceTable.keySet()){
				Set<String> set = sourceTable.get(src);
				List<String> nameList = new ArrayList<String>();
				nameList.addAll(set);
				sourceList.add(new SourceItem(src, nameList));
			}
			// The list is copied into an array because the extra is put as a SourceItem array.
			SourceItem[] sarr = new SourceItem[sourceList.size()];
			for(int i=0;i<sourceList.size();i++){
				sarr[i] =  sourceList.get(i);
			}

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.SourceItemListActivity");
			intent.putExtra("List", sarr);
			this.startActivity(intent);
			break;
		}

		case R.string.menu_user_status_timeline:
		{
			this.openUserStatusList();
			break;
		}

		case R.string.menu_user_save_user_list:

			// Defaults to 0 if the extra is absent; 0 makes saveUserList create a new list.
			long insertDate = item.getIntent().getLongExtra("InsertDate", 0);
			saveUserList(insertDate);
			break;
		}

		return true;
	}

	public void openUserStatusList(){

		// Only users who have a latest status are collected.
		List<User> stateLists = new ArrayList<User>();

		int num = getItemCount();
		for(int i=0;i<num;i++) {
			twitter4j.User user = getUserAt(i);
			if(user != null) {
				twitter4j.Status st = user.getStatus();
				if(st != null){
					stateLists.add(user);
				}
			}
		}

		// If no user has a status, nothing opens.
		if(stateLists.size() > 0){
			// The users go through AppHelper's shared store instead of the Intent. The key is
			// "User" plus the current millisecond time, for example "User12345", and the next
			// activity receives only that key.
			String listKey = "User"+System.currentTimeMillis();
			AppHelper.getInstance2().putUserList(listKey, stateLists);

			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.UserStatusListActivity");
			intent.putExtra("Key", listKey);
			this.startActivity(intent);
		}
	}

	/**
	 * Hook for subclasses: return true after building the menu yourself, so the default
	 * multi-select menu is skipped.
	 */
	protected boolean handleSelectContextMenu(ContextMenu menu,	View v, ContextMenu.ContextMenuInfo menuInfo) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)  {
		// Only the on_select button gets the multi-select menu; every other view goes to the
		// superclass.
		int id = v.getId();
		if (id == R.id.on_select) {
			if(!handleSelectContextMenu(menu, v, menuInfo)){

				// Each list of the current account becomes a sub item with the UserList in the
				// "UserList" extra; private lists get the "(private)" suffix. No "UserNum" extra
				// is set, so the handler reads its default of -1.
				List<UserList> list = AppHelper.getInstance2().getUserListsForCurrent();
				if(list != null && list.size()>0){

					SubMenu sub = menu.addSubMenu(this.getString(R.string.multi_select_add_list));

					for(UserList userList:list){
						String name = userList.getName();
						if(userList.isPublic()==false){
							name += "(private)";
						}
						MenuItem item = sub.add(0, R.string.multi_select_add_list, 0, name);
						Intent intent = new Intent();
						intent.putExtra("UserList", userList);
						item.setIntent(intent);
					}
				}

				List<Account> accountList = AppHelper.getAccounts(this, false);
				// Adding to another account's list is offered only when more than one account
				// exists.
				if(accountList.size() > 1){
					menu.add(0, R.string.multi_select_add_list_other, 0, R.string.multi_select_add_list_other);
				}

				// Removing from the list is offered only on a list-member screen whose list owner
				// is the current user.
				if(getListType().equals("listMember") && getListOwnerId().equals(AppHelper.getUserName(this))){
					menu.add(0,R.string.multi_user_delete_group,0, this.getString(R.string.multi_user_delete_group));
				}

				menu.add(0,R.string.menuitem_multireply,0,this.getString(R.string.menuitem_multireply));
				menu.add(0, R.string.base_context_multi_select_follow, 0, this.getString(R.string.base_context_multi_select_follow));
				menu.add(0,R.string.multi_user_send_dm,0,this.getString(R.string.multi_user_send_dm));

				menu.add(0,R.string.base_context_multi_select_usercolor,0,this.getString(R.string.base_context_multi_select_usercolor));
				menu.add(0, R.string.multi_user_remove, 0, this.getString(R.string.multi_user_remove));
				menu.add(0, R.string.multi_user_block_title, 0, this.getString(R.string.multi_user_block_title));
				menu.add(0, R.string.multi_user_spam_title, 0, this.getString(R.string.multi_user_spam_title));


				SubMenu sub = menu.addSubMenu(this.getString(R.string.multi_add_user_store));
				sub.setHeaderTitle(R.string.title_menu_save_user_list);

				// This mirrors the save submenu of the options menu: InsertDate 0 means a new
				// list, and otherwise the stored list's insertDate.
				MenuItem subItem = sub.add(0, R.string.multi_add_user_store, 0, "New List");
				Intent intent = new Intent();
				intent.putExtra("InsertDate",0L);
				subItem.setIntent(intent);

				List<UserListIndex> alist = HamoooooonApplication.getInstance().getDataManager().userListIndexes;
				for(UserListIndex index:alist){
					subItem = sub.add(0, R.string.multi_add_user_store, 0, index.name);
					intent = new Intent();
					intent.putExtra("InsertDate",index.insertDate);
					subItem.setIntent(intent);
				}
			}
		}else{
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	void showAccountPicker2(){

		// The two lists run in parallel, so the dialog item at index i maps to actionList entry i,
		// "Twitter:" plus the account id.
		ArrayList<String> actionList = new ArrayList<String>();
		ArrayList<String> displayList = new ArrayList<String>();

		List<Account> accountList = AppHelper.getAccounts(this, false);
		for(Account  account:accountList){
			displayList.add("@"+account.getName() + "(Twitter)");
			actionList.add("Twitter:"+account.getId());
		}

		// The empty array only gives toArray its element type.
		String[] disp = new String[]{};

		if(displayList.size() > 0){
			disp = displayList.toArray(disp);

			// The dialog appears only when there is at least one account.
			new AlertDialog.Builder(this).setTitle("Select account").setItems(disp, new UserListTweetsAccountListener(this,actionList)).show();
		}
	}

	@Override
	void showUserListChooser(int account,String accountName, List<UserList> list){
		ArrayList<String> listNames = new ArrayList<String>();

		// Names are built in the same order as list, so ListSelectListener can map a clicked index
		// back to its UserList.
		for(UserList userList:list){
			String listName = userList.getName();
			if(userList.isPublic()==false){
				listName += "(private)";
			}
			listNames.add(listName);
		}

		String[] listItems = new String[]{};

		if(listNames.size() > 0){
			listItems = listNames.toArray(listItems);

			new AlertDialog.Builder(this).setTitle(accountName + " list").setItems(listItems, new ListSelectListener(this,list,account)).show();
		}
	}

	@Override
	void loadUserListTweets(int account, String listName){
		// Dialog 701 is shown before the loading thread starts; every background action in this
		// class uses this same dialog id.
		showDialog(701);
		new Thread(new LoadListMembersTask(this, account, listName)).start();
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Handled items return true right away. The items that break fall through to
		// super.onContextItemSelected, whose result is returned. Any exception is printed and
		// gives false.
		boolean ret = false;
		try{

			int id = item.getItemId();
			switch (id) {

			case R.string.multi_select_add_list:

				Intent intent = item.getIntent();
				UserList userList = (UserList)intent.getSerializableExtra("UserList");
				// The -1 default is what onCreateContextMenu leaves, and it is passed on to
				// AppHelper's getTwitter(this, userNumber).
				int userNumber = intent.getIntExtra("UserNum", -1);

				try {
					List<twitter4j.User> users = getSelectedUsers();
					// An empty selection does nothing.
					if(users.size()>0) addUsersToUserList(userList, users, userNumber);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return true;

			case R.string.multi_select_add_list_other:
				showAccountPicker2();
				return true;

			case R.string.multi_add_user_store:
			{
				long insertDate = item.getIntent().getLongExtra("InsertDate",0);

				List<twitter4j.User> users = getSelectedUsers();
				addUsersToStore(users, insertDate);

				return true;
			}

			case R.string.base_context_multi_select_follow:
			{
				List<twitter4j.User> users = getSelectedUsers();
				followUsers(users);
				return true;
			}

			case R.string.menuitem_multireply:
			{
				List<twitter4j.User> users = getSelectedUsers();
				replyToUsers(users);
				return true;
			}

			case R.string.multi_user_block_title:
			{
				confirmBlockUsers();
				return true;
			}

			case R.string.multi_reject_block:
			{
				List<twitter4j.User> users = getSelectedUsers();
				rejectUsers(users);
				// break instead of return, so the superclass handler also runs for this item.
				break;
			}

			case R.string.multi_user_spam_title:
			{
				confirmSpamUsers();
				return true;
			}

			case R.string.multi_user_send_dm:
			{
				List<twitter4j.User> users = getSelectedUsers();
				sendDirectMessage(users);
				return true;
			}

			case R.string.base_context_multi_select_usercolor:
			{
				List<twitter4j.User> users = getSelectedUsers();
				changeUserColor(users);
				// break, so the superclass handler also runs after the colour picker is opened.
				break;
			}

			case R.string.multi_user_remove:
			{
				confirmRemoveUsers();
				return true;
			}

			case R.string.multi_user_delete_group:
			{
				List<twitter4j.User> users = getSelectedUsers();
				deleteGroupUsers(users);
				return true;
			}

			default:
				break;
			}

			ret = super.onContextItemSelected(item);

		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public void deleteGroupUsers(List<twitter4j.User> users){

		showDialog(701);
		new Thread(new BulkRemoveFromListTask(this, users)).start();
	}

	public void rejectUsers(List<User> users) {
		showDialog(701);
		new Thread(new BulkUnblockTask(this, users)).start();
	}

	/**
	 * Activity(画面)のリロード
	 */
	@Override
	public void onAccountChanged(){
		// The reload is posted to the UI thread whatever thread calls onAccountChanged.
		runOnUiThread(new ReloadUserListRunnable(this));
	}




	/**
	 * Empty hook called by setSelectionMode(true, ...) so a subclass can load the given users.
	 */
	public void replaceUsers(List<User> userList){
	}

	protected Filter getFilter() {
		return null;
	}


	public void hideLoadingFooter(){
	}

	@Override
	protected boolean isMultiSelectMode(){
		// Any visibility other than GONE counts as multi-select mode, including INVISIBLE.
		LinearLayout layout = (LinearLayout)findViewById(R.id.SelectedLayout);
		if(layout.getVisibility()!=View.GONE){
			return true;
		}
		return false;
	}

	/**
	 * The select button, the cancel button and SelectedLayout must exist in the layout. The
	 * all-check and all-clear buttons are optional, hence their null checks.
	 */
	protected void setSelectionMode(boolean bool, List<User> userList) {

		Button selectButton = (Button)findViewById(R.id.on_select);
		Button cancelButton = (Button)findViewById(R.id.cancel_select);
		Button allCheckButton = (Button)findViewById(R.id.multi_all_check);//全チェック
		Button allClearButton = (Button)findViewById(R.id.multi_all_clear);//全解除
		LinearLayout layout = (LinearLayout)findViewById(R.id.SelectedLayout);

		if(bool){
			// replaceUsers runs only when entering the mode, so callers that leave it may pass
			// null.
			replaceUsers(userList);
			selectButton.setVisibility(View.VISIBLE);
			selectButton.setOnClickListener(new UserSelectMenuClickListener(this));
			// Registering the select button is what makes onCreateContextMenu get called with the
			// on_select id.
			registerForContextMenu(selectButton);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new RefreshClickListener(this));
			layout.setVisibility(View.VISIBLE);

			if(allCheckButton != null){
				allCheckButton.setVisibility(View.VISIBLE);
				allCheckButton.setOnClickListener(new ListFirstActionClickListener(this));
			}
			if(allClearButton != null){
				allClearButton.setVisibility(View.VISIBLE);
				allClearButton.setOnClickListener(new ListSecondActionClickListener(this));
			}
		}else{
			hideLoadingFooter();
			selectButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			if(allCheckButton != null){
				allCheckButton.setVisibility(View.GONE);
			}
			if(allClearButton != null){
				allClearButton.setVisibility(View.GONE);
			}
			layout.setVisibility(View.GONE);
		}
	}

	public void postText(){	}


	@Override
	public void deselectAll(){	}

	public void resetAdapter(){	}

	public void clearAdapter(){	}

	public void removeUsers(List<Long> users){	}


	public void addUsersToUserList(UserList userList, List<User> usersList, int userNumber) {

		// Uses the Twitter instance for userNumber, which is -1 when it comes from the context
		// menu.
		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this, userNumber);
		showDialog(701);
		new Thread(new AddUsersToListRunnable(this, usersList, twitter, userList))
		.start();

		// Selection mode is left as soon as the thread starts, not when it finishes.
		setSelectionMode(false, null);

	}

	public void addUsersToStore(List<User> usersList, long insertDate){

		showDialog(701);
		new Thread(new SaveUserListRunnable(this, insertDate, usersList)).start();

		setSelectionMode(false, null);
	}


	public void followUsers(List<User> userList) {

		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
		showDialog(701);

		new Thread(new FollowUsersRunnable(this, userList, twitter)).start();

		setSelectionMode(false, null);
	}

	public void replyToUsers(List<User> userList) {

		if(userList.size()>0){
			// Builds a mention string with a trailing space: a and b give "@a @b ".
			String value = "";

			for(User  user:userList){
				value += "@"+user.getScreenName() + " ";
			}
			int number = AppHelper.getCurrentNumber(this);
			startActivity(PostOnlyActivity.createUserIntent(number,value,true));
		}
		// Selection mode is left even when the list was empty and no post screen opened.
		setSelectionMode(false, null);
	}

	public void blockUsers(List<User> userList) {

		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
		showDialog(701);

		new Thread(new BulkBlockTask(this, userList, twitter)).start();

		setSelectionMode(false, null);
	}

	public void reportUsersAsSpam(List<User> userList) {

		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
		showDialog(701);

		new Thread(new BulkReportSpamTask(this, userList, twitter)).start();

		setSelectionMode(false, null);
	}

	public void unfollowUsers(List<User> userList) {

		twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(this);
		showDialog(701);

		new Thread(new BulkUnfollowTask(this, userList, twitter)).start();

		setSelectionMode(false, null);
	}

	public void showNewFolderDialog(){

	}

	public void sendDirectMessage(List<User> userList){

		// Screen names go to the direct message screen as the ArrayList extra "NameList".
		ArrayList<String> nameList = new ArrayList<String>();
		for(User user:userList){
			nameList.add(user.getScreenName());
		}

		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
		"jp.velvitia.hamoooooon.DirectMessageSendActivity");
		intent.putExtra("NameList", nameList);
		this.startActivity(intent);

		setSelectionMode(false, null);
	}

	public void showSlotNameDialog(List<Long> selectedList){

	}

	public void changeUserColor(List<User> userList){

		// IDs and names are filled in parallel, so index i of both lists refers to the same user.
		// The picker opens only if at least one user was given.
		List<Long> selectedList = new ArrayList<Long>();
		List<String> nameList = new ArrayList<String>();

		for(User user:userList){
			selectedList.add(user.getId());
			nameList.add(user.getScreenName());
		}

		if(selectedList.size() > 0){
			showFolderPicker(selectedList, nameList);
		}

		setSelectionMode(false, null);
	}

	public void confirmRemoveUsers() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.remove_user_dialog_title);
		builder.setMessage(R.string.remove_user_dialog_message);
		// Unlike block and spam, no user list is captured here; the Yes listener gets only the
		// activity.
		builder.setPositiveButton(R.string.dialogyes,new UserActionConfirmListener(this));
		builder.setNegativeButton(R.string.dialogno,new RemoveUserCancelListener(this));
		builder.show();
	}

	public void confirmBlockUsers() {

		// The selection is captured when the dialog opens, and its size fills the message, e.g. 3
		// selected users put 3 into the format string.
		final List<twitter4j.User> users = this.getSelectedUsers();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(String.format(this.getString(R.string.multi_user_block_message),users.size()));
		builder.setTitle(R.string.multi_user_block_title);
		builder.setPositiveButton(R.string.dialogyes,new BlockUsersConfirmListener(this,users));
		builder.setNegativeButton(R.string.dialogno,new IgnoreDialogListener(this));
		builder.show();
	}

	public void confirmSpamUsers() {

		final List<twitter4j.User> users = this.getSelectedUsers();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(String.format(this.getString(R.string.multi_user_spam_message),users.size()));
		builder.setTitle(R.string.multi_user_spam_title);
		// Yes passes the same captured users to ListDeleteConfirmListener.
		builder.setPositiveButton(R.string.dialogyes,new ListDeleteConfirmListener(this,users));
		builder.setNegativeButton(R.string.dialogno,new IgnoreDialogListener(this));
		builder.show();
	}

}
