/*
 * Shows one scrolling list of posts for whichever source the launching intent's "Type" extra
 * names, stored in listType. onCreate reads the extras and sets per-type flags for paging, account
 * merging and button visibility. It then builds a MessageListAdapter, attaches it to either the
 * list or the grid, and starts the first load through onTweetActionDone and loadPage. loadPage
 * branches on listType to configure and execute a FeedLoader that reports to loadListener. The
 * rows returned reach onItemsLoaded, which merges them and updates the paging state
 * (feedlyContinuation, instagramMaxId) that loadNextPage reads, together with flickrPage and the
 * adapter's rows, to ask for the next page. listType, adapter and loadTask are shared by nearly
 * every method, and loadPage starts nothing while hasPendingLoads reports a load in progress.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.FacebookError;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.velvitia.feedly.StreamOptions;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteNoteBook;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyElementId;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyUnreadCounts;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.notification.NotificationFetchTask;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Most behaviour branches on exact listType strings, so a list type added here must match the
 * string the intent builders put in "Type" (for example "Feedly.Entry.List" from
 * createFeedlyEntryListIntent) in every method that switches on it: onCreate, loadPage,
 * loadNextPage, onItemsLoaded and buildTitle.
 */
public class MessageWrapperListActivity extends TwitterPostBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Most recent loader; each loadPage branch replaces it. Some branches read getNextPage from
	 * the old loader before replacing it (Gplus, user timeline, album list), so setting this to
	 * null makes the next load start again from the first page.
	 */
	FeedLoader loadTask;

	MessageListView messageListView;
	PictureGridView pictureGrid;
	String appNetUserId;
	String replyParentPostId;
	AppNetAccount appNetAccount;
	String appNetSubType;

	/**
	 * Index chosen in the read-later filter dialog in onClick. getLaterQuery maps 0 to 3 to
	 * distinct queries and sends any other value to the "all" query. buildTitle uses it to index
	 * R.array.later_items, and getLaterReadsKey builds the cache key from it.
	 */
	int laterMode=0;

	public int getLaterMode() {
		return laterMode;
	}
	
	/**
	 * One cache key per filter mode; for example laterMode 1 gives "LaterReads_1". onCreate reads
	 * cached notes under this key, and a first-page read-later load passes it to the loader as
	 * "fileName", so each filter keeps its own list.
	 */
	public String getLaterReadsKey()
	{
		return "LaterReads_"+laterMode;
	}

	/**
	 * Every mode requires the HamoooooonAfterReading tag. Mode 1 adds the UnRead tag, mode 2
	 * excludes UnRead with a leading minus, and mode 3 adds the star tag. The result is passed as
	 * the "Query" param in the Evernote.readLater branch of loadPage.
	 */
	public String getLaterQuery()
	{
		String query;
		switch (laterMode) {
		case 0://all
			query="tag:HamoooooonAfterReading";
			break;
		case 1://unread
			query="tag:HamoooooonAfterReading tag:UnRead";
			break;
		case 2://read
			query="tag:HamoooooonAfterReading -tag:UnRead";
			break;
		case 3://starred
			query="tag:HamoooooonAfterReading tag:AfterReadingStar";
			break;
		default:
			query="tag:HamoooooonAfterReading";
			break;
		}
		return query;
	}
	TextView tempPictureText;
	EditText statusEdit;
	Handler handler8=new MessageWrapperHandler(this);
	BroadcastReceiver replyMessageReceiver=null;
	BroadcastReceiver replyReceiver=null;
	ProgressBar progressBar=null;	
	/**
	 * Read only through hasPendingLoads. While it is above zero, loadPage returns without starting
	 * anything.
	 */
	int loadingCount=0;
	View rootLayout=null;
	ListView timelineView=null;
	
	/**
	 * Acts only on the reply list. A tweet that answers a status already shown, and is not in the
	 * adapter itself, is inserted at the index of that parent, which pushes the parent down one
	 * place. For example, with the parent at index 4, the reply goes to 4 and the parent moves to
	 * 5. When the parent is not in the list, the tweet is not added.
	 */
	void doRetweetOrFavorite(PostItem item)
	{

		if(this.listType.equals("reply"))
		{
			if(item.isTweet())
			{
				long inrep=item.getTweet().getInReplyToStatusId();
				if (inrep>0)
				{
					if (adapter!=null)
					{
						// getPosition returns -1 only when the item is absent. The scan therefore
						// runs only for new tweets, so a tweet already in the list is not inserted
						// twice.
						int pos=adapter.getPosition(item);
						if (pos<0)
						{
							int count=adapter.getCount();
							for (int i=0;i<count;i++)
							{
								PostItem adtw=(PostItem)adapter.getItem(i);
								if(adtw.getId3()==inrep)
								{
									adapter.insert(item, i);
									break;
								}
							}			
						}
					}
				}
			}
		}
	}	
	private BroadcastReceiver createReplyMessageReceiver()
	{
		return new MessageUpdatedReceiver(this);
	}
	private BroadcastReceiver createReplyReceiver()
	{
		return new SerializedMessageReceiver(this);
	}
	/**
	 * Builds a menu according to which view it belongs to. Item ids reuse string resource ids, and
	 * onContextItemSelected here or in the superclass compares against those same ids. Any extra
	 * data an item needs travels in the Intent attached to that MenuItem. Views not matched here
	 * fall through to the superclass.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Stored before any branch so later handlers can locate the pressed row. For the button
		// views handled below there is no adapter row, and the value is null.
		contextMenuInfo=(AdapterView.AdapterContextMenuInfo) menuInfo;
		if (v.getId()==R.id.btn_feedly_command)
		{
			if (listType.equals("Feedly.Entry.List"))
			{
				menu.add(0,R.string.feedly_update_entry,0,getString(R.string.feedly_update_entry));
			}
			menu.add(0,R.string.feedly_get_subscriptions,0,getString(R.string.feedly_get_subscriptions));
			menu.add(0,R.string.options_menu_regist_feedly,0,getString(R.string.options_menu_regist_feedly));
			menu.add(0,R.string.feedly_setting,0,getString(R.string.feedly_setting));
			// Unread-only, category and tag entries appear only when a Feedly account resolves.
			// Their data comes from the counts and tags already cached in FeedlyPrefs, so opening
			// the menu sends no request.
			FeedlyAccount feedlyAccount=resolveFeedlyAccount();
			if (feedlyAccount!=null)
			{
				FeedlyPrefs prefs=new FeedlyPrefs(this, feedlyAccount);
				boolean unreadOnly = prefs.isUnreadEntry();
				menu.add(0,R.string.feedly_unread_only_change,0,getString(R.string.label_unread_only2)+":"+unreadOnly);
				FeedlyUnreadCounts unreadCounts = prefs.getUnreadCounts();
				if (unreadCounts!=null&&unreadCounts.getUnreadcounts()!=null)
				{
					for (FeedlyCategory category:unreadCounts.getUnreadcounts())
					{
						// Only ids that FeedlyElementId reports as categories are listed; other
						// unread-count entries are skipped. The label carries the count, so a
						// category with 12 unread shows as name(12).
						FeedlyElementId elementid=new FeedlyElementId(category.id); 
						if (elementid.isCategory())
						{
							MenuItem item = menu.add(0,R.string.feedly_open_category,0,elementid.getCategoryName()+"("+category.count+")");
							Intent intent=new Intent();
							intent.putExtra("FeedlyCategory",category);
							item.setIntent(intent);
						}
					}
				}
				
				List<FeedlyTag> tags = prefs.getTags();
				if (tags!=null)
				{
					for (FeedlyTag tag:tags)
					{
						// Uses the tag's label when it has one and the name from its id otherwise,
						// wrapped as Tag(...).
						MenuItem item = menu.add(0,R.string.feedly_open_tagstream,0,tag.label!=null?"Tag("+tag.label+")":"Tag("+tag.getIdName()+")");
						Intent intent=new Intent();
						intent.putExtra("FeedlyTag",tag);
						item.setIntent(intent);
					}
				}
				
			}
			menu.add(0,R.string.feedly_tag_list_move,0,getString(R.string.feedly_tag_list_move));
			menu.add(0,R.string.feedly_category_list_move,0,getString(R.string.feedly_category_list_move));
			if (listType.equals("Feedly.Entry.List"))
			{
				menu.add(0,R.string.feedly_add_bookmark,0,getString(R.string.feedly_add_bookmark));
			}
			menu.add(0,R.string.options_menu_stream_search_feedly,0,getString(R.string.options_menu_stream_search_feedly));
			
		}
		else if(v.getId()==R.id.adn_menu)
		{
			if (this.hasAccessToken())
			{
				// The header shows the username only when the stored access token matches a known
				// account; otherwise it shows the plain title.
				AppNetAccount account=HamoooooonApplication.getInstance().findAppNetAccountByToken(this.getAccessToken());
				if (account==null)
				{
					menu.setHeaderTitle("ADN Menu");
				}
				else
				{
					menu.setHeaderTitle("ADN Menu(@"+account.getUser().username+")");
				}
				MenuItem menuItem = menu.add(0,R.string.appnet_interaction,0,"Interaction List");
				Intent intent=new Intent();
				intent.putExtra("AccessToken", getAccessToken());
				menuItem.setIntent(intent);
				menu.add(0,R.string.edit_my_profile,0,getString(R.string.edit_my_profile));
				menu.add(0,R.string.appnet_global_stream,0,getString(R.string.appnet_global_stream));
				menu.add(0,R.string.appnet_unified_stream,0,getString(R.string.appnet_unified_stream));
				// Explore streams come from JSON cached in a preference. When nothing is cached,
				// loadExploreStreams starts a background fetch instead, so the Explore submenu can
				// appear only on a later opening of this menu.
				String exploreJson=PreferenceKey.AppNetExploreStreamsJson.getStringValue();
				if (exploreJson!=null&&exploreJson.length()>0)
				{
					Type listType=new AppNetExploreStreamListType(this).getType();
					@SuppressWarnings("unchecked")
					List<AppNetExploreStream> streams=(List<AppNetExploreStream>) new Gson().fromJson(exploreJson, listType);
					if (streams.size()>0)
					{
						// Each stream item carries its title and URL in its intent. The URL later
						// becomes the third loader argument of the AppNet.ExplorePosts branch of
						// loadPage.
						SubMenu subMenu = menu.addSubMenu("Explore Stream");
						for (AppNetExploreStream stream:streams)
						{
							MenuItem streamItem = subMenu.add(0,R.string.start_explore_stream,0,stream.title+" - "+stream.description);
							Intent streamIntent=new Intent();
							streamIntent.putExtra("Title",stream.title+" - "+stream.description);
							streamIntent.putExtra("Url", stream.url);
							streamItem.setIntent(streamIntent);
						}
					}
				}
				else
				{
					loadExploreStreams();
				}
				menu.add(0,R.string.appnet_me_files,0,getString(R.string.appnet_me_files));
				menu.add(0,R.string.appnet_me_mute_user,0,getString(R.string.appnet_me_mute_user));
				menu.add(0,R.string.appnet_user_search,0,getString(R.string.appnet_user_search));
				menu.add(0,R.string.appnet_me_block_user,0,getString(R.string.appnet_me_block_user));
			}
		}
		else if(v.getId()==R.id.tmp_picture_textview)
		{
			addMediaMenuItems((Menu) menu);
		}
		else if(v.getId()==R.id.btn_update)
		{
			if (this.listType.equals("tumblr_home"))
			{
				// Each count becomes a separate menu item. onContextItemSelected reads Num back
				// from the item's intent, defaulting to 20 if it is absent, and loads that many
				// dashboard posts.
				int[] numbers={ 60,80, 100, 120 , 160 , 200 };
				for (int num:numbers)
				{
					MenuItem item=menu.add(0,R.string.context_menu_tumblrupdate, 0,getString(R.string.context_menu_tumblrupdate)+num);
					Intent intent=new Intent();
					intent.putExtra("Num", num);
					item.setIntent(intent);
				}
			}
			else{
				// For lists other than the dashboard, no items are added and the long press just
				// reloads the first page.
				onTweetActionDone();
			}
		}
		else
		{
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	
	@Override
	public void onAppNetUserSelected(AppNetUser user) {
		if (adapter!=null)
		{
			List<PostItem> list=new ArrayList<>();
			int count=adapter.getCount();
			for (int i=0;i<count;i++)
			{
				PostItem item = adapter.getItem(i);
				if (item.getScreenName2().equals(user.getScreenName()))
				{
					list.add(item);
				}
			}
			for (PostItem item:list)
			{
				adapter.remove(item);
			}
		}
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if (item.getItemId()==R.string.feedly_update_entry)
		{
			// forceUpdate is true and the cursor is null, so the first page of the current stream
			// is fetched again.
			loadPage(null, null,null,null,null,null,null, true);
			return true;
		}
		else if(item.getItemId()==R.string.feedly_add_bookmark)
		{
			this.addBookmark();
			return true;
		}
		else if(item.getItemId()==R.string.context_menu_tumblrupdate)
		{
			int num=item.getIntent().getIntExtra("Num",20);
			// The count travels in loadPage's count argument. The tumblr_home branch attaches it
			// to the dashboard account with putIdLimit.
			this.loadPage((String)null,new Integer(num));
			return true;
		}
		else if (item.getItemId()==R.string.feedly_unread_only_change)
		{
			FeedlyAccount feedlyAccount=resolveFeedlyAccount();
			if (feedlyAccount!=null)
			{
				FeedlyPrefs prefs=new FeedlyPrefs(this, feedlyAccount);
				// Flips the stored unread-only option. It then clears the rows and drops loadTask
				// so the reload starts from the first page with the new filter, which the
				// Feedly.Entry.List branch of loadPage reads on each load.
				prefs.setUnreadEntry(!prefs.isUnreadEntry());
				this.loadTask=null;
				adapter.clear();
				updateTitle();
				onTweetActionDone();
			}
			return true;
		}
		else
		{
			return super.onContextItemSelected(item);
		}	
	}
	/**
	 * Called by loadPage before it dispatches. loadReplyMessages and loadReplyChain call
	 * onLoadFinished directly when a request is already pending, and onItemsLoaded calls it at its
	 * end, so a started load is matched by a finish even when nothing is sent.
	 */
	public void onOpenStarted()
	{
		// Posted with runOnUiThread because the reply loaders call these from worker threads.
		runOnUiThread(new IncrementProgressRunnable(this));
	}
	public void onLoadFinished() {
		runOnUiThread(new DecrementProgressRunnable(this));
	}
	/**
	 * Hands out the adapter's helper as the draft store; returns null until an adapter exists.
	 */
	@Override
	public TweetItemBinder getDraftStore() {
		if (adapter!=null)
		{
			return adapter.getHelper();
		}
		return null;
	}
	/**
	 * loadPage returns at once while this is true, so a second trigger during a load is dropped,
	 * not queued.
	 */
	boolean hasPendingLoads()
	{
		return this.loadingCount>0;
	}

	

	/**
	 * Posts the refresh to the UI thread so callers on worker threads can use it.
	 */
	@Override
	public void refreshTweetView(PostItem item) {
		runOnUiThread(new NotifyAdapterRunnable(this));
	}

	@Override
	public void onWebTextChanged(String tempText) {
		// Runs on the UI thread because view changes are not allowed from the calling thread.
		runOnUiThread(new RemoveCommentRunnable(this, tempText));
	}
	public void onStatusSent(PostItem item) {
		runOnUiThread(new MessageInserter(this, item));
	}


	@Override
	public String getListType() {
		return listType;
	}


	public void selectMessage(String messageId) {
		runOnUiThread(new MessageSelector(this, messageId));
	}


	/**
	 * Targets this activity by explicit class name. PostUrl is read by the tumblr_post_detail and
	 * instagram_post_detail branches of loadPage.
	 */
	public static Intent createListIntent(String listType,String postUrl)
	{
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type",listType);
		intent.putExtra("PostUrl", postUrl);
		return intent;
	}


	public void repositionMessage(PostItem item) {
		runOnUiThread(new MessageReposition(this, item));
	}


	@Override
	public View getContentView() {
		return rootLayout;
	}


	/**
	 * The long-click listener is reattached on each start. A failure, such as the grid not being
	 * set up because onCreate failed, is logged and does not throw.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try
		{
			pictureGrid.setOnItemLongClickListener(itemLongClickListener);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * These three intent flags decide what a row tap does in onItemClick. They are checked there
	 * in the order all-settings, bookmark, settings, so the first flag that is set wins.
	 */
	boolean isLoadSettingRequested()
	{
		Intent intent=this.getIntent();
		return intent.getBooleanExtra("LoadSetting", false);
	}
	boolean isLoadBookmarkRequested()
	{
		Intent intent=this.getIntent();
		return intent.getBooleanExtra("LoadBookmark", false);
	}
	boolean isLoadAllSettingRequested()
	{
		Intent intent=this.getIntent();
		return intent.getBooleanExtra("LoadAllSetting", false);
	}
	/**
	 * A position past the last row, or a row whose view type is -2, loads the next page instead of
	 * opening an item. In multi-select mode the tap toggles the row through its holder. Otherwise
	 * the launch flags are checked, then a Facebook feed item opens a new instance of this screen
	 * as fb_photos for its album, and any other item goes to handleItemClick. Errors are logged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		try {
			int visibility=adapter.getItemViewType(position);
			if(adapter.getCount()<=position)
			{
				this.loadNextPage(false);
			}
			else if(-2==visibility)
			{
				loadNextPage(false);
			}
			else
			{
				PostItem imageFolder=adapter.getItem(position);
				
				if(this.isMultiSelectMode())
				{
					Object obj=view.getTag();
					 if(obj instanceof TweetViewHolder)
					 {
						 TweetViewHolder holder=(TweetViewHolder)obj;
						 // performClick on the row's checkbox lets the checkbox's own listener
						 // record the selection. Grid cells have no checkbox, so they toggle
						 // through the helper instead.
						 holder.checkBox.performClick();
					 }
					 else if(obj instanceof GridViewHolder)
					 {
						 GridViewHolder holder=(GridViewHolder)obj;
						 adapter.getHelper().toggleSelection(imageFolder, holder);
					 }
				}
				else if(this.isLoadAllSettingRequested())
				{
					// Dialog 701 is shown before the import thread starts, and the import runs on
					// that thread so the UI thread is not blocked.
					this.showDialog(701);
					
					Thread thread=new Thread(new EvernoteImportTask(this,imageFolder));
					
					thread.start();
				}
				else if(this.isLoadBookmarkRequested()){
					
					this.showLoadBookmarkDialog(new ShareExporter(imageFolder));
					
					
				}
				else if(this.isLoadSettingRequested())
				{
					this.showLoadSettingDialog(new ShareExporter(imageFolder));
				}
				else
				{
					if (imageFolder.isFacebookFeed())
					{
						String albumId=imageFolder.getUniqueId();
						Intent intent=new Intent();
						intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
						intent.putExtra("Type", "fb_photos");
						intent.putExtra("AlbumId",albumId);
						// The title extra joins the item's text and display name. buildTitle uses
						// it in preference to the generic "Facebook Photos" label.
						intent.putExtra("Title",imageFolder.getRawText()+":"+imageFolder.getDisplayName2());
						this.startActivity(intent);
					}
					else
					{
						handleItemClick(imageFolder,true);
					}					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View getExtraPanelView()
	{
		return this.getEditContainer();
	}
	
	private FrameLayout editContainer=null;

	/**
	 * Lookup is lazy and repeats while the result is null. Calling it before setContentView finds
	 * nothing and leaves the field null, so a later call can still succeed.
	 */
	public FrameLayout getEditContainer()
	{
		if (editContainer==null)
		{
			this.findEditContainer();
		}
		return editContainer;
	}

	public void findEditContainer()
	{
		editContainer=(FrameLayout) this.findViewById(HamoooooonApplication.getInstance().getDataManager().getEditLayoutId());
	}
	/* Applies the Feedly display format to the list */
	void applyFeedFormat()
	{
		try
		{
			// With no account or prefs the format stays TITLE_ONLY. A prefs value replaces it,
			// possibly with null.
			FeedlyAccount feedlyAccount=resolveFeedlyAccount();
			String feedFormat="TITLE_ONLY";
			if (feedlyAccount!=null)
			{
				FeedlyPrefs prefs=getFeedlyPrefs(feedlyAccount);
				if (prefs!=null)
				{
					feedFormat=prefs.getFeedFormat();
				}
			}
			// TITLE_ONLY limits each row to 2 lines. Any other format, including null, lifts the
			// limit to Integer.MAX_VALUE. onCreate uses -1 for the same unlimited case.
			int maxLines=(feedFormat!=null&&feedFormat.equals("TITLE_ONLY"))?2:Integer.MAX_VALUE;
			adapter.getHelper().setMaxLines(maxLines);
			adapter.getHelper().setDisplayMode(feedFormat);
			adapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {	 	
		try{

			super.onResume();
			try
			{
				// A Feedly account whose finish flag is set closes the screen before any other
				// resume work runs.
				FeedlyAccount feedlyAccount=getFeedlyAccount();
				if (feedlyAccount!=null)
				{
					if (feedlyAccount.isFinishFlag())
					{
						this.finish();
						return;
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// When the flag is set, the feed format is reapplied once on resume and the flag is
			// cleared, so the work is not repeated on later resumes.
			if (this.pendingAccountRefresh)
			{
				this.applyFeedFormat();
				pendingAccountRefresh=false;
			}
			// Feedly rows are selectable only while the screen is resumed; onPause turns this off
			// again.
			if (this.feedlyEnabled)
			{
				adapter.setSelectable(true);
			}
			this.updatePanelVisibility();
			
			setGesture(pictureGrid);
			
			// Refreshes the attachment label and previews in case attachments changed while the
			// screen was hidden.
			onPostPopdown();
			// The home feed starts a background sync when no Facebook user id is known, whether
			// null or empty.
			if (this.listType!=null&&this.listType.equals("fb_me_home")) {
				String token = HamoooooonApplication.getInstance().getFacebookId();
				if (token == null || token.length() == 0) {
					HamoooooonApplication.getInstance().startBackgroundSync();	
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPostPopdown()
	{
		// Picks the label text: the send-picture string when hideTitle is set, otherwise the
		// template filled with the attachment count (for example 2 for two attachments). With
		// neither, the label is hidden.
		boolean showText=false;
		if(hideTitle)
		{
			tempPictureText.setText(R.string.btn_send_picture);
			showText=true;
		}
		else if(hasAttachments())
		{
			String template=this.getString(R.string.btn_temp_picture);
			String str=String.format(template,getAttachments().size());
			tempPictureText.setText(str);
			showText=true;
		}
		if(showText)
		{
			tempPictureText.setVisibility(View.VISIBLE);
		}
		else
		{
			tempPictureText.setVisibility(View.GONE);
		}
		try
		{
			// Preview errors are caught on their own so they cannot stop the label update above.
			this.refreshImagePreviews();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	@Override
	protected void onPostSucceeded()
	{
		
		// After a successful post the input panel is closed.
		togglePanel(false);
		
	}
	@Override
	public void afterTextChanged(Editable s)
	{
		super.afterTextChanged(s);
		try
		{
			int length=s.length();
			// lastEditLength starts at -1, so the first change always registers. After that, only
			// a change in length counts. The panel opens for a nonzero length; clearing the text
			// never closes it here.
			if(lastEditLength<0||(length!=lastEditLength))
			{
				lastEditLength = length;
				if(length!=0){
					this.togglePanel(true);
				}
				
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public TextView getCounterView() {
		return editLengthView;
	}

		@Override
	public boolean allowsMediaPreview() {
		// True only for the read-later list. This decides whether the change-view button acts as
		// the read/unread filter (onCreate, onClick) and whether onItemsLoaded replaces rows for a
		// first page.
		return (listType!=null&&this.listType.equals("Evernote.readLater"));
	}
		
	public boolean hasAccountSelector() {
		return true;
	}

	public boolean isShowAllAccounts() {
		return showAllAccounts;
	}

	public boolean isMergeAccounts() {
		return mergeAccounts;
	}	
	/**
	 * Handles the rows returned by a load task. When merging or showing all
	 * accounts, only items that pass StringUtils.matchesFilter are kept. It then updates the
	 * paging tokens, adds the rows to the adapter and ends the loading state. Every path finishes
	 * with onLoadFinished and updateTitle.
	 */
	public void onItemsLoaded(List<PostItem> messageList)
	{
		// subList receives the rows that pass StringUtils.matchesFilter when merging or showing
		// all accounts. Otherwise it is the incoming list itself.
		List<PostItem> subList=new ArrayList<>();
		if (mergeAccounts||showAllAccounts)
		{
			for (PostItem item:messageList)
			{
				if (StringUtils.matchesFilter(this.getActivity(),item, false,showAllAccounts,mergeAccounts, false,false))
				{
					subList.add(item);
				}
			}
		}
		else
		{
			subList=messageList;
		}
		// Only a first read-later page carries the fileName param (see loadPage). A non-empty
		// result therefore replaces the rows shown, including those restored from the cache in
		// onCreate, while later pages carry lastGuid and append.
		if(allowsMediaPreview()&&this.loadTask!=null&&(this.loadTask.getParam("fileName") !=null)&&messageList.size()>0){
			adapter.clear();
		}
		if (this.listType.equals("Feedly.Entry.List"))
		{
			// The continuation token is taken only while the loader reports more pages.
			// loadNextPage sends feedlyContinuation as the cursor of the next Feedly request.
			if (loadTask!=null&&!loadTask.isExhausted())
			{
				this.feedlyContinuation=loadTask.getPageToken();
			}
		}
		else if(this.listType.equals("InstagramTagRecent"))
		{
			// Keeps the smallest next-page id seen. The first value is taken as it is, a null next
			// page resets it to null, and a numerically smaller id replaces it. For example,
			// holding 500: a result of 420 gives 420, and 610 leaves 500.
			if (instagramMaxId==null)
			{
				instagramMaxId=loadTask.getNextPage();
			}
			else if(loadTask.getNextPage()==null)
			{
				instagramMaxId=null;
			}
			else if(Long.parseLong(instagramMaxId)>Long.parseLong(loadTask.getNextPage()))
			{
				instagramMaxId=loadTask.getNextPage();
			}
		}
		// A loader error shows a short toast, but the rows that did arrive are still processed
		// below.
		if (loadTask!=null&&loadTask.hasError()){
			AppHelper.showNotification(this, getString(R.string.toast_fail_get_message),Toast.LENGTH_SHORT);
		}
		// These list types merge into the existing adapter and keep the scroll position. Any other
		// type gets a new adapter that replaces all rows shown.
		if(this.listType.equals("fb_search_post")||this.listType.equals("InstagramTagRecent")||this.listType.equals("FacebookComment")
				||this.listType.equals("tumblr_home")||this.listType.equals("instagram_user_recent")
				||this.listType.equals("instagram_my_liked")||this.listType.equals("instagram_post_detail")
				||this.listType.equals("tumblr_blog_posts")||this.listType.equals("tumblr_queue_posts")
				||this.listType.equals("Flickr.PhotoList")||this.listType.equals("Flickr.CommentList")
				||this.listType.equals("Flickr.PhotoSearch")||this.listType.equals("tumblr_user_likes")
				||this.listType.equals("instagram_home")||this.listType.equals("tumblr_tag_posts")
				||this.listType.equals("tumblr_post_detail")
				||this.listType.equals("tumblr_note_list")
				||this.listType.equals("fb_photos")||this.listType.equals("user_feed")
				||this.listType.equals("fb_me_home")
				||this.listType.equals("Evernote.findNotes")||this.listType.equals("Evernote.readLater")
				||this.listType.equals("AppNet.HomeStream")
				||this.listType.equals("AppNet.UserPosts")
				||this.listType.equals("AppNet.MentionPosts")
				||this.listType.equals("AppNet.PostList") 
				||this.listType.equals("Gplus.Activity.List")
				||this.listType.equals("Feedly.Entry.List")
				||this.listType.equals("Feedly.Feed.List")
				||this.listType.equals("AppNet.ReplyList")
				||this.listType.equals("fb_albumlist")
				||this.listType.equals("Gplus.Activity.List")
				||this.listType.equals("getUserTimeline")
		){
			// Counts rows that were actually new. When a new adapter is created, this is set to 1,
			// so in that case only an empty incoming list can trigger the empty state.
			int count_get=0;
			if (adapter==null)
			{
				
				adapter=new MessageListAdapter(this,R.layout.tweet_item,subList);
				adapter.selectable=showAllAccounts;
				adapter.checkable=mergeAccounts;
				adapter.setExpanded(this.includeReplies);
				this.attachAdapter();
				count_get=1;
			}
			else{
				try{
					// The first visible position and its pixel offset from the top are saved
					// before merging and restored after, so rows appended or reinserted do not
					// move what the user is reading.
					int position=timelineView.getFirstVisiblePosition();
					int top=0;
					if(timelineView.getChildAt(0)!=null)
					{
						top=timelineView.getChildAt(0).getTop();
					}
					if(this.listType.equals("tumblr_user_likes"))
					{
						// Liked posts are only appended, skipping any row the adapter already
						// holds (getPosition is -1 only for absent rows).
						for(PostItem postItem:subList)
						{
							if(adapter.getPosition(postItem)<0)
							{
								adapter.add(postItem);
								count_get++;
							}
						}
					}
					else if(this.listType.equals("FacebookComment"))
					{
						// New comments are appended. A comment already shown is removed and
						// reinserted at its old index, which swaps in the new object without
						// moving it.
						for(PostItem postItem:subList)
						{
							int pos=adapter.getPosition(postItem);
							if(pos<0)
							{
								adapter.add(postItem);
								count_get++;
							}
							else{
								adapter.remove(postItem);
								adapter.insert(postItem, pos);
							}
						}
					}
					else
					{
						// The return value of mergeItems is taken as the number of new rows for
						// the empty-state check below.
						count_get=adapter.mergeItems(subList);		
					}
					timelineView.setSelectionFromTop(position, top);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			// A page with no rows, or with no new rows, while the loader does not report itself
			// exhausted leads to showEmptyState.
			if ((messageList.size()==0||count_get==0)&&(loadTask==null||!loadTask.isExhausted()))
			{
				showEmptyState();
			}
		}
		else
		{
			// Types outside the list above show only the latest result; account flags and the
			// expanded state are copied onto the new adapter before it is attached.
			adapter=new MessageListAdapter(this,R.layout.tweet_item,subList);
			adapter.selectable=showAllAccounts;
			adapter.checkable=mergeAccounts;
			adapter.setExpanded(this.includeReplies);
			this.attachAdapter();
		}
		// Every path through this method ends the loading state and rebuilds the title. The title
		// can depend on the loaded rows or on the loader's counts.
		this.onLoadFinished();
		this.updateTitle();
	}
	/**
	 * For the user timeline only reloadAllowed is cleared, so the next loadNextPage(true) does
	 * nothing until a call with refresh false resets it. Other lists drop the footer and clear the
	 * load-more listener, then onAccountChanged refreshes the views. The listener check means that
	 * second part runs at most once until a listener is set again.
	 */
	void showEmptyState()
	{
		if(listType!=null&&listType.equals("getUserTimeline"))
		{
			reloadAllowed=false;
		}
		else
		{
			messageListView.detachFooter();
			if(adapter!=null&&adapter.getLoadMoreListener()!=null)
			{
				adapter.setLoadMoreListener((View.OnClickListener) null);
				onAccountChanged();
			}
		}
	}
	@Override
	public ListAdapter getCurrentAdapter() {
		return adapter;
	}	
	@Override
	public AbsListView getListView()
	{
		// Returns whichever view currently shows the adapter. This depends on gridMode, which
		// setViewType and onCreate set.
		return gridMode?pictureGrid:this.getTimelineListView();
	}
	@Override
	public AdapterView getAdapterView()
	{
		return gridMode?pictureGrid:this.getTimelineListView();
	}	
	/**
	 * Only fields change: TypeGrid3 gives 3 columns and TypeGrid6 gives 6. Other values leave
	 * gridMode and gridColumns as they were but still store viewType. The visible views change
	 * only when attachAdapter runs next.
	 */
	void setViewType(ViewType viewType)
	{
		switch(viewType)
		{
		case TypeList:
			gridMode=false;
			break;
		case TypeGrid3:
			gridMode=true;
			gridColumns=3;
			break;
		case TypeGrid6:
			gridMode=true;
			gridColumns=6;
			break;
		default:
			break;
		}
		this.viewType=viewType;
	}
	void scrollToPosition(int position)
	{
		try
		{
			if (gridMode)
			{
				pictureGrid.setSelection(position);
			}
			else
			{
				this.timelineView.setSelection(position);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	int getFirstVisiblePosition2()
	{
		// Stays -1 when the lookup throws, for example when the view is missing.
		int position=-1;
		try
		{
			if (gridMode)
			{
				position=pictureGrid.getFirstVisiblePosition();
			}
			else
			{
				position=timelineView.getFirstVisiblePosition();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return position;
	}
	public void showViewChangeDialog()
	{
		// stringList holds the keys given to the click listener and infoList the labels shown.
		// Both must stay in the same order, because the dialog reports only the index that was
		// tapped.
		ArrayList<String> stringList=new ArrayList<>();
		ArrayList<String> infoList=new ArrayList<>();
		stringList.add("ListView");infoList.add("ListView");
		stringList.add("Grid3");infoList.add("3x3");
		stringList.add("Grid6");infoList.add("6x6");
		if(infoList.size()>0)
		{
			String[] infoArray=infoList.toArray(new String[0]);
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("Change View").setItems(infoArray,new ViewTypeClickListener(this,stringList))
			.show();
				
		}
	}

	/**
	 * viewType starts as the list; onCreate and setViewType change it.
	 */
	ViewType viewType=ViewType.TypeList;
	/**
	 * Set to request a one-time applyFeedFormat on the next onResume.
	 */
	boolean pendingAccountRefresh=false;
	/* Attaches the adapter to either the grid or the list */
	void attachAdapter()
	{
		// The adapter is removed from the view it leaves before the other view takes it, so only
		// one view shows it at a time. The grid branch first copies the screen width and column
		// count onto the adapter and the grid.
		adapter.hideThumbnails=imageOnly;
		if(gridMode)
		{
			this.timelineView.setAdapter(null);
			
			adapter.gridWidth=screenWidth;
			adapter.gridMode=true;
			adapter.gridCount=gridColumns;
			this.pictureGrid.setNumColumns(this.gridColumns);
			pictureGrid.setAdapter(adapter);
			pictureGrid.setVisibility(View.VISIBLE);
			this.timelineView.setVisibility(View.GONE);
		}
		else
		{
			pictureGrid.setAdapter(null);
			adapter.gridMode=false;
			this.timelineView.setAdapter(adapter);
			pictureGrid.setVisibility(View.GONE);
			this.timelineView.setVisibility(View.VISIBLE);
		}
	}
	BroadcastReceiver createAppNetPostReceiver()
	{
		return new AppNetPostReceiver(this);
	}
	
	/**
	 * Reruns the account filter over the current rows. The rows are copied out before clear,
	 * because clear empties the adapter that onItemsLoaded refills.
	 */
	@Override
	protected void onInputReady()
	{
		try
		{
			// Only merged or all-account lists filter rows, so other lists are left untouched.
			if (this.mergeAccounts||this.showAllAccounts)
			{
				if (adapter!=null)
				{
					int count=adapter.getCount();
					ArrayList<PostItem> itemList=new ArrayList<>(); 
					for (int i=0;i<count;i++)
					{
						itemList.add(adapter.getItem(i));
					}
					adapter.clear();
					this.onItemsLoaded(itemList);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public boolean isFlickrFavoriteList()
	{
		return getIntent().getBooleanExtra("FlickrFavlist", false);
	}

	public boolean isReplyList()
	{
		// Null-safe, unlike the Flickr checks below, which assume listType is set (onCreate
		// replaces a null type with "").
		return listType!=null&&listType.equals("reply");
	}

	public boolean isFlickrCommentList()
	{
		return listType.equals("Flickr.CommentList");
	}

	public boolean isFlickrPhotoList()
	{
		return listType.equals("Flickr.PhotoList")||listType.equals("Flickr.PhotoSearch");
	}

	public boolean isAppNetMeFiles()
	{
		// Null-safe because appNetSubType is set only for AppNet.PostList.
		return appNetSubType!=null?appNetSubType.equals("AppNet.ExploreMeFiles"):false;
	}

	public String getSnapshotTitle()
	{
		// Wraps the current title, for example "Snapshot(Tumblr Dashboard)".
		return "Snapshot("+buildTitle()+")";
	}

	void updateTitle()
	{
		setTitle(buildTitle());
	}

	String buildTitle()
	{
		String title=getIntent().getStringExtra("Title");
		if (title==null)
		{
			title="";
			if (!HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.SECRET_MYUSER_NAME))
			{
				String screenName=AppHelper.getUserName(this);
				if (screenName!=null&&screenName.length()>0)
				{
					title="@"+AppHelper.getUserName(this)+":";
				}
			}
			if (listType!=null)
			{
				if (listType.equals("reply"))
				{
					title=getString(R.string.conversation_title);
				}
				else if (listType.equals("FacebookComment"))
				{
					// Uses the loader's count once a load has produced one, else the CommentCount
					// extra if it is positive, else a bare label.
					if (loadTask!=null&&loadTask.getCount()!=0)
					{
						title="Facebook Comment:"+loadTask.getCount();
					}
					else
					{
						int commentCount=getIntent().getIntExtra("CommentCount", 0);
						if (commentCount>0)
						{
							title="Facebook Comment:"+commentCount;
						}
						else
						{
							title="Facebook Comment";
						}
					}
				}
				else if (listType.equals("instagram_user_recent"))
				{
					title="Instagram User:"+getIntent().getStringExtra("UserName");
				}
				else if (listType.equals("instagram_post_detail"))
				{
					title="Instagram";
				}
				else if (listType.equals("instagram_my_liked"))
				{
					title="Instagram My Liked Feed";
				}
				else if (listType.equals("instagram_home"))
				{
					title="Instagram Home";
				}
				else if (listType.equals("InstagramComment"))
				{
					title="Instagram Comment";
				}
				else if (listType.equals("fb_search_post"))
				{
					title="Facebook Search";
				}
				else if (listType.equals("fb_me_home"))
				{
					// The account name comes from the cached profile JSON. A missing value or any
					// parse error falls back to the plain label.
					String meJson=PreferenceKey.FacebookMeJson.getStringValue();
					if (meJson!=null&&meJson.length()>0)
					{
						try
						{
							title="Facebook HOME("+com.facebook.android.Util.parseJson(meJson).getString("name")+")";
						}
						catch(FacebookError ex)
						{
							ex.printStackTrace();
							title="Facebook HOME";
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							title="Facebook HOME";
						}
					}
					else
					{
						title="Facebook HOME";
					}
				}
				else if (listType.equals("fb_photos"))
				{
					title="Facebook Photos";
				}
				else if (listType.equals("AppNet.ReplyList"))
				{
					title="AppNet reply";
				}
				else if (listType.equals("AppNet.PostList"))
				{
					if (appNetSubType.equals("AppNet.UserPosts"))
					{
						// For user posts the title takes the names from the first row, so it
						// changes once the first page arrives and updateTitle runs at the end of
						// onItemsLoaded.
						if (adapter!=null&&adapter.getCount()>0)
						{
							PostItem item=adapter.getItem(0);
							title=item.getDisplayName2()+"(@"+item.getScreenName2()+") Posts";
						}
						else
						{
							title="AppNet User Posts";
						}
					}
					else if (appNetSubType.equals("AppNet.StarPosts"))
					{
						title="AppNet Star Posts";
					}
					else if (appNetSubType.equals("AppNet.TagPosts"))
					{
						title="AppNet Tag Search";
					}
					else if (appNetSubType.equals("AppNet.GlobalPosts"))
					{
						title="Global Stream";
					}
					else if (appNetSubType.equals("AppNet.UnifiedPosts"))
					{
						title="User Unified Stream";
					}
					else if (appNetSubType.equals("AppNet.ExplorePosts"))
					{
						title="Explore Stream";
					}
					else if (appNetSubType.equals("AppNet.ExploreMeFiles"))
					{
						title="Me Files";
					}
				}
				else if (listType.equals("AppNet.MentionPosts"))
				{
					title="AppNet Mention Posts";
				}
				else if (listType.equals("AppNet.HomeStream"))
				{
					if (appNetAccount!=null)
					{
						title="AppNet Home(@"+appNetAccount.getUser().username+")";
					}
					else
					{
						title="AppNet Home";
					}
				}
				else if (listType.equals("Evernote.readLater"))
				{
					// The filter names come from the same array the filter dialog shows, indexed
					// by laterMode, with the note count added once a load has one.
					String[] laterItems=getResources().getStringArray(R.array.later_items);
					if (loadTask!=null&&loadTask.getCount()!=0)
					{
						title=laterItems[getLaterMode()]+"("+loadTask.getCount()+")";
					}
					else
					{
						title=laterItems[getLaterMode()];
					}
				}
				else if (listType.equals("Evernote.findNotes"))
				{
					String query=getIntent().getStringExtra("Query");
					if (query!=null)
					{
						title="Search:"+query;
					}
					else
					{
						title="Evernote findnotes";
					}
				}
				else if (listType.equals("fb_albumlist"))
				{
					title=getString(R.string.label_facebook_albumlist);
				}
				else if (listType.equals("tumblr_blog_posts"))
				{
					title=getIntent().getStringExtra("HostName");
				}
				else if (listType.equals("Flickr.PhotoSearch"))
				{
					title="Flickr Search List ";
				}
				else if (listType.equals("Flickr.CommentList"))
				{
					title="Flickr Comment List";
				}
				else if (listType.equals("Feedly.Entry.List"))
				{
					String streamId=getStreamId();
					// The stream name comes from parsing the stream id. A search query extra is
					// appended after another colon.
					title="Feedly:"+new FeedlyElementId(streamId).getName();
					String query=getIntent().getStringExtra("Query");
					if (query!=null)
					{
						title=title+":"+query;
					}
				}
				else if (listType.equals("Feedly.Feed.List"))
				{
					title="Feedly Feed List";
				}
				else if (listType.equals("Gplus.Activity.List"))
				{
					if (getGPlusQuery()!=null)
					{
						title="google plus search:"+getGPlusQuery();
					}
					else
					{
						title="google plus user list";
					}
				}
				else if (listType.equals("getUserTimeline"))
				{
					title="Twitter User List @"+getIntent().getStringExtra("UserId");
				}
				else if (listType.equals("Flickr.PhotoList"))
				{
					if (isFlickrFavoriteList())
					{
						title="Flickr Favorite List ";
					}
					else
					{
						title="Flickr Photo List ";
					}
				}
				else if (listType.equals("tumblr_queue_posts"))
				{
					title="Queue "+getIntent().getStringExtra("HostName");
				}
				else if (listType.equals("tumblr_home"))
				{
					title="Tumblr Dashboard";
				}
				else if (listType.equals("tumblr_note_list"))
				{
					title="Tumblr Note List";
				}
				else if (listType.equals("tumblr_user_likes"))
				{
					title="Tumblr likes";
					if (loadTask!=null&&loadTask.getTotal()>0)
					{
						title="Tumblr likes(Count:"+loadTask.getTotal()+")";
					}
				}
				else if (listType.equals("tumblr_post_detail"))
				{
					title="Tumblr";
				}
				else if (listType.equals("tumblr_tag_posts"))
				{
					title="Tumblr Tag:"+getIntent().getStringExtra("Tag");
				}
				else if (listType.equals("InstagramTagRecent"))
				{
					title="Instagram Tag:"+getIntent().getStringExtra("Tag");
				}
				else if (listType.equals("user_feed"))
				{
					title="Facebook User Feed";
				}
				else if (listType.equals("getHomeTimelineMulti"))
				{
					String timelineTitle=title+"Timeline(";
					if (postAccounts!=null)
					{
						// Each account adds its own timeline title if it has one, else its user
						// name if found, each followed by a space. Accounts with neither add
						// nothing.
						for (PostAccount account:postAccounts)
						{
							String multiTimelineTitle=account.getMultiTimelineTitle();
							if (multiTimelineTitle!=null)
							{
								timelineTitle=timelineTitle+multiTimelineTitle+" ";
								continue;
							}
							String userName=AppHelper.getUserName(this, account.getUserNum());
							if (userName!=null)
							{
								timelineTitle=timelineTitle+userName+" ";
							}
						}
					}
					title=timelineTitle+")";
				}
			}
		}
		return title;
	}

	@Override
	void onTweetActionDone()
	{
		// A null cursor means the first page for every list type.
		loadPage((String)null);
	}

	/**
	 * Overload chain: each overload fills the next parameter with null until the eight-argument
	 * loadPage is reached with forceUpdate false. Pass an explicit cast such as (String)null when
	 * several overloads could match.
	 */
	void loadPage(String cursor)
	{
		loadPage(cursor,(Integer)null);
	}

	void loadPage(String cursor,Integer count)
	{
		loadPage(cursor,count,null,null);
	}

	public boolean isAppNetList()
	{
		return isAppNetStream;
	}

	public void loadConversation(twitter4j.Status status)
	{
		twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(this);
		// The search runs on a new thread so the network call stays off the UI thread.
		new Thread(new ReplySearchLoader(this, status, twitter)).start();
	}

	public void loadReplyMessages()
	{
		// The parent id comes from the intent, with -1 when absent. Unlike loadReplyChain, this
		// does not set requestPending itself.
		long parentStatusId=getIntent().getLongExtra("ParentStatusId", -1L);
		twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(this);
		// With a request already pending nothing is sent, and onLoadFinished balances the
		// onOpenStarted that loadPage issued.
		if (requestPending)
		{
			onLoadFinished();
		}
		else
		{
			new Thread(new ConversationLoader(this, parentStatusId, twitter)).start();
		}
	}

	public void loadReplyChainFromIntent()
	{
		// The first call of the chain starts from the parent status named in the intent.
		// loadNextPage continues from the last row's parent with first set to false.
		loadReplyChain(getIntent().getLongExtra("ParentStatusId", -1L), true);
	}

	public void loadReplyChain(long statusId,boolean first)
	{
		twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(this);
		if (requestPending)
		{
			onLoadFinished();
		}
		else
		{
			// Set before the thread starts, so loadNextPage and further chain requests are refused
			// while this request is marked pending.
			requestPending=true;
			new Thread(new AncestorLoader(this, statusId, twitter, first)).start();
		}
	}

	void loadPage(String cursor,Integer count,Integer limit,Integer offset)
	{
		loadPage(cursor,count,limit,offset,null);
	}

	void loadPage(String cursor,Integer count,Integer limit,Integer offset,Integer before)
	{
		loadPage(cursor,count,limit,offset,before,null);
	}

	void loadPage(String cursor,Integer count,Integer limit,Integer offset,Integer before,String maxId)
	{
		loadPage(cursor,count,limit,offset,before,maxId,null);
	}

	/**
	 * includeAll is false in grid mode and when inline thumbnails are on, and true otherwise. For
	 * example, list mode with inline view disabled gives true. With no adapter yet, the loader
	 * keeps its default.
	 */
	final FeedLoader createLoadTask()
	{
		FeedLoader task=new FeedLoader(this, loadListener);
		if (adapter!=null)
		{
			boolean thumbnailOnly=adapter.getHelper().isInlineViewEnabled();
			task.setIncludeAll(!(gridMode?true:thumbnailOnly));
		}
		return task;
	}

	/**
	 * The Query variant below adds search text. loadPage passes that text to
	 * setSearchContinuation, and buildTitle and addBookmark add it to the title and the bookmark.
	 */
	public static Intent createFeedlyEntryListIntent(FeedlyAccount account,String streamId)
	{
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "Feedly.Entry.List");
		intent.putExtra("FeedlyAccount", account);
		intent.putExtra("StreamId", streamId);
		return intent;
	}

	public static Intent createFeedlyEntryListIntent(FeedlyAccount account,String streamId,String query)
	{
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "Feedly.Entry.List");
		intent.putExtra("FeedlyAccount", account);
		intent.putExtra("StreamId", streamId);
		intent.putExtra("Query", query);
		return intent;
	}

	/**
	 * Feeds travel as a JSON string in the intent. The Feedly.Feed.List branch of loadPage passes
	 * that string to the loader unchanged. A null list leaves the extra absent.
	 */
	public static Intent createFeedlyFeedListIntent(FeedlyAccount account,List<FeedlyFeed> feeds,boolean isSearch)
	{
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "Feedly.Feed.List");
		intent.putExtra("FeedlyAccount", account);
		intent.putExtra("isSearch", isSearch);
		if (feeds!=null)
		{
			intent.putExtra("FeedlyFeedList", new Gson().toJson(feeds));
		}
		return intent;
	}

	/**
	 * Reuses this screen for another stream. The id is written back into the activity's own
	 * intent, so later reads of StreamId by buildTitle, loadPage and addBookmark see the new
	 * stream. loadTask and the continuation are cleared so paging restarts at the first page.
	 */
	@Override
	public void openFeedlyCategory(FeedlyCategory category)
	{
		getIntent().putExtra("StreamId", category.id);
		loadTask=null;
		feedlyContinuation=null;
		adapter.clear();
		updateTitle();
		onTweetActionDone();
	}

	@Override
	public void openFeedlyTag(FeedlyTag tag)
	{
		// Same steps as openFeedlyCategory, with the tag's id as the stream.
		getIntent().putExtra("StreamId", tag.id);
		loadTask=null;
		feedlyContinuation=null;
		adapter.clear();
		updateTitle();
		onTweetActionDone();
	}

	void loadPage(String cursor,Integer count,Integer limit,Integer offset,Integer before,String maxId,String until)
	{
		loadPage(cursor,count,limit,offset,before,maxId,until,false);
	}

	/**
	 * Builds and runs the loader for listType. The guard returns before onOpenStarted, so a
	 * skipped call changes no progress state. cursor is a before-id, max-id, comment cursor, guid
	 * or continuation depending on the type; limit and offset are counts; before is used only by
	 * tag posts; until is a Unix-seconds string for Facebook feeds.
	 */
	void loadPage(String cursor,Integer count,Integer limit,Integer offset,Integer before,String maxId,String until,boolean forceUpdate)
	{
		if (hasPendingLoads())
		{
			return;
		}
		onOpenStarted();
		if (listType.equals("getHomeTimelineMulti"))
		{
			loadTask=createLoadTask();
			// The multi timeline hands the loader the accounts parsed in onCreate from MultiUser,
			// MultiUserStr or MultiPostAccountList.
			loadTask.setAccounts(postAccounts);
			loadTask.execute(new String[]{"getHomeTimelineMulti"});
		}
		else if (listType.equals("ReplyMessageList"))
		{
			loadReplyMessages();
		}
		else if (listType.equals("reply"))
		{
			loadReplyChainFromIntent();
		}
		else if (listType.equals("InstagramTagRecent"))
		{
			String tag=getIntent().getStringExtra("Tag");
			loadTask=createLoadTask();
			loadTask.execute(new String[]{"InstagramTagRecent", tag, maxId});
		}
		else if (listType.equals("InstagramComment"))
		{
			String messageId=getIntent().getStringExtra("MessageId");
			loadTask=createLoadTask();
			loadTask.execute(new String[]{"InstagramComment", messageId});
		}
		else if (listType.equals("FacebookComment"))
		{
			String messageId=getIntent().getStringExtra("MessageId");
			loadTask=createLoadTask();
			if (cursor!=null)
			{
				// The comment cursor comes from loadNextPage, which scans back for the last row
				// that has one.
				loadTask.putParam("PostIdCursor", cursor);
			}
			loadTask.execute(new String[]{"FacebookComment", messageId});
		}
		else if (listType.equals("Flickr.PhotoSearch"))
		{
			String query=getIntent().getStringExtra("Query");
			String userId=getIntent().getStringExtra("UserId");
			String tag=getIntent().getStringExtra("Tag");
			loadTask=createLoadTask();
			if (query!=null)
			{
				loadTask.putParam("Query", query);
			}
			if (userId!=null)
			{
				loadTask.putParam("UserId", userId);
			}
			if (tag!=null)
			{
				loadTask.putParam("Tag", tag);
			}
			// The page number is sent as text. loadNextPage raises flickrPage before calling here,
			// and the first load uses its start value of 1.
			loadTask.putParam("Page", ""+flickrPage);
			loadTask.execute(new String[]{"FlickrSearchPhotos"});
		}
		else if (listType.equals("Flickr.CommentList"))
		{
			String postId=getIntent().getStringExtra("FlickrPostId");
			loadTask=createLoadTask();
			loadTask.execute(new String[]{"FlickrGetComments", postId});
		}
		else if (listType.equals("Feedly.Feed.List"))
		{
			FeedlyAccount account=getFeedlyAccount();
			loadTask=createLoadTask();
			loadTask.setFeedlyAccount(account);
			String feedListJson=getIntent().getStringExtra("FeedlyFeedList");
			loadTask.execute(new String[]{"Feedly.Feed.List", feedListJson});
		}
		else if (listType.equals("Feedly.Entry.List"))
		{
			FeedlyAccount account=getFeedlyAccount();
			String streamId=getStreamId();
			String query=getIntent().getStringExtra("Query");
			loadTask=createLoadTask();
			if (forceUpdate)
			{
				// Only the update-entry menu item passes forceUpdate true.
				loadTask.setForceUpdate(true);
			}
			loadTask.setFeedlyAccount(account);
			StreamOptions options=new StreamOptions();
			options.continuation=cursor;
			// The unread-only option is read again on each load, so a change made through the menu
			// takes effect on the next request.
			if (new FeedlyPrefs(this, account).isUnreadEntry())
			{
				options.unreadOnly=true;
			}
			loadTask.setStreamOptions(options);
			loadTask.setSearchContinuation(query);
			loadTask.execute(new String[]{"Feedly.Entry.List", streamId});
		}
		else if (listType.equals("Gplus.Activity.List"))
		{
			String userId=getGPlusUserId();
			String pageToken=null;
			String query=getGPlusQuery();
			// The page token is read from the previous loader before it is replaced. A reload
			// without resetting loadTask therefore continues from that token; only a null loadTask
			// starts at the first page.
			if (loadTask!=null)
			{
				pageToken=loadTask.getNextPage();
			}
			loadTask=createLoadTask();
			String accountId=getGPAccountId();
			if (accountId!=null)
			{
				loadTask.putParam("GPAccountID", accountId);
			}
			loadTask.putParam("pageToken", pageToken);
			loadTask.putParam("UserId", userId);
			loadTask.putParam("Query", query);
			if (query!=null)
			{
				loadTask.execute(new String[]{"GooglePlusActivityListBySearch"});
			}
			else
			{
				loadTask.execute(new String[]{"GooglePlusActivityListByUser"});
			}
		}
		else if (listType.equals("getUserTimeline"))
		{
			FeedQuery request=new FeedQuery();
			// max id comes from the previous loader's next page and is parsed as a long; a null or
			// empty value leaves it unset.
			if (loadTask!=null&&loadTask.getNextPage()!=null&&loadTask.getNextPage().length()>0)
			{
				request.maxId=Long.parseLong(loadTask.getNextPage());
			}
			loadTask=createLoadTask();
			// The account defaults to the current account number and the count to -1 when the
			// extras are absent.
			request.accountId=getIntent().getIntExtra("UserNum", AppHelper.getCurrentNumber(this));
			request.query=getIntent().getStringExtra("UserId");
			request.count=getIntent().getIntExtra("Count", -1);
			TweetFilter filter=new TweetFilter();
			// Each filter flag is copied from its own intent extra, defaulting to false, and the
			// whole request goes to the loader as JSON.
			filter.excludeRetweets=getIntent().getBooleanExtra("NoRetweet", false);
			filter.retweetsOnly=getIntent().getBooleanExtra("RetweetOnly", false);
			filter.retweetedOnly=getIntent().getBooleanExtra("RetweetedTweet", false);
			filter.favoritedOnly=getIntent().getBooleanExtra("FavoritedOnly", false);
			filter.requireInlineViews=getIntent().getBooleanExtra("ImageOnly", false);
			request.filter=filter;
			loadTask.execute(new String[]{"getUserTimeline", request.toJson()});
		}
		else if (listType.equals("Flickr.PhotoList"))
		{
			String userId=getIntent().getStringExtra("FlickrUserId");
			loadTask=createLoadTask();
			loadTask.putParam("Page", ""+flickrPage);
			if (isFlickrFavoriteList())
			{
				loadTask.putParam("Fav", "true");
			}
			loadTask.execute(new String[]{"FlickrGetPhotos", userId});
		}
		else if (listType.equals("tumblr_queue_posts"))
		{
			String hostName=getIntent().getStringExtra("HostName");
			loadTask=createLoadTask();
			loadTask.putParam("HostName", hostName);
			if (limit!=null)
			{
				loadTask.putParam("Limit", ""+limit);
			}
			if (offset!=null)
			{
				loadTask.putParam("Offset", ""+offset);
			}
			loadTask.execute(new String[]{"TumblrQueuedPosts"});
		}
		else if (listType.equals("tumblr_blog_posts"))
		{
			String hostName=getIntent().getStringExtra("HostName");
			loadTask=createLoadTask();
			loadTask.putParam("HostName", hostName);
			if (limit!=null)
			{
				loadTask.putParam("Limit", ""+limit);
			}
			if (offset!=null)
			{
				loadTask.putParam("Offset", ""+offset);
			}
			loadTask.execute(new String[]{"TumblrBlogPosts"});
		}
		else if (listType.equals("tumblr_tag_posts"))
		{
			String tag=getIntent().getStringExtra("Tag");
			loadTask=createLoadTask();
			loadTask.putParam("Tag", tag);
			if (limit!=null)
			{
				loadTask.putParam("Limit", ""+limit);
			}
			if (before!=null)
			{
				loadTask.putParam("before", ""+before);
			}
			loadTask.execute(new String[]{"tumblr_tag_posts"});
		}
		else if (listType.equals("tumblr_post_detail"))
		{
			String postUrl=getIntent().getStringExtra("PostUrl");
			loadTask=createLoadTask();
			loadTask.putParam("PostUrl", postUrl);
			loadTask.execute(new String[]{"tumblr_post_detail"});
		}
		else if (listType.equals("tumblr_home"))
		{
			if (tumblrAccount!=null)
			{
				// The dashboard account id keys both the cursor and the count for the loader,
				// while limit and offset go as plain params. loadNextPage sends count 20 with an
				// offset equal to the number of rows shown, the update button sends 60, and the
				// long-press menu sends the chosen number.
				int[] accountIds={tumblrAccount.getId()};
				loadTask=createLoadTask();
				PostAccount account=new PostAccount(tumblrAccount.getId());
				List<PostAccount> accountList=new ArrayList<>();
				accountList.add(account);
				loadTask.setAccounts(accountList);
				if (cursor!=null)
				{
					loadTask.putIdString(new Integer(accountIds[0]), cursor);
				}
				if (count!=null)
				{
					loadTask.putIdLimit(new Integer(accountIds[0]), count);
				}
				if (limit!=null)
				{
					loadTask.putParam("Limit", ""+limit);
				}
				if (offset!=null)
				{
					loadTask.putParam("Offset", ""+offset);
				}
				loadTask.execute(new String[]{"getHomeTimelineMulti"});
			}
		}
		else if (listType.equals("tumblr_user_likes"))
		{
			loadTask=createLoadTask();
			if (limit!=null)
			{
				loadTask.putParam("Limit", ""+limit);
			}
			if (offset!=null)
			{
				loadTask.putParam("Offset", ""+offset);
			}
			loadTask.execute(new String[]{"tumblr_user_likes"});
		}
		else if (listType.equals("tumblr_note_list"))
		{
			loadTask=createLoadTask();
			String hostName=getIntent().getStringExtra("HostName");
			String postId=getIntent().getStringExtra("PostId");
			loadTask.execute(new String[]{"tumblr_note_list", hostName, postId});
		}
		else if (listType.equals("instagram_user_recent"))
		{
			String userId=getIntent().getStringExtra("UserId");
			loadTask=createLoadTask();
			if (cursor!=null)
			{
				loadTask.putParam("max_id", cursor);
			}
			loadTask.putParam("UserId", userId);
			loadTask.execute(new String[]{"instagram_user_recent"});
		}
		else if (listType.equals("instagram_home"))
		{
			// A fixed account number is used both for the account and as the key the cursor is
			// stored under, so the two must stay equal.
			int[] accountIds={805306368};
			loadTask=createLoadTask();
			PostAccount account=new PostAccount(805306368);
			List<PostAccount> accountList=new ArrayList<>();
			accountList.add(account);
			loadTask.setAccounts(accountList);
			if (cursor!=null)
			{
				loadTask.putIdString(new Integer(accountIds[0]), cursor);
			}
			loadTask.execute(new String[]{"getHomeTimelineMulti"});
		}
		else if (listType.equals("instagram_post_detail"))
		{
			String postUrl=getIntent().getStringExtra("PostUrl");
			loadTask=createLoadTask();
			loadTask.putParam("PostUrl", postUrl);
			loadTask.execute(new String[]{"instagram_post_detail"});
		}
		else if (listType.equals("instagram_my_liked"))
		{
			int[] accountIds={805306880};
			loadTask=createLoadTask();
			PostAccount account=new PostAccount(805306880);
			List<PostAccount> accountList=new ArrayList<>();
			accountList.add(account);
			loadTask.setAccounts(accountList);
			if (cursor!=null)
			{
				loadTask.putIdString(new Integer(accountIds[0]), cursor);
			}
			loadTask.execute(new String[]{"getHomeTimelineMulti"});
		}
		else if (listType.equals("fb_search_post"))
		{
			String query=getSearchQuery();
			loadTask=createLoadTask();
			loadTask.putParam("q", query);
			loadTask.execute(new String[]{"fb_search_post"});
		}
		else if (listType.equals("fb_me_home"))
		{
			loadTask=createLoadTask();
			// until is the last row's creation time in seconds, computed by loadNextPage.
			if (until!=null)
			{
				loadTask.putParam("until", until);
			}
			loadTask.execute(new String[]{"fb_me_home"});
		}
		else if (listType.equals("fb_photos"))
		{
			String albumId=getIntent().getStringExtra("AlbumId");
			boolean uploaded=getIntent().getBooleanExtra("Uploaded", false);
			loadTask=createLoadTask();
			if (offset!=null)
			{
				loadTask.putParam("Offset", ""+offset);
			}
			if (uploaded)
			{
				loadTask.putParam("Uploaded", "true");
			}
			loadTask.execute(new String[]{"FacebookPhotos", albumId});
		}
		else if (listType.equals("AppNet.HomeStream"))
		{
			loadTask=createLoadTask();
			if (cursor!=null)
			{
				loadTask.putParam("AppNetBeforeId", cursor);
			}
			loadTask.execute(new String[]{"AppNet.HomeStream", getAccessToken()});
		}
		else if (listType.equals("AppNet.ReplyList"))
		{
			loadTask=createLoadTask();
			loadTask.execute(new String[]{"AppNet.ReplyList", getAccessToken(), replyParentPostId});
		}
		else if (listType.equals("AppNet.PostList"))
		{
			if (appNetSubType.equals("AppNet.UserPosts"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				int appNetCount=getIntent().getIntExtra("AppNetCount", -1);
				if (appNetCount>0)
				{
					loadTask.putParam("AppNetCount", ""+appNetCount);
				}
				if (getIntent().getBooleanExtra("isStaredPost", false))
				{
					loadTask.putParam("isStaredPost", "true");
				}
				if (getIntent().getBooleanExtra("isRepostPost", false))
				{
					loadTask.putParam("isRepostPost", "true");
				}
				loadTask.execute(new String[]{"AppNet.UserPosts", getAccessToken(), appNetUserId});
			}
			else if (appNetSubType.equals("AppNet.StarPosts"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.StarPosts", getAccessToken(), appNetUserId});
			}
			else if (appNetSubType.equals("AppNet.TagPosts"))
			{
				String tag=getIntent().getStringExtra("Tag");
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.TagPosts", getAccessToken(), tag});
			}
			else if (appNetSubType.equals("AppNet.GlobalPosts"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.GlobalPosts", getAccessToken()});
			}
			else if (appNetSubType.equals("AppNet.UnifiedPosts"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.UnifiedPosts", getAccessToken()});
			}
			else if (appNetSubType.equals("AppNet.ExplorePosts"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.ExplorePosts", getAccessToken(), getIntent().getStringExtra("Url")});
			}
			else if (appNetSubType.equals("AppNet.ExploreMeFiles"))
			{
				loadTask=createLoadTask();
				if (cursor!=null)
				{
					loadTask.putParam("AppNetBeforeId", cursor);
				}
				loadTask.execute(new String[]{"AppNet.ExploreMeFiles", getAccessToken()});
			}
		}
		else if (listType.equals("AppNet.MentionPosts"))
		{
			loadTask=createLoadTask();
			if (cursor!=null)
			{
				loadTask.putParam("AppNetBeforeId", cursor);
			}
			loadTask.execute(new String[]{"AppNet.MentionPosts", getAccessToken(), appNetUserId});
		}
		else if (listType.equals("fb_albumlist"))
		{
			// The album page position comes from the previous loader's next page, and is null on
			// the first load.
			String after=loadTask!=null?loadTask.getNextPage():null;
			loadTask=createLoadTask();
			loadTask.putParam("after", after);
			String fbid=getIntent().getStringExtra("fbid");
			if (fbid==null)
			{
				loadTask.execute(new String[]{"FacebookAlbum"});
			}
			else
			{
				loadTask.execute(new String[]{"FacebookAlbum", fbid});
			}
		}
		else if (listType.equals("Evernote.readLater"))
		{
			String preferenceName=getIntent().getStringExtra("PreferenceName");
			String notebookGuid=getIntent().getStringExtra("NotebookGuid");
			String query=getLaterQuery();
			loadTask=createLoadTask();
			// Later pages pass the last note guid. Only the first page passes the cache key as
			// "fileName", which onItemsLoaded uses to replace the cached list.
			if (cursor!=null)
			{
				loadTask.putParam("lastGuid", cursor);
			}
			else
			{
				String fileName=getLaterReadsKey();
				loadTask.putParam("fileName", fileName);
			}
			if (query!=null)
			{
				loadTask.putParam("Query", query);
			}
			loadTask.execute(new String[]{"Evernote.findNotes", preferenceName, notebookGuid});
		}
		else if (listType.equals("Evernote.findNotes"))
		{
			String preferenceName=getIntent().getStringExtra("PreferenceName");
			String notebookGuid=getIntent().getStringExtra("NotebookGuid");
			ArrayList<String> tagGuidList=getIntent().getStringArrayListExtra("TagGuidList");
			String query=getIntent().getStringExtra("Query");
			loadTask=createLoadTask();
			// The tag guid list narrows the notes returned; the notebook guid is sent only when
			// present.
			loadTask.setGuidFilter(tagGuidList);
			if (cursor!=null)
			{
				loadTask.putParam("lastGuid", cursor);
			}
			if (query!=null)
			{
				loadTask.putParam("Query", query);
			}
			if (notebookGuid==null)
			{
				loadTask.execute(new String[]{"Evernote.findNotes", preferenceName});
			}
			else
			{
				loadTask.execute(new String[]{"Evernote.findNotes", preferenceName, notebookGuid});
			}
		}
		else if (listType.equals("user_feed"))
		{
			String userId=getIntent().getStringExtra("UserId");
			boolean videosUploaded=getIntent().getBooleanExtra("VideosUploaded", false);
			loadTask=createLoadTask();
			if (offset!=null)
			{
				loadTask.putParam("Offset", ""+offset);
			}
			if (until!=null)
			{
				loadTask.putParam("until", until);
			}
			if (videosUploaded)
			{
				loadTask.putParam("VideosUploaded", "true");
			}
			loadTask.execute(new String[]{"user_feed", userId});
		}
	}

	public boolean isPostEnabled()
	{
		return !listType.equals("fb_albumlist");
	}

	void loadExploreStreamsAsync()
	{
		new Thread(new CurrentUserFetcher(this)).start();
	}

	/* Loads the next page while the list is still too short to scroll */
	public void loadMoreIfShort()
	{
		// MessageListView is the concrete type of timelineView set in onCreate, so the cast holds
		// whenever setup finished.
		if (adapter!=null)
		{
			MessageListView listView=(MessageListView) this.timelineView;
			// With fewer than 3 rows and a next-page listener in place, a refresh-style load is
			// requested. loadNextPage ignores it while reloadAllowed is false.
			if (listView!=null&&!listView.hasNoNextPageListener()&&adapter.getCount()<3)
			{
				loadNextPage(true);
			}
		}
	}

	private void loadExploreStreams()
	{
		new Thread(new ExploreStreamFetcher(this)).start();
	}
	
	String buildReplyPrefix()
	{
		// For names [a, b] the prefix is "@a @b " with a trailing space. The result is null when
		// the extra or the edit box is missing. onClick compares the text length with this prefix
		// to decide whether closing needs confirmation.
		ArrayList<String> screenList=getIntent().getStringArrayListExtra("replyScreenNameList");
		if(screenList!=null&&getEditText()!=null)
		{
			StringBuilder buffer=new StringBuilder();
			for(String screenName:screenList)
			{
				buffer.append("@");
				buffer.append(screenName);
				buffer.append(" ");
			}
			return buffer.toString();
		}
		return null;
	}
	
	/**
	 * -1 marks that no length has been recorded yet, see afterTextChanged.
	 */
	int lastEditLength=-1;
	String listType="";
	TextView editLengthView=null;
	boolean includeReplies=false;
	/**
	 * Cleared by showEmptyState for the user timeline, and set again by the next loadNextPage that
	 * passes its guard.
	 */
	boolean reloadAllowed=true;
	BroadcastReceiver homeStreamReceiver = null;
	boolean isFacebookStream=false;
	boolean hasUserButton=false;
	boolean showAllAccounts=false;
	boolean mergeAccounts=false;
	boolean isTumblrDashboard=false;
	boolean isReadLater=false;
	boolean isAppNetStream=false;
	/**
	 * Set per type in onCreate. When true, onCreate attaches the footer, the next-page listener
	 * and the load-more listener.
	 */
	boolean hasPagingSupport=false;
	List<PostAccount> postAccounts=null;
	String instagramMaxId=null;
	String feedlyContinuation=null;
	/**
	 * Passed to every FeedLoader that createLoadTask builds.
	 */
	FeedResultListener loadListener=new ListDispatcher(this);
	/**
	 * Set by loadReplyChain and checked by loadReplyMessages, loadReplyChain and loadNextPage.
	 */
	boolean requestPending=false;
	Account tumblrAccount=null;
	int screenWidth=0;
	boolean imageOnly=false;
	int gridColumns=3;
	private final BroadcastReceiver mainReceiver=new FeedlyFormatReceiver(this);
	String viewPreferenceKey=null;
	boolean feedlyEnabled=false;
	/**
	 * Flickr page number, starting at 1; loadNextPage raises it before each next-page load.
	 */
	int flickrPage=1;
	boolean instagramStream=false;
	MessageListAdapter adapter=null;
	/**
	 * Order matters: setContentView runs before any lookup, the edit layout is attached before
	 * statusEdit and its siblings are found, and the per-type flags are set before the button,
	 * footer and adapter setup that read them. The first load runs last, after attachAdapter,
	 * except for the ListID type. An exception is logged and leaves the setup partly done, while
	 * running out of memory finishes the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.includeReplies=false;
		try {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.message_wrapper_list);
			
			rootLayout = findViewById(R.id.rootLayout);
			
			pictureGrid=(PictureGridView)findViewById(R.id.gridview);
			
			// A comma list in MultiUserStr, such as "3,7,x", replaces the MultiUser array when it
			// yields at least one number. Bad entries are skipped, so that example gives [3, 7].
			int[] multiUsers= getIntent().getIntArrayExtra("MultiUser");
			String multiUserStr=getIntent().getStringExtra("MultiUserStr");
			if(multiUserStr!=null)
			{
				String[] strs=multiUserStr.split(",");
				ArrayList<Integer> intList=new ArrayList<>();
				for (String str:strs)
				{
					try
					{
						intList.add(Integer.parseInt(str));
					}
					catch(Exception ex)
					{
						
					}
				}
				
				if(intList.size()>0)
				{
					multiUsers=new int[intList.size()];
					for (int i=0;i<intList.size();i++)
					{
						multiUsers[i]=intList.get(i);
					}
				}
			}
			if (multiUsers!=null&&multiUsers.length>0)
			{
				postAccounts=new ArrayList<>();
				int count=multiUsers.length;
				for (int i=0;i<count;i++)
				{
					int userId=multiUsers[i];
					PostAccount account=new PostAccount(userId); 
					postAccounts.add(account);
				}				
			}
			// A JSON account list, when present, replaces both sources above.
			String listJson=getIntent().getStringExtra("MultiPostAccountList");
			if (listJson!=null)
			{
				Gson gson=new Gson();
				Type listType=new PostAccountListType(this).getType();
				@SuppressWarnings("unchecked")
				List<PostAccount> accounts=(List<PostAccount>) gson.fromJson(listJson, listType);
				postAccounts=accounts;
			}
			
			progressBar=(ProgressBar) findViewById(R.id.progressbar_horizontal);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View editView=inflater.inflate(R.layout.main_edit_layout_nopict, null);
			getEditContainer().addView(editView);
			// The post box and the picture text are in the edit layout, so they are looked up
			// once it is attached.
			statusEdit=(EditText)findViewById(R.id.status);
			tempPictureText=(TextView)findViewById(R.id.tmp_picture_textview);
			tempPictureText.setOnClickListener(this);
			registerForContextMenu(tempPictureText);
			editLengthView=(TextView) this.findViewById(R.id.edit_length);
			((Button) findViewById(R.id.close)).setOnClickListener(this);
			((Button) findViewById(R.id.input)).setOnClickListener(this);
			this.timelineView = (ListView)findViewById(R.id.timeline_tl);
			timelineView.setOnItemClickListener(this);
			
			pictureGrid.setOnItemClickListener(this);
			
			gridMode=getIntent().getBooleanExtra("GridView",false);
			if (gridMode)
			{
				pictureGrid.setVisibility(View.VISIBLE);
				this.timelineView.setVisibility(View.GONE);
				this.viewType=ViewType.TypeGrid3;
				this.gridColumns=3;
			}
			else
			{
				pictureGrid.setVisibility(View.GONE);
				this.timelineView.setVisibility(View.VISIBLE);
				this.viewType=ViewType.TypeList;
			}
			
			
			Display display=((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();


			screenWidth=display.getWidth();
			display.getHeight();
			MessageListView messageListView=(MessageListView) this.timelineView;
			this.messageListView=messageListView;
			this.messageListView.setIsScrollNotDisplayed(false);
			
			
			this.pictureGrid.setOnScrollListener(messageListView);
			Intent intent=getIntent();
			
			Button bottomMenuButton = (Button) this.findViewById(R.id.under_button_1);
			bottomMenuButton.setVisibility(View.GONE);
			Button bottomMenuButton2 = (Button) this.findViewById(R.id.under_button_2);
			bottomMenuButton2.setVisibility(View.GONE);
			boolean makeButton=false;
			List<PostItem> messageList=new ArrayList<>();
			// Rows handed over by key through the application object are shown at once. A missing
			// key or list keeps the empty list.
			String listID=getIntent().getStringExtra("ListID");
			if(listID!=null)
			{
				List<PostItem> tempList = HamoooooonApplication.getInstance().getMessageList(listID);
				if (tempList != null)
				{
					messageList = tempList;
				}

			}
			// A null type becomes "", so later equals calls on listType are safe and no branch
			// matches.
			listType=getIntent().getStringExtra("Type");
			if (listType==null)
			{
				listType="";
			}
			imageOnly=false;
			ViewType defaultViewType=ViewType.TypeList;
			// Listens for list updates for the screen's lifetime; onDestroy unregisters it.
			this.registerReceiver(mainReceiver, new IntentFilter(HamoooooonApplication.ACTION_LIST_UPDATED));
			boolean containsInlineView=true;
			boolean showFeedlyCommand=false;
			boolean showListUpdate=false;
			boolean onCreate=true;
			boolean loadBookmark=false;
			boolean startBackground=false;
			boolean registerContextMenu=true;
			int maxLines=-1;
			boolean disableHighlight=false;
			String displayMode=null;
			if(listType.equals("ListID"))
			{
				// The ListID type shows only the rows handed over and does not load on create.
				if ("Album".equals(this.getIntent().getStringExtra("ListID"))){
					makeButton=true;
					viewPreferenceKey="ALBUM_LISTID_KEY";
				}
				onCreate=false;
			}
			else if(listType.equals("getHomeTimelineMulti"))
			{	
				this.hasUserButton=true;
				this.showAllAccounts=true;
				this.mergeAccounts=true;
				
				// A single-account multi timeline whose account number equals one fixed value also
				// gets the view-switch button.
				if(postAccounts.size()==1)
				{
					if (this.postAccounts.get(0).getUserNum()==805306624)
					{
						makeButton=true;
					}
				}
			}
			else if(listType.equals("AppNet.HomeStream"))
			{
				// The home stream registers for update broadcasts; onDestroy unregisters the
				// receiver.
				this.homeStreamReceiver=createAppNetPostReceiver();
				this.registerReceiver(this.homeStreamReceiver, new IntentFilter(HamoooooonApplication.ACTION_APPNET_HOME_UPDATED));
				this.isAppNetStream=true;
				this.mergeAccounts=true;
				this.showAllAccounts=true;
				this.hasPagingSupport=true;
				Button closeButton=(Button)findViewById(R.id.close);
				closeButton.setVisibility(View.GONE);
				this.setAccessToken(this.getIntent().getStringExtra("AppNetAccessToken"));
				Button appNetProfileButton=(Button)findViewById(R.id.atmark);
				appNetProfileButton.setVisibility(View.VISIBLE);
				appNetProfileButton.setOnClickListener(new MentionsClickListener(this));
				this.loadExploreStreams();
				Button appNetMeButton=(Button)findViewById(R.id.mebutton);
				appNetMeButton.setVisibility(View.VISIBLE);
				
				appNetMeButton.setOnClickListener(new ProfileClickListener(this));
				this.loadExploreStreamsAsync();
				showListUpdate=true;
			}
			else if(listType.equals("AppNet.ReplyList"))
			{
				this.isAppNetStream=true;
				this.setAccessToken(this.getIntent().getStringExtra("AppNetAccessToken"));
				replyParentPostId=this.getIntent().getStringExtra("ParentPostId");
			}
			else if(listType.equals("AppNet.PostList"))
			{
				this.isAppNetStream=true;
				this.setAccessToken(this.getIntent().getStringExtra("AppNetAccessToken"));
				this.appNetSubType=this.getIntent().getStringExtra("SubType");
				// User, tag, global, unified and explore posts show the list-update button. Star
				// posts, me files and unknown subtypes do not.
				showListUpdate=appNetSubType.equals("AppNet.UserPosts")?true:appNetSubType.equals("AppNet.StarPosts")?false
						:(appNetSubType.equals("AppNet.ExploreMeFiles"))?false
						:appNetSubType.equals("AppNet.TagPosts")?true
						:appNetSubType.equals("AppNet.GlobalPosts")?true
						:appNetSubType.equals("AppNet.UnifiedPosts")?true
						:(appNetSubType.equals("AppNet.ExplorePosts"))?true
						:false;
				this.hasPagingSupport=true;
				this.appNetUserId=this.getIntent().getStringExtra("AppNetUserId");
			}
			else if(listType.equals("AppNet.MentionPosts"))
			{
				this.isAppNetStream=true;
				this.hasPagingSupport=true;
				this.setAccessToken(this.getIntent().getStringExtra("AppNetAccessToken"));
				this.appNetUserId=this.getIntent().getStringExtra("AppNetUserId");
				// Highlighting is turned off when the mentions shown are the viewer's own ("me").
				disableHighlight=appNetUserId.equals("me");
			}
			else if(listType.equals("Evernote.readLater"))
			{
				this.isReadLater=true;
				this.hasPagingSupport=true;
				this.includeReplies=true;
				String preferenceName = this.getIntent().getStringExtra("PreferenceName");
				String unreadGuid = HamoooooonApplication.getInstance().getStringPreference(preferenceName, "UnRead");
				String starGuid = HamoooooonApplication.getInstance().getStringPreference(preferenceName, "AfterReadingStar");
				
				// If either tag guid preference is missing, a background task is started.
				// Otherwise addAllReadLater runs at once.
				if (unreadGuid==null||starGuid==null)
				{
					Thread thread = new Thread(new ReadStateUpdater(this, preferenceName, starGuid));
					thread.start();
				}
				else 
				{
					addAllReadLater(this.getIntent().getStringExtra("PreferenceName"), null);
				}
				
				try
				{
					// Notes cached under the current filter's key are shown before any request. A
					// read failure is logged and leaves the earlier list in place.
					Object obj=AppHelper.readObjectFile(this, this.getLaterReadsKey());
					if (obj!=null)
					{
						@SuppressWarnings("unchecked")
						List<com.evernote.edam.type.Note> noteList=(List<com.evernote.edam.type.Note>)obj;
						List<PostItem> items=new ArrayList<>();
						String notePreferenceName = this.getIntent().getStringExtra("PreferenceName");
						for (com.evernote.edam.type.Note note:noteList)
						{
							items.add(new PostItem(note,notePreferenceName));
						}
						messageList=items;
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				makeButton=true;
			}
			else if(listType.equals("Evernote.findNotes"))
			{
				imageOnly=true;
				this.isReadLater=true;
				this.hasPagingSupport=true;
				loadBookmark=true;
				maxLines=2;
				makeButton=true;
			}
			else if(listType.equals("fb_albumlist"))
			{
				isFacebookStream=true;
				hasPagingSupport=true;
								
				try
				{
					// A background sync starts when a session opens and the stored Facebook id is
					// empty. Errors are logged and setup continues.
					if (FacebookUtil.openSession(this, false)!=null
							&& HamoooooonApplication.getInstance().getFacebookId().equals(""))
					{
						HamoooooonApplication.getInstance().startBackgroundSync();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				registerContextMenu=false;
			}
			else if(listType.equals("fb_search_post"))
			{
				containsInlineView=false;
				this.isFacebookStream=true;
			}
			else if(listType.equals("fb_me_home"))
			{
				this.hasUserButton=true;
				this.isFacebookStream=true;
				this.showAllAccounts=true;
				this.mergeAccounts=true;								
				this.hasPagingSupport=true;
				try
				{
					if (FacebookUtil.openSession(this, false)!=null
							&& HamoooooonApplication.getInstance().getFacebookId().equals(""))
					{
						HamoooooonApplication.getInstance().startBackgroundSync();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

				bottomMenuButton.setText("ME");
				bottomMenuButton.setVisibility(View.VISIBLE);
				bottomMenuButton.setOnClickListener(new FacebookProfileClickListener(this));
				// The home feed also starts a notification fetch that is allowed to show a
				// notification.
				NotificationFetchTask fetchTask = new NotificationFetchTask();
				fetchTask.setShowNotification(true);
				fetchTask.execute(new String[0]);
				
				containsInlineView=false;
			}
			else if(listType.equals("fb_photos"))
			{
				imageOnly=true;
				containsInlineView=false;
				this.hasPagingSupport=true;
				this.hasUserButton=true;
				this.isFacebookStream=true;
				try
				{
					if (FacebookUtil.openSession(this, false)!=null
							&& HamoooooonApplication.getInstance().getFacebookId().equals(""))
					{
						HamoooooonApplication.getInstance().startBackgroundSync();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

				makeButton=true;
			}
			else if(listType.equals("instagram_home"))
			{
				viewPreferenceKey = "VTK_INSTAGRAM_HOME";
				instagramStream = true;
				hasPagingSupport = true;
				hasUserButton = true;
				showAllAccounts = true;
				mergeAccounts = true;
				bottomMenuButton2.setText(R.string.button_instagram_liked_list);
				bottomMenuButton2.setVisibility(View.VISIBLE);
				bottomMenuButton2.setOnClickListener(new InstagramLikedClickListener(this));
				bottomMenuButton.setText("ME");
				bottomMenuButton.setVisibility(View.VISIBLE);
				bottomMenuButton.setOnClickListener(new InstagramProfileClickListener(this));
				containsInlineView = false;
				makeButton=true;
			}
			else if(listType.equals("instagram_my_liked"))
			{
				containsInlineView=false;
				instagramStream=true;
				this.hasPagingSupport=true;
				this.hasUserButton=true;
				makeButton = true;
			}
			else if(listType.equals("instagram_post_detail"))
			{
				containsInlineView=false;
				instagramStream=true;
				this.hasPagingSupport=false;
				this.hasUserButton=false;
				
				// Without an Instagram account the login flow starts, but setup continues.
				if(!HamoooooonApplication.getInstance().hasInstagramAccount())
				{
					startInstagramLogin();
				}
			}
			else if (listType.equals("tumblr_note_list"))
			{
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
			}
			else if(listType.equals("instagram_user_recent"))
			{
				containsInlineView=false;
				imageOnly=true;
				instagramStream=true;
				this.hasPagingSupport=true;
				this.hasUserButton=true;
				loadBookmark = true;
				makeButton = true;
			}
			else if(listType.equals("tumblr_user_likes"))
			{
				containsInlineView=false;
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasPagingSupport=true;
				makeButton=true;
			}
			else if(listType.equals("Flickr.PhotoSearch"))
			{
				containsInlineView=false;
				this.hasPagingSupport=true;
				makeButton=true;
			}
			else if(listType.equals("Gplus.Activity.List"))
			{
				containsInlineView=false;
				this.hasPagingSupport=true;
				makeButton=true;
			}
			else if(listType.equals("Feedly.Feed.List"))
			{
			}
			else if(listType.equals("Feedly.Entry.List"))
			{
				this.hasPagingSupport = true;
				this.feedlyEnabled=true;
				displayMode="TITLE_ONLY";
				FeedlyAccount account=resolveFeedlyAccount();
				if (account!=null)
				{
					FeedlyPrefs prefs=getFeedlyPrefs(account);
					if (prefs!=null)
					{
						displayMode=prefs.getFeedFormat();
					}
				}
				// TITLE_ONLY gives 2 lines and any other format -1, which matches the limits
				// applyFeedFormat sets later.
				maxLines=displayMode!=null&&displayMode.equals("TITLE_ONLY")?2:-1;
				// The unread counts, tags and categories fetched here feed the command menu in
				// onCreateContextMenu.
				this.fetchUnreadCounts((Boolean)null, (Long)null, (String)null);
				fetchTagsForCurrent();
				fetchCategories();
				showFeedlyCommand=true;
			}
			else if(listType.equals("Flickr.CommentList"))
			{
			}
			else if(listType.equals("getUserTimeline"))
			{
				boolean imageOnlyOption=this.getIntent().getBooleanExtra("ImageOnly", false);
				hasPagingSupport=true;
				
				// The image-only user timeline defaults to the 3-column grid and stores its view
				// choice under its own key.
				if(imageOnlyOption)
				{
					defaultViewType=ViewType.TypeGrid3;
					viewPreferenceKey="VTK_USERTIMELINE_IMAGEONLY";
					makeButton=true;
					imageOnly=true;
				}
			}
			else if(listType.equals("Flickr.PhotoList"))
			{
				containsInlineView=false;
				this.hasPagingSupport=true;
				makeButton=true;
			}
			else if(listType.equals("tumblr_queue_posts"))
			{
				containsInlineView=false;
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasPagingSupport=true;
			}
			else if(listType.equals("tumblr_blog_posts"))
			{
				containsInlineView=false;
				this.imageOnly=true;	
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasUserButton=true;
				this.hasPagingSupport=true;
				loadBookmark = true;
				makeButton = true;
			}
			else if(listType.equals("tumblr_tag_posts"))
			{
				containsInlineView=false;
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasUserButton=true;
				this.hasPagingSupport=true;
				this.showAllAccounts=true;
				this.mergeAccounts=true;
				makeButton=true;		
				loadBookmark=true;
			}
			else if(listType.equals("tumblr_post_detail"))
			{
				containsInlineView=false;
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasUserButton=false;
				this.hasPagingSupport=false;
				this.showAllAccounts=false;
				this.mergeAccounts=false;
				// Without a Tumblr account the login screen opens and this screen finishes,
				// returning before any further setup.
				if (!HamoooooonApplication.getInstance().hasTumblrAccount())
				{
					AppHelper.showNotification(this, "Please , login tumblr account.",Toast.LENGTH_LONG);
					Intent intent2=new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrLoginActivity");
					this.startActivity(intent2);
					finish();
					return;
				}
			}
			else if(listType.equals("tumblr_home"))
			{
				viewPreferenceKey="VTK_TUMBLR_HOME";
				this.tumblrAccount=FeedTypes.getTumblrDashboardFeed();
				this.hasUserButton=true;
				this.showAllAccounts=true;
				this.mergeAccounts=true;
				this.isTumblrDashboard=true;
				this.hasPagingSupport=true;
				// Here finish() does not return, so the rest of setup still runs after the login
				// screen is started.
				if(tumblrAccount==null)
				{
					AppHelper.showNotification(this, getString(R.string.toast_login_tumblr),Toast.LENGTH_LONG);
					Intent intent2=new Intent();
					intent2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TumblrLoginActivity");
					this.startActivity(intent2);
					finish();
				}
				
				bottomMenuButton2.setText("ME");
				bottomMenuButton2.setVisibility(View.VISIBLE);
				bottomMenuButton2.setOnClickListener(new MessageListRefreshClickListener(this));
				
				containsInlineView=false;
				makeButton=true;	
				startBackground=true;
			}
			else if(listType.equals("user_feed"))
			{
				containsInlineView=false;
				this.hasPagingSupport=true;
				this.hasUserButton=true;
				this.isFacebookStream=true;
				loadBookmark=true;
			}
			else if(listType.equals("InstagramComment"))
			{
				instagramStream=true;
				this.hasUserButton=true;
			}
			else if(listType.equals("InstagramTagRecent"))
			{
				this.showAllAccounts=true;
				this.mergeAccounts=true;
				instagramStream=true;
				this.hasUserButton=true;
				this.hasPagingSupport=true;
				loadBookmark=true;
				makeButton=true;
			}
			else if(listType.equals("FacebookComment"))
			{
				this.hasPagingSupport=true;
				this.hasUserButton=true;
				this.isFacebookStream=true;
			}
			else if(listType.equals("reply"))
			{
				long id= intent.getLongExtra("ParentStatusId", -1L);
				this.hasPagingSupport=true;
				// The parent id, cast to int, is used to cancel the matching notification.
				ImageUtils.cancelNotification(this, (int)id);
				
				// When reply names were given, the box starts with the mentions and the cursor
				// placed after them, and the input is focused after 400 ms.
				String prefix=buildReplyPrefix();
				if(prefix!=null)
				{
					EditText editText=getEditText();
					editText.setText(prefix);
					editText.setSelection(prefix.length());
					selectInsertDate(id);
					focusInput(editText, 400L, false);
				}
				
				// Both reply receivers are kept in fields so onDestroy can unregister them.
				this.replyReceiver=createReplyReceiver();
				this.registerReceiver(replyReceiver, new IntentFilter(HamoooooonApplication.ACTION_REPLY_UPDATED));
				this.replyMessageReceiver=createReplyMessageReceiver();
				this.registerReceiver(replyMessageReceiver, new IntentFilter(HamoooooonApplication.ACTION_REPLY_MESSAGE_UPDATED));
			}
			
			if (showListUpdate)
			{
				Button listUpdateButton=(Button)this.findViewById(R.id.list_update);
				listUpdateButton.setVisibility(View.VISIBLE);
				listUpdateButton.setOnClickListener(this);
			}
			if (registerContextMenu)
			{
				registerForContextMenu(pictureGrid);
				registerForContextMenu(this.timelineView);
			}
			if (showFeedlyCommand)
			{
				Button commandButton=(Button)this.findViewById(R.id.btn_feedly_command);
				commandButton.setVisibility(View.VISIBLE);
				commandButton.setOnClickListener(this);
				this.registerForContextMenu(commandButton);
			}
			Button changeViewButton = (Button) this.findViewById(R.id.change_view);
			if (makeButton)
			{
				
				changeViewButton.setVisibility(View.VISIBLE);
				changeViewButton.setOnClickListener(this);
				if (this.allowsMediaPreview())
				{
					changeViewButton.setText(R.string.label_unread_read);
				}
				// A stored view choice overrides the default. An unknown stored value falls back
				// to the type's default view.
				if (this.viewPreferenceKey!=null)
				{
					SharedPreferences prefs = PreferenceKey.getPreferences();
					int _number=prefs.getInt(viewPreferenceKey, defaultViewType.getValue());
					
					ViewType viewType=ViewType.fromValue(_number);
					
					setViewType(viewType==null?defaultViewType:viewType);
				}				
			}
			else
			{
				changeViewButton.setVisibility(View.GONE);
			}
			
			ImageView addButton = (ImageView) this.findViewById(R.id.add_bookmark);
			
			if (loadBookmark)
			{
				addButton.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(this);
				ImageLoader.showResourceImage(addButton, R.drawable.ic_menu_attachment);
				
			}
			else
			{
				addButton.setVisibility(View.GONE);
			}
			
			// Lists with paging get the footer and the next-page listener that trigger
			// loadNextPage.
			if(hasPagingSupport){
				messageListView.setOnNextPageListener(new ListViewLoadListener(this));
				messageListView.attachFooter(this);
			}
			// The first matching case sets the post button: comment lists, Facebook streams,
			// Flickr comments, lists with an ADN token, Instagram comments, then Tumblr and reply
			// lists. All others hide it.
			Button postButton=(Button)this.findViewById(R.id.fbpost);
			if (this.listType!=null&&this.listType.equals("FacebookComment"))
			{
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				postButton.setText(R.string.post_flickr_comment);
			}
			else if(this.isFacebookStream)
			{
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				setLongClickMenu(postButton);
				
			}
			else if(this.isFlickrCommentList())
			{
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				postButton.setText(R.string.post_flickr_comment);				
			}
			else if(this.hasAccessToken())
			{
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				postButton.setText(R.string.poststring);
				setLongClickMenu(postButton);
			}
			else if(this.listType.equals("InstagramComment")){
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				postButton.setText(getString(R.string.instagram_comment_btn));				
			}
			else if(this.listType.equals("tumblr_blog_posts")
					||this.listType.equals("tumblr_queue_posts")
					||this.listType.equals("tumblr_home")
					||this.listType.equals("tumblr_user_likes")
					||this.listType.equals("tumblr_tag_posts")
					||this.listType.equals("tumblr_post_detail")
					||this.listType.equals("reply")){
				postButton.setVisibility(View.VISIBLE);
				postButton.setOnClickListener(this);
				postButton.setText(R.string.poststring);
				setLongClickMenu(postButton);
			}
			else
			{
				postButton.setVisibility(View.GONE);
			}
			Button updateButton=(Button)this.findViewById(R.id.btn_update);
			if (this.hasUserButton)
			{
				updateButton.setVisibility(View.VISIBLE);
				updateButton.setOnClickListener(this);
				this.registerForContextMenu(updateButton);
			}
			else
			{
				updateButton.setVisibility(View.GONE);
			}
			
			// ImageLarge forces inline views off whatever the type chose.
			boolean useInlineView = getIntent().getBooleanExtra("ImageLarge", false)?false:containsInlineView;
			
			// The adapter starts with any handed-over or cached rows, so they show before the
			// first load returns.
			adapter=new MessageListAdapter(this,R.layout.tweet_item,messageList);
			adapter.getHelper().setInlineViewEnabled(useInlineView);
			adapter.getHelper().setMaxLines(maxLines);
			adapter.getHelper().setDisplayMode(displayMode);
			adapter.setExpanded(this.includeReplies);
			if (this.hasAccessToken())
			{
				// For ADN lists the helper learns the current user's id, and the ADN menu button
				// is shown and given a context menu.
				appNetAccount=HamoooooonApplication.getInstance().findAppNetAccountByToken(this.getAccessToken());
				if (appNetAccount!=null)
				{
					adapter.getHelper().setCurrentUserId(appNetAccount.getUser().id);
				}
				LinearLayout atmarkButtonLayout=(LinearLayout)this.findViewById(R.id.appnet_top_leyout);
				atmarkButtonLayout.setVisibility(View.VISIBLE);
				Button adnMenu=(Button)this.findViewById(R.id.adn_menu);
				adnMenu.setOnClickListener(this);
				registerForContextMenu(adnMenu);
			}			
			
			if (disableHighlight)
			{
				this.adapter.getHelper().setHighlightEnabled(false);
			}
			
			// The load-more listener set here is the one showEmptyState later removes.
			if (hasPagingSupport)
			{
				adapter.setLoadMoreListener(new ClickLoadListener(this));
			}
			attachAdapter();
			updateTitle();
			if(onCreate)
			{
				this.onTweetActionDone();
			}
			if(startBackground)
			{
				this.startBackgroundWork();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " "+e.toString());
		}
		catch(OutOfMemoryError ex)
		{
			// Memory is freed on a best-effort basis and the screen is closed, since a partly
			// built screen is not usable.
			try
			{
				System.gc();
			}
			catch(Throwable th)
			{
				
			}
			ex.printStackTrace();
			finish();
		}

	}
	private void startBackgroundWork()
	{
		// Started only for the dashboard, after the first load was requested.
		Thread thread=new Thread(new CacheStoreRunnable(this));
		thread.start();		
	}	
	@Override
	protected void onPause() {
		super.onPause();
		try
		{
			// Turns off the selection that onResume enabled for Feedly lists.
			if (this.feedlyEnabled)
			{
				adapter.setSelectable(false);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}

	@Override
	protected void onDestroy()
	{
		// Each receiver registered in onCreate is unregistered here. The nullable ones are set to
		// null afterwards so a second pass skips them. Errors are logged so the adapter cleanup
		// and super.onDestroy still run.
		try
		{
			if(this.replyReceiver!=null)
			{
				this.unregisterReceiver(this.replyReceiver);
				this.replyReceiver=null;
			}
			if(replyMessageReceiver!=null)
			{
				this.unregisterReceiver(replyMessageReceiver);
				replyMessageReceiver=null;
			}
			if(homeStreamReceiver!=null)
			{
				this.unregisterReceiver(this.homeStreamReceiver);
				this.homeStreamReceiver=null;
			}
			if (mainReceiver!=null)
			{
				this.unregisterReceiver(mainReceiver);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			// The rows are dropped and the views notified before the screen goes away.
			if (adapter!=null)
			{
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		super.onDestroy();
	}	
	@Override
	public void onAccountChanged()
	{
		runOnUiThread(new NotifyAdapterRunnable(this));
	}
	/**
	 * Runs only when no loader is running, no reply request is pending, and, for refresh calls,
	 * reloadAllowed is true; it then sets reloadAllowed back to true. Each type derives its next
	 * input from the rows shown. Offsets are the row count (40 rows give offset 40), cursors are
	 * the last row's id, Facebook feeds use the last row's time, and Flickr raises its page. Most
	 * branches do nothing on an empty adapter.
	 */
	void loadNextPage(boolean refresh)
	{
		if ((this.loadTask==null||this.loadTask.getStatus()!=AsyncTask.Status.RUNNING)&&!this.requestPending&&(!refresh||(this.reloadAllowed)))
		{
			reloadAllowed=true;
			if(this.listType.equals("tumblr_home"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					this.loadPage(null, new Integer(20),null,new Integer(count));
				}
			}
			else if(this.listType.equals("tumblr_blog_posts"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					this.loadPage(null,null,null,new Integer(count));
				}
			}
			else if(this.listType.equals("FacebookComment"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					
					int count=adapter.getCount();
					String beforeId=null;
					// Scans from the last row backwards for the first row with a comment cursor.
					// If no row has one, nothing loads.
					for (int i=0;i<count;i++)
					{
						PostItem item=adapter.getItem(count-i-1);
						beforeId=item.getCommentCursor();
						if (beforeId!=null)
						{
							break;
						}
					}
					if (beforeId!=null)
					{
						this.loadPage(beforeId,(Integer)null,(Integer)null,(Integer)null);
					}
					return;
				}
			}
			else if(this.listType.equals("tumblr_queue_posts"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					this.loadPage(null,null,null,new Integer(count));
				}
			}		
			else if(this.listType.equals("tumblr_tag_posts"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem wrapper=(PostItem)adapter.getItem(count-1);
					// The value getTumblrReblogCount returns for the last row is sent as the
					// before param.
					this.loadPage(null,null,null,null,new Integer(wrapper.getTumblrReblogCount()));
				}
			}
			else if (this.listType.equals("instagram_home"))
			{
				if(adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem wrapper = adapter.getItem(count-1);
					this.loadPage(wrapper.getUniqueId(), null, null, null, null);
				}
			}
			else if(this.listType.equals("fb_me_home"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					long offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET)+Calendar.getInstance().get(Calendar.DST_OFFSET);
					// getTime() is in milliseconds. Dividing by 1000 gives the Unix seconds that
					// until expects, so 1700000000123 ms becomes "1700000000".
					this.loadPage(null,null,null,null,null,null,""+message.getCreatedAt2().getTime()/1000L);
				}
			}
			else if(this.listType.equals("fb_photos"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					this.loadPage(null,null,null,new Integer(count),null);
				}
			}
			else if(this.listType.equals("user_feed"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					long offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET)+Calendar.getInstance().get(Calendar.DST_OFFSET);
					this.loadPage(null,null,null,null,null,null,""+message.getCreatedAt2().getTime()/1000L);
				}
			}
			else if(this.listType.equals("instagram_my_liked"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					this.loadPage(message.getUniqueId(),null,null,null,null);
				}
			}
			else if(this.listType.equals("instagram_user_recent"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					this.loadPage(message.getUniqueId(),null,null,null,null);
				}
			}
			else if(this.listType.equals("Evernote.findNotes"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					this.loadPage(message.getUniqueId(),null,null,null,null);
				}
			}
			else if(this.listType.equals("Evernote.readLater"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem message=adapter.getItem(count-1);
					this.loadPage(message.getUniqueId(),null,null,null,null);
				}
			}
			else if(this.listType.equals("fb_albumlist"))
			{
				// These types take their paging state from the previous loader inside loadPage, so
				// no cursor is passed.
				this.loadPage((String)null,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("Gplus.Activity.List"))
			{
				this.loadPage((String)null,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("Feedly.Entry.List"))
			{
				// The continuation saved by onItemsLoaded becomes the cursor.
				this.loadPage(this.feedlyContinuation,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("getUserTimeline"))
			{
				this.loadPage((String)null,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("Flickr.PhotoList"))
			{
				// The page number is raised before the load so the request asks for the next page.
				flickrPage++;
				this.loadPage((String)null,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("Flickr.PhotoSearch"))
			{
				flickrPage++;
				this.loadPage((String)null,(Integer)null,(Integer)null,(Integer)null);
			}
			else if(this.listType.equals("tumblr_user_likes"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{					
					int count=adapter.getCount();
					this.loadPage(null,null,null,new Integer(count));
				}
			}
			else if(this.listType.equals("InstagramTagRecent"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					// Sends the smallest next-page id tracked by onItemsLoaded as maxId.
					this.loadPage(null, null, null, null,null,this.instagramMaxId);
				}
			}			
			else if(this.listType.equals("reply"))
			{
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem msg=adapter.getItem(count-1);
					// The chain continues from the last row's parent. When the last row answers
					// nothing, the top of the conversation is reached and the footer is removed.
					if (msg.getInReplyToId()>0)
					{
						this.loadReplyChain(msg.getInReplyToId(), false);
					}
					else
					{
						messageListView.detachFooter();
					}
				}

			}
			else if(this.isAppNetStream)
			{
				// Any other ADN stream sends the last row's id as the before-id cursor.
				if (adapter!=null&&adapter.getCount()>0)
				{
					int count=adapter.getCount();
					PostItem msg=adapter.getItem(count-1);
					this.loadPage(msg.getUniqueId(),null,null,null,null);
				}
			}
		}		
	}
	/**
	 * Picks the accounts a post goes to. First an ADN account whose token matches the stored one,
	 * then a fixed Facebook account for Facebook streams, then the blog matched by host name for
	 * blog posts, then the dashboard account for other Tumblr lists. Returns null when nothing
	 * matches, including a token that matches no ADN account.
	 */
	@Override
	public List<PostAccount> getPostAccounts() {
		if (this.hasAccessToken())
		{
			String accessToken = this.getAccessToken();
			AppNetAccount appAccount=null;
			for (AppNetAccount account:HamoooooonApplication.getInstance().getAppNetAccounts())
			{
				if (account.getAccessToken().equals(accessToken))
				{
					appAccount=account;
					break;
				}
			}
			if (appAccount!=null)
			{
				AppNetAccountItem appNetPostAccount=new AppNetAccountItem(appAccount);
				List<PostAccount> accountList=new ArrayList<>();
				accountList.add(appNetPostAccount.getPostAccount());
				return accountList;
			}
		}
		else if(this.isFacebookStream)
		{
			List<PostAccount> accountList=new ArrayList<>();
			accountList.add(new PostAccount(268435456));
			return accountList;
		}
		else if(this.listType.equals("tumblr_blog_posts"))
		{
			Intent intent=this.getIntent();
			String hostName=intent.getStringExtra("HostName");
			List<String> blogNames=HamoooooonApplication.getInstance().getTumblrBlogNames();
			List<PostAccount> accountList=new ArrayList<>();
			if (blogNames.contains(hostName))
			{
				// The blog account is looked up at a base number plus the host's index in the blog
				// names (index 2 gives base+2). If there is no such account, or the host is not
				// among them, the base number itself is used.
				Account account=FeedTypes.getTumblrBlogAt(536870912+blogNames.indexOf(hostName));
				if (account!=null)
				{
					accountList.add(new PostAccount(account.getId()));
				}
				else
				{
					accountList.add(new PostAccount(536870912));
				}
			}
			else
			{
				accountList.add(new PostAccount(536870912));				
			}
			return accountList;
		}
		else if((this.isTumblrDashboard||this.listType.equals("tumblr_user_likes")||this.listType.equals("tumblr_tag_posts")||listType.equals("tumblr_post_detail"))&&this.tumblrAccount!=null)
		{
			List<PostAccount> accountList=new ArrayList<>();
			accountList.add(new PostAccount(this.tumblrAccount.getId()));
			return accountList;
		}
		return null;
	}
	String getSearchQuery()
	{
		return this.getIntent().getStringExtra("Query");
	}
	public boolean isInstagramStream() {
		return this.instagramStream;
	}
	public boolean isFacebookStreamList() {
		return this.isFacebookStream;
	}
	public boolean isReadLaterList() {
		return this.isReadLater;
	}
	public boolean hasTumblrAccount() {
		return this.tumblrAccount!=null;
	}
	public boolean isHomeMultiAccount() {
		// True when a Tumblr account is set for this screen, or when any account of a multi
		// timeline is a Tumblr feed.
		if(this.tumblrAccount!=null)
		{
			return true;
		}
		else if (this.listType.equals("getHomeTimelineMulti")&&this.postAccounts!=null)
		{
			for(PostAccount account:this.postAccounts)
			{
				if(FeedTypes.isTumblrFeed(account.getUserNum()))
				{
					return true;
				}
			}
		}
		return false;
		
	}
	@Override
	public boolean isSearchEnabled() {
		// Search is offered only when the list is not already narrowed by tag, notebook or query
		// extras.
		return !this.getIntent().hasExtra("TagGuidList")&&!this.getIntent().hasExtra("NotebookGuid")&&!this.getIntent().hasExtra("Query");
	}

	@Override
	public MessageListAdapter getTimelineHolder() {
		return this.adapter;
	}
	/**
	 * Saves the current list as a favorite: the list type, a per-type value list, a label and the
	 * current account number. Feedly, Tumblr tag and Instagram tag values are URL-encoded.
	 * Facebook user feeds and Instagram users are saved on a worker thread while dialog 701 shows.
	 * Other list types save nothing.
	 */
	void addBookmark()
	{
		if (listType.equals("Feedly.Entry.List"))
		{
			FeedlyAccount account=resolveFeedlyAccount();
			if (account!=null)
			{
				try
				{
					List<String> valueList = new ArrayList<>();
					valueList.add(account.getId());
					String streamId=this.getStreamId();
					valueList.add(URLEncoder.encode(streamId, "UTF-8"));
					String optionQuery=this.getIntent().getStringExtra("Query");
					if (optionQuery!=null)
					{
						valueList.add(URLEncoder.encode(optionQuery, "UTF-8"));
					}
					// The label joins the element's label and name, plus the query when present.
					FeedlyElementId elementId=new FeedlyElementId(streamId);					
					String label = elementId.getLabel()+":"+elementId.getName();
					label=optionQuery!=null?(label+":"+optionQuery):label;
					FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, label, "", AppHelper.getCurrentNumber(this), null);
					FavoriteManager.saveItem(item, this);
					AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}						
		}
		else if (listType.equals("tumblr_blog_posts"))
		{
			Intent intent=this.getIntent();
			String hostName = intent.getStringExtra("HostName");
			List<String> valueList = new ArrayList<>();
			valueList.add(hostName);
			String url="http://api.tumblr.com/v2/blog/"+hostName+"/avatar";
			FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, hostName, url, AppHelper.getCurrentNumber(this), null);
			FavoriteManager.saveItem(item, this);	
			AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
		}
		else if (listType.equals("tumblr_tag_posts"))
		{
			try
			{
				Intent intent=this.getIntent();
				String hostName = intent.getStringExtra("Tag");
				String keyword=URLEncoder.encode(hostName,"UTF-8");
				List<String> valueList = new ArrayList<>();
				valueList.add(keyword);
				FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, hostName, "", AppHelper.getCurrentNumber(this), null);
				FavoriteManager.saveItem(item, this);
				AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if(listType.equals("user_feed"))
		{
			this.showDialog(701);
			Thread thread=new Thread(new BookmarkFacebookRunnable(this));
			thread.start();
		}
		else if (listType.equals("InstagramTagRecent"))
		{
			try
			{
				Intent intent=this.getIntent();
				String hostName = intent.getStringExtra("Tag");
				String keyword=URLEncoder.encode(hostName,"UTF-8");
				List<String> valueList = new ArrayList<>();
				valueList.add(keyword);
				FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, hostName, "", AppHelper.getCurrentNumber(this), null);
				FavoriteManager.saveItem(item, this);
				AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if(listType.equals("Evernote.findNotes"))
		{
			try
			{
				List<String> valueList = new ArrayList<>();
				String preferenceName = this.getIntent().getStringExtra("PreferenceName");
				String notebookGuid = this.getIntent().getStringExtra("NotebookGuid");
				String query=this.getIntent().getStringExtra("Query");
				// Evernote searches record TAG, QUERY, NOTEBOOK or ALLNOTE, checked in that order,
				// followed by the account id and the values that kind needs.
				if (this.getIntent().hasExtra("TagGuidList"))
				{
					List<EvernoteTag> tagList = StringUtils.listEvernoteTags(this, preferenceName);
					String name = "";
					valueList.add("TAG");
					valueList.add(""+StringUtils.getEvernoteAccountId(this, preferenceName));
					// Tag names build the label as "#a#b" in guid order. A guid with no matching
					// tag still goes into the values but adds nothing to the label.
					for (String guid:this.getIntent().getStringArrayListExtra("TagGuidList"))
					{
						valueList.add(guid);
						for (EvernoteTag tag:tagList)
						{
							
							if (guid.equals(tag.getGuid()))
							{
								name+="#"+tag.getName();
								break;
							}
						}						
					}
					FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, name, "",AppHelper.getCurrentNumber(this), null);
					FavoriteManager.saveItem(item, this);
					AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
				}
				else if(query!=null)
				{
					valueList.add("QUERY");
					valueList.add(""+StringUtils.getEvernoteAccountId(this, preferenceName));
					valueList.add(URLEncoder.encode(query));
					String name = "Query:"+query;
					FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, name, "",AppHelper.getCurrentNumber(this), null);
					FavoriteManager.saveItem(item, this);
					AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
				}
				else if(notebookGuid!=null)
				{
					valueList.add("NOTEBOOK");
					valueList.add(""+StringUtils.getEvernoteAccountId(this, preferenceName));
					valueList.add(notebookGuid);
					List<EvernoteNoteBook> notebookList = StringUtils.listEvernoteNotebooks(this, preferenceName);
					String name = "";
					for (EvernoteNoteBook notebook:notebookList)
					{
						if(notebookGuid.equals(notebook.getGuid()))
						{
							name = "NoteBook:"+notebook.getName();
							break;
						}
					}
					FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, name, "",AppHelper.getCurrentNumber(this), null);
					FavoriteManager.saveItem(item, this);
					AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
				}
				else
				{
					valueList.add("ALLNOTE");
					valueList.add(""+StringUtils.getEvernoteAccountId(this, preferenceName));
					SharedPreferences prefs = this.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
					if (prefs!=null)
					{
						// The ALLNOTE bookmark is saved only when a username is stored in that
						// preference file.
						if (prefs.contains("evernote.username"))
						{
							String name = prefs.getString("evernote.username", "");
							FavoriteMWListItem item = FavoriteMWListItem.create(listType, valueList, name, "",AppHelper.getCurrentNumber(this), null);
							FavoriteManager.saveItem(item, this);
							AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}		
		else if(listType.equals("instagram_user_recent"))
		{
			this.showDialog(701);
			Thread thread=new Thread(new BookmarkInstagramRunnable(this));
			thread.start();
		}
	}
	/**
	 * Handles the post button. Comment lists open their comment dialogs. Otherwise non-empty text
	 * is posted, and empty text is posted only when hideTitle is off and attachments exist. When
	 * there is nothing to post, Popup mode shows the keyboard and Hidden mode toggles the panel.
	 */
	@Override
	public void onRefreshRequested() {
		if (this.listType.equals("FacebookComment"))
		{
			Intent intent=this.getIntent();
			this.openFacebookCommentWithText((PostItem)null, intent.getStringExtra("MessageId"));
		}
		else if(listType.equals("InstagramComment")){
			Intent intent=this.getIntent();
			this.showInstagramCommentDialog((PostItem)null, (String)null, intent.getStringExtra("MessageId"));
		}
		else if(this.isFlickrCommentList())
		{
			Intent intent=this.getIntent();
			String photoId=intent.getStringExtra("FlickrPostId");
			showFlickrCommentDialog(photoId, null,true);
		}
		else
		{
			String str=((SpannableStringBuilder)getEditText().getText()).toString();
			if(str.length()==0?this.hideTitle?false:hasAttachments()?true:false:true)
			{
				post(str, false, false,true, false, this.getPostAccounts(), true,true);
			}
			else{

				DisplayMode mode=AppPreferences.getPostButtonMode(this);
				if(mode==DisplayMode.Popup){

					InputMethodManager im =
							(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					im.showSoftInput(getEditText(), 0);
					getEditText().requestFocus();
				}
				else if(mode==DisplayMode.Hidden)
				{
					this.togglePanel((Boolean)null);

				}
			}								
		}
	}

	/**
	 * Close finishes at once when there is no reply prefix or the text is no longer than the
	 * prefix. Otherwise it asks for confirmation, so typed text after the mentions is not lost
	 * silently.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.close)
		{
			String prefix=buildReplyPrefix();
			if(prefix==null||(getEditText().getText().toString().length()<=prefix.length()))
			{
				finish();
			}
			else
			{
				this.showCloseConfirmDialog();
			}
		}
		else if(v.getId()==R.id.input||v.getId()==R.id.fbpost)
		{
			onRefreshRequested();
		}
		else if(v.getId()==R.id.tmp_picture_textview)
		{
			this.openContextMenu(v);
		}
		else if(v.getId()==R.id.adn_menu)
		{
			this.openContextMenu(v);
		}
		else if(v.getId()==R.id.add_bookmark)
		{
			this.addBookmark();
		}
		else if(v.getId()==R.id.btn_feedly_command)
		{
			this.openContextMenu(v);
		}
		else if(v.getId()==R.id.btn_update)
		{
			// The update button reloads 60 dashboard posts, and the first page for any other list.
			if(listType.equals("tumblr_home"))
			{
				this.loadPage((String)null,new Integer(60));
			}
			else{
				onTweetActionDone();
			}			
		}
		else if(v.getId()==R.id.change_view&&allowsMediaPreview())
		{
			// In read-later mode the button picks which notes the list shows (laterMode).
			new AlertDialog.Builder(this).setItems(R.array.later_items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					laterMode=which;
					// The rows are cleared before the reload so the list shows only notes for the
					// new filter. refreshList passes a null cursor, so the load carries the new
					// filter's cache key.
					adapter.clear();
					refreshList();
				}
			}).show();
		}
		else if(v.getId()==R.id.change_view)
		{
			this.showViewChangeDialog();
		}
		else if(v.getId()==R.id.list_update)
		{
			refreshList();
		}
	}
	/**
	 * All paging arguments are null, so this loads the first page.
	 */
	void refreshList()
	{
		this.loadPage(null,null,null,null,null,null,null);		
	}
	@Override
	public ListView getTimelineListView() {
		// Falls back to a fresh lookup when the field is not set yet.
		return this.timelineView!=null?this.timelineView:(ListView)findViewById(R.id.timeline_tl);
	}

	@Override
	public EditText getEditText() {
		return this.statusEdit!=null?this.statusEdit:(EditText)this.findViewById(R.id.status);
	}

	public PostItem getContextItem(AdapterView.AdapterContextMenuInfo menuInfo)
	{

		try
		{
			// Returns null for a missing menu info or an invalid position instead of throwing.
			return menuInfo==null?null:(PostItem) adapter.getItem(menuInfo.position);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}

	}

	public static Intent createReplyIntent(twitter4j.Status status,long parentStatusId)
	{
		return createReplyIntentWithNames(status, parentStatusId, null);
	}
	/**
	 * The status is cached before the intent is returned so the reply screen can find it.
	 * ParentStatusId starts the reply chain and names the notification to cancel, and the mention
	 * names become the box's prefix.
	 */
	public static Intent createReplyIntentWithNames(twitter4j.Status status,long parentStatusId,ArrayList<String> replyMentionNames)
	{
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type","reply");
		intent.putExtra("ParentStatusId", parentStatusId);
		if (status!=null)
		{
			AppHelper.getInstance2().cacheTweet(status);
		}
		if(replyMentionNames!=null&&replyMentionNames.size()>0)
		{
			intent.putExtra("replyScreenNameList", replyMentionNames);
		}
		return intent;
	}
	public static Intent createReplyMessageListIntent(twitter4j.Status status,long parentStatusId)
	{
		// Opens the conversation list type, which loadPage sends to loadReplyMessages.
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type","ReplyMessageList");
		intent.putExtra("ParentStatusId", parentStatusId);
		if (status!=null)
		{
			AppHelper.getInstance2().cacheTweet(status);
		}
		return intent;
	}
	public static Intent createUserTimelineIntent(String screenName,int page)
	{
		// The page argument becomes the Count extra. ImageOnly selects the image grid, and
		// ImageLarge turns inline views off in onCreate.
		Intent intent=new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type","getUserTimeline");
		intent.putExtra("Count",page);
		intent.putExtra("UserId",screenName);
		intent.putExtra("ImageOnly",true);
		intent.putExtra("ImageLarge",true);
		return intent;
	}}
