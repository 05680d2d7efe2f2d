/*
 * Shows the Twitter lists of one account, as owned lists, subscriptions or memberships depending
 * on the Type extra, and acts on the list a row stands for. onCreate resolves the account, fills a
 * UserListAdapter from a cache or a TwitterListsLoadTask, and switches between four behaviours of
 * a row tap: return a result, open the context menu, toggle membership of a given user, or open
 * the list's tweets. The context menu stores the tapped UserList in each item's Intent under
 * "UserList", and onContextItemSelected reads it back from there rather than from the adapter.
 * Results from background work, such as a new or deleted list, reach the adapter through
 * runOnUiThread.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.UserList;

/**
 * Twitter リスト一覧表示画面
 */
public class UserListListActivity extends TwitterPostBaseActivity
implements Button.OnClickListener,AdapterView.OnItemClickListener
{
	ListView listView		= null;
	TwitterListsLoadTask loadTask	= null;

	/**
	 * Set from the SelectedList extra; when true a row tap returns the list to the caller instead
	 * of opening it.
	 */
	boolean selectMode	= false;
	/**
	 * Set from the ManageList extra; when true a row tap asks whether to add or remove addUserId
	 * from the tapped list.
	 */
	boolean manageMode	= false;
	/**
	 * Set from the ChangeConfig extra; when true a row tap opens the same context menu as a long
	 * press.
	 */
	boolean changeConfig	= false;
	/**
	 * Passed back with a selected list, and when above zero makes onCreate call loadMemberships;
	 * -1 means no such user was given.
	 */
	long listMemberId = -1;

	twitter4j.Twitter account;
	UserListAdapter adapter		= null;
	/**
	 * Stays null when the AddUserScreenName extra is missing, and that null hides the user header
	 * in onCreate.
	 */
	String addUserScreenName		= "";
	String addUserThumbnail		= "";
	long addUserId		=	0;
	Button makeListButton;

	ProgressBar progressBar	= null;
	int progressCount = 0;

	/**
	 * -1 means no specific account, so the default Twitter instance is used and the edit and
	 * delete menu items depend on the owner name alone.
	 */
	int accountNumber;
	String userId;
	String type;
	/**
	 * 作成したリストを一覧に追加するコールバック
	 */
	UserCallback callback = new UserCallback() {
		public void onUser(UserList data) {
			UserListListActivity.this.onTaskResult(data);
		}
	};

	@Override
	public ListView getTimelineListView() {
		return listView;
	}

	@Override
	public EditText getPostEditText() {
		// This screen has no post box, so there is no text field to return.
		return null;
	}

	@Override
	public PostItem getPostItem(android.widget.AdapterView.AdapterContextMenuInfo info) {
		// Rows here are lists, not posts, so no post item is given for a long press.
		return null;
	}

	int unusedCounter = 0;
	/**
	 * コンテキストメニューの制御
	 */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {

		try{

	        // Each menu item gets its own Intent carrying the same UserList, because
	        // onContextItemSelected only sees the selected MenuItem and reads the list back from
	        // it.
	        AdapterView.AdapterContextMenuInfo info
				= (AdapterView.AdapterContextMenuInfo)menuInfo;
			// 長押しされたリストを取得
	        ListView lv = (ListView)findViewById(R.id.timeline_tl);
	        ListAdapter adapter = lv.getAdapter();

	        UserList userList = (UserList) adapter.getItem(info.position);
	        // 名前をタイトルに
	        menu.setHeaderTitle(
	        	userList.getName());


			{

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);
		        final android.view.MenuItem item
				         = menu.add(0, R.string.user_list_disp_tweetlist, 0,
				        		 getString(R.string.user_list_disp_tweetlist));
		        item.setIntent(intent);

			}

			{

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);
		        final android.view.MenuItem item
				         = menu.add(0, R.string.user_list_list_bookmark, 0,
				        		 getString(R.string.user_list_list_bookmark));
		        item.setIntent(intent);

			}

			// Only one of unsubscribe and subscribe is offered, chosen by whether the account
			// already follows the list.
			if (userList.isFollowing()) {

				{

			    	Intent intent=new Intent();
					intent.putExtra("UserList",(Serializable)userList);
			        final android.view.MenuItem item
					         = menu.add(0, R.string.user_list_list_unsubscription, 0,
							       getString( R.string.user_list_list_unsubscription));
			        item.setIntent(intent);

				}
			} else {

				{

			    	Intent intent=new Intent();
					intent.putExtra("UserList",(Serializable)userList);
			        final android.view.MenuItem item
					         = menu.add(0, R.string.user_list_list_subscription, 0,
						    getString( R.string.user_list_list_subscription));
			        item.setIntent(intent);

				}
			}
			{

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);
		        final android.view.MenuItem item
				         = menu.add(0, R.string.user_list_list_displayed_member, 0,
					    getString( R.string.user_list_list_displayed_member));
		        item.setIntent(intent);

			}

			{

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);
		        final android.view.MenuItem item
				         = menu.add(0, R.string.user_list_list_jump_web, 0,
					    getString(R.string.user_list_list_jump_web));
		        item.setIntent(intent);

			}

			{

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);
		        final android.view.MenuItem item
				         = menu.add(0, R.string.user_list_list_share, 0,
					    getString(R.string.user_list_list_share));
		        item.setIntent(intent);

			}

			// Items that need the owner, the subscribers list, the owner profile, edit and delete,
			// are added only when the list has a user.
			if (userList.getUser() != null ) {

				// Item ids 7000 and 7001 are plain numbers rather than string resources, and
				// onContextItemSelected matches them the same way.
				if(userList.getSubscriberCount() > 0){

			    	Intent intent=new Intent();
					intent.putExtra("UserList",(Serializable)userList);
					final android.view.MenuItem item
					= menu.add(0, 7001, 0,
						"Subscribers list");
					item.setIntent(intent);
				}

		    	Intent intent=new Intent();
				intent.putExtra("UserList",(Serializable)userList);

				final android.view.MenuItem item
						= menu.add(0, 7000, 0,
							"@"+userList.getUser().getScreenName());
				item.setIntent(intent);
				// Edit is offered when the current user owns the list, or when any account number
				// was resolved; both branches add the same item.
				if (AppHelper.getUserName(this).equals(userList.getUser().getScreenName() )) {

			        final android.view.MenuItem userListNameItem
					        = menu.add(0, R.string.menu_update_user_list, 0,
							     getString(R.string.menu_update_user_list));
			        userListNameItem.setIntent(intent);

			    } else if (accountNumber >= 0) {

			        final android.view.MenuItem userListNameItem
					        = menu.add(0, R.string.menu_update_user_list, 0,
							     getString(R.string.menu_update_user_list));
			        userListNameItem.setIntent(intent);
		        }
				// Delete follows the same rule as edit: the owner is the current user, or an
				// account number is set.
				if (AppHelper.getUserName(this).equals(userList.getUser().getScreenName() )) {

			    	Intent intentDelList=new Intent();
					intentDelList.putExtra("UserList",(Serializable)userList);
			        final android.view.MenuItem delList
					         = menu.add(0, R.string.listdelete, 0,
						    	getString( R.string.listdelete));
			        delList.setIntent(intentDelList);

			    } else if (accountNumber >= 0) {
			        final android.view.MenuItem delList1
					         = menu.add(0, R.string.listdelete, 0,
					    		 getString(R.string.listdelete));
			        delList1.setIntent(intent);
		        }
			}

		}catch( Exception e ){
			e.printStackTrace();
		}

        super.onCreateContextMenu(menu, v, menuInfo);
    }

	/**
	 * Posts the removal to the UI thread, so the delete confirmation callback can call it from any
	 * thread.
	 */
	void removeListItem( final UserList user) {
		runOnUiThread(new Runnable() {
			public void run() {
				UserListListActivity.this.adapter.remove(user);
			}
		});
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {

		try{
			UserList userList = null;
	    	// Menu items from the superclass may have no Intent, and then userList stays null.
	    	Intent menuIntent = item.getIntent();
			if (menuIntent != null )
				userList =(UserList) menuIntent.getSerializableExtra("UserList");
		// Cases that end in break fall through to the final return false; the others return true.
		switch (item.getItemId()) {
        case R.string.user_list_disp_tweetlist:
		{

			Intent intent=new Intent();
			intent.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("Type","list");
			intent.putExtra("ListId",userList.getId());
			if (userList.getUser() != null)
				intent.putExtra("ListOwnerId",userList.getUser().getScreenName());
			intent.putExtra("UserList",(Serializable)userList);
			startActivity(intent);
		}
		break;
        case R.string.user_list_list_bookmark:
		{

			// The bookmark is stored under the current account number, and a notice tells the user
			// it was saved.
			FavoriteManager.saveItem(new FavoriteTwitterUserListItem(userList,AppHelper.getCurrentNumber(this),null), this);
			AppHelper.showNotification(this,getString(R.string.toast_do_bookmark),0);

		}
		return true;
        case R.string.user_list_list_unsubscription:

				// The list goes to runTaskWithDialog, while subscribe below uses
				// runLoadTaskWithDialog.
				runTaskWithDialog(userList);

		break;
        case R.string.user_list_list_subscription:

				runLoadTaskWithDialog(userList);
		return true;
        case R.string.user_list_list_displayed_member:
		{
			Intent intent=new Intent();
			intent.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");

			intent.putExtra("UserId",userList.getUser().getScreenName());
			intent.putExtra("Type","listMember");
			intent.putExtra("ListId",userList.getId());

			intent.putExtra("UserListOrg",(Serializable)userList);

			startActivity(intent);
		}
		return true;
        case R.string.user_list_list_jump_web:
        	try{
				// The list URI is a path, so it is joined to the site's host to form the web
				// address; if the browser cannot be opened nothing happens.
				StringUtils.openBrowser(this

						,"https://twitter.com"+userList.getURI().toString());


        	}catch( Exception e ){
        		// 開けない場合は何もしない
        	}
		break;
        case R.string.user_list_list_share:
        	try{
        		// For a public list with 12 members the shared text is three lines: the full name,
        		// "Member:12" and the web address; a private list leaves out the address.
        		String urlt="https://twitter.com"+userList.getURI().toString();

        		StringBuilder sharevalue = new StringBuilder();

        		sharevalue.append("Twitter list:"+userList.getFullName()+"\n");
        		sharevalue.append("Member:"+userList.getMemberCount()+"\n");
        		if(userList.isPublic())sharevalue.append(urlt);

				Intent i = new Intent();

				i.setAction(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT,sharevalue.toString());
				this.startActivity(i);

        	}catch( Exception e ){
        		e.printStackTrace();
        	}
        	break;
        case R.string.menu_update_user_list:

				// The dialog's callback does nothing, so an edited name is not reflected in the
				// shown row by this screen.
				TwitterPostBaseActivity.showUserListEditDialog(
						userList,
						this
						,new UserCallback()
							{
								public void onUser(UserList status) {
								}
							},accountNumber);

		return true;
		case 7000:
       	{
			Intent intent=new Intent();
			// Sends both the owner's screen name and the user object, so the profile screen gets
			// the user data directly.
			intent.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId",userList.getUser().getScreenName());
			intent.putExtra("UserData",userList.getUser());
			startActivity(intent);
       	}
        	return true;
		case 7001:
		{

			Intent intent=new Intent();
			intent.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("UserId",userList.getUser().getScreenName());
			intent.putExtra("Type","getUserListSubscribers");
			intent.putExtra("ListId",userList.getId());

			startActivity(intent);
		}
		return true;
        case R.string.listdelete:
		{
			// The removal runs only after confirmation; it reads the list again from the menu
			// Intent and passes it to removeListItem.
			confirmDeleteList(userList.getId(), accountNumber
			 ,new Runnable(){
				public void run() {
					removeListItem((UserList)menuIntent.getSerializableExtra("UserList"));
				}
			});
		}
		break;
		default:
				return super.onContextItemSelected(item);
		}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onTaskResult(final UserList list) {
		// Called by the create-list callback, possibly from a background thread, so the add is
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				UserListListActivity.this.adapter.add(list);
			}
		});
	}

	/**
	 * isDelete picks both the title and the message, and the yes button hands the same flag, list
	 * and user id to ToggleMembershipListener; no just closes the dialog.
	 */
	void showMembershipDialog(boolean isDelete,final UserList list ,final long uid){
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);

		final int title = (isDelete)?
		R.string.dialog_remove_member_title:R.string.dialog_add_member_title;
		final int message = (isDelete)?
		R.string.dialog_remove_member_message:R.string.dialog_add_member_message;


		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setPositiveButton(R.string.dialogyes,new ToggleMembershipListener(this, isDelete, list, uid));
		dlg.setNegativeButton(R.string.dialogno,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, final int whichButton) {
			}
		});
		dlg.show();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

		try {
				// The modes are tested in a fixed order: selectMode first, then changeConfig, then
				// manageMode; only when none holds does a tap open the list's tweets.
				UserList list = (UserList) ((ListView) av).getItemAtPosition(pos);
				if (null != list) {
					if (selectMode) {
						Intent resultIntent = new Intent();
						resultIntent.putExtra("UserList",(Serializable)list);
						resultIntent.putExtra("UserLongId",listMemberId);

						// The caller gets the chosen list together with listMemberId, and the
						// screen closes at once.
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
					} else if(changeConfig){
						openContextMenu(v);
					}else {
						if(manageMode){
							// 既にメンバーになっているリストかどうか
							boolean membered = false;

							// A match by id in userLists makes the dialog offer removal of
							// addUserId. Otherwise it offers adding.
							for(UserList tmp : userLists){
								if(tmp.getId() == list.getId()){
									membered = true;
									break;
								}
							}

							showMembershipDialog(membered,list,addUserId);
							return;
						}

						Intent intent = new Intent();
						intent.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetListActivity");
						intent.putExtra("Type","list");
						intent.putExtra("ListId",list.getId());
						if (list.getUser() != null)
							intent.putExtra("ListOwnerId",list.getUser().getScreenName());

						intent.putExtra("UserList",(Serializable)list);
						startActivity(intent);
					}

				}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showProgress() {
		// Every showProgress must be paired with hideProgress, or the progress bar stays shown.
		runOnUiThread(new UserListListShowProgressRunnable(this));
	}
	@Override
	public void hideProgress() {
		runOnUiThread(new UserListListHideProgressRunnable(this));
	}
	/**
	 * Filled outside onCreate; manageMode taps compare against it by list id to decide between
	 * adding and removing a member.
	 */
	List<UserList> userLists	=new ArrayList<UserList>();
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the views created afterwards.
		setTheme( AppHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);

    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.userlist_list);
        
        	try{
	      		
	      		progressBar = (ProgressBar)findViewById(R.id.progressbar_horizontal);
				selectMode = getIntent().getBooleanExtra("SelectedList", false);

	        	changeConfig = getIntent().getBooleanExtra("ChangeConfig", false);
			    manageMode = getIntent().getBooleanExtra("ManageList", false);
			    listMemberId = getIntent().getLongExtra("listMemberId", -1L);
			    addUserScreenName = getIntent().getStringExtra("AddUserScreenName");
				addUserThumbnail = getIntent().getStringExtra("AddUserThumbnail");
				addUserId =  getIntent().getLongExtra("AddUserId", 0);

		        makeListButton =
		        (Button)findViewById(R.id.make_list);
		    	makeListButton.setOnClickListener(this);

				View uiCont = (View)findViewById(R.id.UserLayout);

		        // The header with the user's icon and name is shown only when a user to add was
		        // passed.
		        if(addUserScreenName == null ){
		        	uiCont.setVisibility(View.GONE);
		    	}else{
		        	uiCont.setVisibility(View.VISIBLE);

		        	ImageView userIconImage = (ImageView)findViewById(R.id.pict);

		        	ImageLoader.displayImage(this, addUserThumbnail, userIconImage);

					TextView statusTextView = (TextView)findViewById(R.id.name);
					statusTextView.setText("@"+addUserScreenName+'\n'+
							"Select a list.");
		    	}



		        Button closeButton =
		        (Button)findViewById(R.id.close);
		    	closeButton.setOnClickListener(this);

	        	Button nextPageButton
				=(Button)findViewById(R.id.next_page);
				nextPageButton.setOnClickListener(this);

		        listView = (ListView)findViewById(R.id.timeline_tl);
	           	registerForContextMenu(listView);
	            listView.setOnItemClickListener(this);
	            listView.setScrollingCacheEnabled(false);


			// The layout's list is a MessageListView, whose next-page listener and footer are used
			// for paging.
			MessageListView msgListView = (MessageListView)listView;
				msgListView.setDeleteNoticeStreamTweet(true);
				msgListView.setOnNextPageListener(new ListAttacher() {

					public void attachToList(ListView lv) {
						loadNextPage();
					}
				});

					msgListView.attachFooter(UserListListActivity.this);

					Intent intent = getIntent();
					 userId = intent.getStringExtra("UserId");
					 type = intent.getStringExtra("Type");
					// The account comes from UserNum, else from matching the UserId name to a
					// stored account, else the default instance; when a number is found, userId is
					// replaced with that account's screen name.
					accountNumber = intent.getIntExtra("UserNum", -1);
					if (accountNumber == -1) {
						if (userId != null) {
							accountNumber = AppHelper.getAccountNumberByName(this, userId);
						}
					}

					if (accountNumber == -1 ) {
						account = AppHelper.getInstance2().getTwitter(this);

					} else {
						account = AppHelper.getInstance2().getTwitter(this, accountNumber);
						userId = AppHelper.getAccount(this ,accountNumber).getScreenName();
					}

					boolean noReload = getIntent().getBooleanExtra("NoReload", false);
					List<UserList> table
					= new ArrayList<UserList>();
					// Memberships and subscriptions always start a load; only getUserLists can
					// show cached lists first.
					if(type.equals("ListMemberships")){
	                	setTitle("ListMemberships"+":@"+userId);

	    	            if( loadTask == null )loadTask = new TwitterListsLoadTask(this,listView,account);
	    	            loadTask.execute(type,userId);

					}else if(type.equals("getUserListSubscriptions")){
	                	setTitle("UserListSubscriptions"+":@"+userId);
	                	if( loadTask == null )loadTask = new TwitterListsLoadTask(this,listView,account);
	                	loadTask.execute(type,userId);
					}else if(type.equals("getUserLists")){
				    	setTitle("UserLists"+":@"+userId);

				    	// When the current user's own lists are cached they are shown at once, and
				    	// a refresh runs unless NoReload is set; this path alone builds the task
				    	// with false as its fourth argument.
				    	if (AppHelper.getUserName( UserListListActivity.this ).equals(userId) 
				    			&& AppHelper.getInstance2().getUserListsForCurrent() != null) {

				    		table = AppHelper.getInstance2().getUserListsForCurrent();

							if (!noReload) {
		                		if( loadTask == null )loadTask = new TwitterListsLoadTask(this,listView,account,false);
		                		loadTask.execute(type,userId,""+accountNumber);
							}

							makeListButton.setVisibility(View.VISIBLE);

				    	} else {

				    		// For other users the per-account cache is shown when it holds rows;
				    		// with NoReload set, a load still runs when that cache is empty, for
				    		// example 0 rows starts a task and 5 rows does not.
				    		table = HamoooooonApplication.getInstance().getAllTimelines(accountNumber);
				    		if(table != null && table.size() > 0 ){
								// キャッシュをそのまま使う
							}else{
				    			table = new ArrayList<UserList>();
				    		}

				    		if(
				    				(table != null && table.size() == 0 )

							|| !noReload) {

		                		if( loadTask == null )loadTask = new TwitterListsLoadTask(this,listView,account);
		                		loadTask.execute(type,userId,""+accountNumber);
							}
							if( accountNumber != -1 ){
								makeListButton.setVisibility(View.VISIBLE);
							}else{
								makeListButton.setVisibility(View.GONE);
							}

				    	}
						// Owned lists come as one page, so the next-page button is hidden for
						// getUserLists.
						nextPageButton.setVisibility(View.GONE);
					}


	        	adapter = new UserListAdapter(this, R.layout.userlist_item, table);
	            listView.setAdapter(adapter);
	            // With no load task started, nothing more will arrive, so the loading footer is
	            // removed.
	            if( loadTask == null )msgListView.detachFooter();

		        if (listMemberId > 0) {
					loadMemberships();
				}
        	}catch (Exception e) {
        		e.printStackTrace();
        		Log.d("aaaaaa"," " +e.toString());
			}
    }

    /**
     * Progress is shown before the thread starts; the task is expected to call hideProgress when
     * it ends.
     */
    private void loadMemberships () {

		showProgress();

        Thread thread = new Thread(new LoadMembershipsTask(this));

		thread.start();
    }

    void createNewList(){
		TwitterPostBaseActivity.showCreateListDialog(UserListListActivity.this, callback,accountNumber,null);
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
        case R.id.close:
			finish();
			break;
        case R.id.next_page:
			loadNextPage();
		break;
        case R.id.make_list:
			createNewList();
		break;
		default:
		}
	}

    /**
     * Only the ListMemberships type pages; a new request is skipped while the current task runs.
     * It starts only when the last task returned a cursor above zero, and the new task replaces
     * loadTask, so the next call reads the next cursor.
     */
    public void loadNextPage() {
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING)
			return;

		if (type.equals("ListMemberships")) {
			if (loadTask != null) {
				long nextCursor = loadTask.getNextCursor();
				if (nextCursor > 0) {
					loadTask = new TwitterListsLoadTask(this,listView,account);
					loadTask.execute(type,userId,""+nextCursor);
				}
			}
		}
	}

	/**
	 * インテントを作成する。
	 * @param type 表示する一覧の種類
	 * @param id ユーザーID
	 * @return インテント
	 */
	public static Intent createIntent(String type, String id) {
		// The extras match what onCreate reads; without UserNum the account is found by the UserId
		// name.
		Intent intent = new Intent();
		intent.setClassName(
			"jp.velvitia.hamoooooon",
			"jp.velvitia.hamoooooon.UserListListActivity");
		intent.putExtra("UserId",id);
		intent.putExtra("Type",type);
		return intent;
	}

}
