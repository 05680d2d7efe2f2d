/*
 * Shows the results of a tweet search described by the launching intent, and lets the user post,
 * bookmark, page through and re-run that search. parseIntent copies the query and filter options
 * from the intent into fields. startSearch builds a TweetSearchTask from those fields and runs it
 * against the shared tweetAdapter, and resetAdapter swaps in an empty adapter before a fresh
 * search. Paging goes through loadNextPage, which passes a tweet id taken from the last task or
 * the last adapter row as the task's third argument. Work from other threads reaches the views
 * through runOnUiThread runnables.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * The Class SearchResultListActivity.
 */
public class SearchResultListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * @uml.property  name="language"
	 */
	String language=null;
	/**
	 * @uml.property  name="eliminateLinkTweet"
	 */
	boolean eliminateLinkTweet=false;
	/**
	 * @uml.property  name="eliminateTagTweet"
	 */
	boolean eliminateTagTweet=false;
	/**
	 * @uml.property  name="resultPopular"
	 */
	boolean resultPopular=false;
	/**
	 * @uml.property  name="forceRetweetMute"
	 */
	boolean forceRetweetMute=false;
	/**
	 * @uml.property  name="imageOnlySearch"
	 */
	boolean imageOnlySearch=false;
	/**
	 * @uml.property  name="eliminateUserId"
	 */
	boolean eliminateUserId=false;

	/**
	 * @uml.property  name="latitude"
	 */
	Double latitude=null;
	/**
	 * @uml.property  name="longitude"
	 */
	Double longitude=null;
	/**
	 * @uml.property  name="radius"
	 */
	Double radius=null;

	

	/** The timeline list. */
	/**
	 * @uml.property  name="timelineList"
	 */
	ListView timelineList=null;


	/** The container. */
	/**
	 * @uml.property  name="container"
	 */
	FrameLayout container=null;
	/**
	 * @uml.property  name="editLength"
	 */
	TextView editLength=null;
	/**
	 * @uml.property  name="query"
	 */
	String query;

	/**
	 * Client fetched in parseIntent and handed to every TweetSearchTask that startSearch builds.
	 */
	twitter4j.Twitter twitter;

	/**
	 * @uml.property  name="progressBar"
	 */
	ProgressBar progressBar=null;
	/**
	 * @uml.property  name="retryCount"
	 */
	int retryCount=0;

	Object lock=new Object();

	/**
	 * @uml.property  name="searchTask"
	 */
	TweetSearchTask searchTask=null;

	/**
	 * @uml.property  name="tweetAdapter"
	 */
	TweetAdapter tweetAdapter=null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Stored for every view before branching, so the menu info is kept whichever menu gets
		// built.
		this.contextMenuInfo=(AdapterView.AdapterContextMenuInfo)menuInfo;
		// The bookmark button gets its own three-item menu. The item ids are string resource ids,
		// which onContextItemSelected matches.
		if(v.getId()==R.id.add_bookmark){
			menu.add(0,R.string.context_add_bookmark,0,getString(R.string.context_add_bookmark));
			menu.add(0,R.string.context_add_saved_search,0,getString(R.string.context_add_saved_search));
			menu.add(0,R.string.context_open_search_url,0,getString(R.string.context_open_search_url));
		}else{
			super.onCreateContextMenu(menu, v, menuInfo);	
		}		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo cmi=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if(item.getItemId()==R.string.context_add_bookmark){
			try{
				bookmarkSearch();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(item.getItemId()==R.string.context_open_search_url){
			try {
				// The query is URL-encoded as UTF-8. A null query makes URLEncoder throw, and the
				// catch below prints it.
				StringUtils.openUrl(SearchResultListActivity.this, "https://twitter.com/search/realtime?q="+URLEncoder.encode(query,"UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(item.getItemId()==R.string.context_add_saved_search){
			// Progress is shown before the saved-search work starts on its own thread.
			// showProgress goes through runOnUiThread, so either thread may call it.
			showProgress();
			Thread creator=new Thread(new SavedSearchCreator(this));
			creator.start();
		}else{
			return super.onContextItemSelected(item);
		}
		// Each item handled here reports the event as consumed; anything else goes to the base
		// class.
		return true;
	}
    

	@Override
	public View getContentView(){
		return findViewById(R.id.rootLayout);
	}
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{

			// A view type of -2 is treated as the load-more row. It pages with flag false, which
			// in loadNextPage skips the endReached check.
			int type=((ListView)parent).getAdapter().getItemViewType(position);
			if(-2==type){
				loadNextPage(false);
				return;
			}
			// In multi-select mode a tap only toggles the row's checkbox, through performClick, so
			// the checkbox's own listener runs.
			if(isMultiSelectMode()){
				Object viewTag=view.getTag();
				if(viewTag instanceof TweetViewHolder){
					TweetViewHolder holder=(TweetViewHolder)viewTag;
					holder.checkBox.performClick();
				}
				return;
			}

			twitter4j.Status item=tweetAdapter.getItem(position);
			if(item instanceof CachedStatus){
				CachedStatus cached=(CachedStatus)item;
				// A CachedStatus has its cache cleared before it is wrapped in a PostItem and
				// handled.
				cached.clearCache();
			}
			PostItem pitem=new PostItem(item);
			handleItemClick(pitem, true);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds a reply-select entry with item id 175 after the base menu's items.
		menu.add(0,175,0,getString(R.string.menu_reply_select));
		return true;
	}
	
	
	/**
	 * Copies the current search settings into a HomeSlot, serializes it with Gson and saves it as
	 * a favorite for the current account number. The jpOnly and eliminateUserId values are read
	 * from the intent extras, not from the fields.
	 */
	private void bookmarkSearch(){
			HomeSlot slot=new HomeSlot(HomeSlot.TYPE_SEARCH);
			slot.setSearchWord(query);
			slot.setEliminateLinkTweet(eliminateLinkTweet);
			slot.setEliminateTagTweet(eliminateTagTweet);
			slot.setImageOnlySearch(imageOnlySearch);
			slot.setResultPopular(resultPopular);
			slot.setJpOnly(getIntent().getBooleanExtra("japan", false));
			slot.setEliminateUserId(getIntent().getBooleanExtra("eliminate_user_id", false));
			slot.setLatitude(latitude);
			slot.setLongitude(longitude);
			slot.setRadius(radius);
			Gson gson=new Gson();
			String json=gson.toJson(slot);
			// The saved text is the prefix followed by the JSON, for example "homeslotjson:"
			// followed by the object's fields.
			json="homeslotjson:"+json;		
		
		FavoriteTweetSearchItem favoriteitem=new FavoriteTweetSearchItem(json, AppHelper.getCurrentNumber(this), null);
		FavoriteManager.saveItem(favoriteitem,this);
		AppHelper.showNotification(this, this.getString(R.string.toast_do_bookmark),0);
	}
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This option's id is a string resource id, like the context menu items.
		case R.string.do_search_result_bookmark:
			this.bookmarkSearch();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View getExtraPanelView() {
		// The extra panel is the edit container filled in onCreate.
		return getContainer();
	}

	/**
	 * Gets the container.
	 *
	 * @return the container
	 */
	public FrameLayout getContainer(){
		// The lookup is lazy and runs again while the result is null, so a missing view means null
		// each time.
		if(container==null){
			initContainer();
		}
		return container;
	}
	
	/**
	 * Inits the container.
	 */
	public void initContainer(){
		// The id of the edit layout comes from the application's data manager at run time, not
		// from a fixed R.id.
		container=(FrameLayout)findViewById(HamoooooonApplication.getInstance().getDataManager().getEditLayoutId());
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(){
		try{
		// super.onResume runs inside the try, so any exception from it or from the panel update is
		// only printed.
		super.onResume();
		updatePanelVisibility();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostSucceeded() {
		// After a successful post the edit panel is closed.
		togglePanel(false);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		try{
		// Any non-empty text opens the panel. Clearing the text doesn't close it.
		if(s.length()!=0){
			togglePanel(true);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public TextView getCounterView() {
		// Null until onCreate finds the view.
		return editLength;
	}
	

	@Override
	public void showProgress() {
		// Posted to the UI thread so callers on worker threads can use it.
		runOnUiThread(new ProgressShower(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new ProgressHider(this));
	}
	
	/**
	 * Every option is reset from the intent, with false or null as the default, so a new intent
	 * keeps nothing from the one before.
	 */
	void parseIntent(Intent intent){
		query=intent.getStringExtra("Query");
		// The client is fetched again on each parse, not kept from the first one.
		twitter=AppHelper.getInstance2().getTwitter(this);

		language=null;
		if(intent.getBooleanExtra("japan", false)){
				// language is set to "ja" only when the extra is true; otherwise it stays null.
				language="ja";
		}
		resultPopular=intent.getBooleanExtra("result_popular", false);
		eliminateLinkTweet=intent.getBooleanExtra("eliminate_link_tweet", false);
		eliminateTagTweet=intent.getBooleanExtra("eliminate_tag_tweet", false);
		imageOnlySearch=intent.getBooleanExtra("image_only_search", false);
		forceRetweetMute=intent.getBooleanExtra("force_retweet_mute", false);
		eliminateUserId=intent.getBooleanExtra("eliminate_user_id", false);
		// Coordinates arrive as strings. A malformed value throws NumberFormatException out of
		// this method, and a missing extra leaves the value null.
		latitude=null;
		longitude=null;
		radius=null;
		String lat=intent.getStringExtra("latitude");
		if(lat!=null){
			latitude=Double.parseDouble(lat);
		}
		String lon=intent.getStringExtra("longitude");
		if(lon!=null){
			longitude=Double.parseDouble(lon);
		}
		String rad=intent.getStringExtra("radius");
		if(rad!=null){
			radius=Double.parseDouble(rad);
		}
	}
	
	@Override
	void handleIntent(Intent intent){
		try{
			setIntent(intent);
			parseIntent(intent);
			this.resetAdapter();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// The keyboard stays hidden when the screen opens.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    
        try{
        setContentView(R.layout.search_list);
        progressBar=(ProgressBar)findViewById(R.id.progressbar_horizontal);
        
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the edit container.
        View root=inflater.inflate(R.layout.main_edit_layout_nopict, null);
        getContainer().addView(root);
        editLength=(TextView)findViewById(R.id.edit_length);
        ImageView addBookmarkBt=(ImageView)findViewById(R.id.add_bookmark);
        addBookmarkBt.setOnClickListener(this);
        // Tapping the button calls openContextMenu in onClick, so a tap and a long press show the
        // same menu.
        registerForContextMenu(addBookmarkBt);
        ImageLoader.showResourceImage(addBookmarkBt, R.drawable.ic_menu_attachment);
        Button closeBt=(Button)findViewById(R.id.close);
        closeBt.setOnClickListener(this);
    	Button nextBt=(Button)findViewById(R.id.next_page);
    	nextBt.setOnClickListener(this);
        
        Button inputBt=(Button)findViewById(R.id.input);
        inputBt.setOnClickListener(this);
        Button reBt=(Button)findViewById(R.id.research);
        reBt.setOnClickListener(this);
        Button dialogBt=(Button)findViewById(R.id.search_dialog);
        dialogBt.setOnClickListener(this);
        
        Button postBt=(Button)findViewById(R.id.postpost);
        postBt.setOnClickListener(this);
        setLongClickMenu(postBt);
		timelineList=(ListView)findViewById(R.id.timeline_tl);
		registerForContextMenu(timelineList);
		timelineList.setOnItemClickListener(this);
		// The cast requires the layout's list to be a MessageListView. It gets the next-page
		// listener and the footer.
		MessageListView msgTL=(MessageListView)timelineList;
		msgTL.setOnNextPageListener(new SearchRefreshListener(this));
		msgTL.attachFooter(this);

        
        // This must run before the adapter is built, because forceRetweetMute goes to the adapter,
        // and before startSearch, which reads every filter field.
        parseIntent(getIntent());
                               
        tweetAdapter=new TweetAdapter(this, R.layout.tweet_item, new ArrayList<twitter4j.Status>(),forceRetweetMute);
        timelineList.setAdapter(tweetAdapter);
        

		// The first search clears nothing extra and has no starting id.
		this.startSearch(false,null);
        
        }catch(OutOfMemoryError o){
        	try{
        	System.gc();
        	}catch(Throwable e){
        		
        	}
        	o.printStackTrace();
        	finish();
        }catch(Exception e){
            e.printStackTrace();
            Log.d("aaaaaa", " "+e.toString());
        }
        

        
    }

    
    

    public void onTweetReceived(PostItem post){
    	if(post.isTweet()){
    			// Only tweets are put back into the list, and always on the UI thread.
    			runOnUiThread(new ReinsertItemRunnable(this,post));
    	}
    	
    }

    @Override
    public TweetItemBinder getDraftStore(){
    	// Null before onCreate creates the adapter.
    	if(this.tweetAdapter!=null){
        	return this.tweetAdapter.getHelper();
        }	
    	return null;
    }
	/**
	 * Start search.
	 *
	 * @param notClear the not clear
	 * @param querySince the query since
	 * @return the tweet search task
	 */
	TweetSearchTask startSearch(boolean notClear,Long querySince){
		
		this.updateTitle();
		showProgress();
		// Each call replaces searchTask, so loadNextPage and onPause always see the most recent
		// task.
		searchTask=new TweetSearchTask(this,timelineList, twitter);
		searchTask.setAdapter(tweetAdapter);
		searchTask.setQuery(language);
		searchTask.setWithMedia(eliminateLinkTweet);
		searchTask.setWithHashtags(eliminateTagTweet);
		searchTask.setFilterByUser(imageOnlySearch);
		searchTask.setLongitude(longitude);
		searchTask.setLatitude(latitude);
		searchTask.setRadius(radius);
		// notClear is the flag from loadNextPage. When it's true, the new page doesn't scroll to
		// the end.
		if(notClear){
			searchTask.scrollToEnd=false;
		}
		searchTask.setPopularOnly(resultPopular);
		searchTask.setMatchText(getIntent().getBooleanExtra("eliminate_user_id", false));
		
		if(querySince==null){
			// With no starting id the arguments are "Search" and the query. With an id, it is
			// appended as decimal text, for example 12345 becomes "12345".
			searchTask.execute(new String[]{"Search",query});	
		}else{
			
			searchTask.execute(new String[]{"Search",query,""+querySince});	
		}
		searchTask.setResultListener(new FooterUpdateListener(this));
		return searchTask;
	}

	@Override
	public String getNoteTitle() {
		// For query "cats" and language "ja", the title is "Snapshot(", then the search label
		// string, then "cats lang:ja)".
		return "Snapshot("+getSearchLabel()+")";
	}
	/**
	 * Builds the search label from the query and language.
	 *
	 * @return the label
	 */
	final String getSearchLabel(){
		// Both parts are optional. With no query and no language the label is an empty string.
		StringBuilder builder=new StringBuilder(100);
		if(query!=null){
			builder.append(getString(R.string.search_label));
			builder.append(query);
		}
		if(language!=null){
			builder.append(" lang:");
			builder.append(language);
		}
		return builder.toString();
	}
	/**
	 * Sets the title to the search label, on the UI thread.
	 */
	private void updateTitle(){
		runOnUiThread(new TitleUpdateRunnable(SearchResultListActivity.this));
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		try{
		// The task is reset on pause but the field keeps it.
		if(searchTask!=null){
			searchTask.reset();
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds the adapter by re-adding every tweet through addTweet, then restores the scroll
	 * position. The row that was on top (creation time T, id X) is found again as the first row
	 * with the same time and id, or the first row older than T, in which case the pixel offset
	 * drops to 0.
	 */
	@Override
	public void onInputReady() {
		TweetAdapter adapter=this.getTweetAdapter();
		if(adapter!=null){
			int top=getListView().getFirstVisiblePosition();
			int diff=0;
			if(getListView().getChildAt(0)!=null){
				diff=getListView().getChildAt(0).getTop();
			}
			twitter4j.Status targetStatus=null;
			Object topObj=getListView().getItemAtPosition(top);
			// Only a Status on top can be tracked. Any other row means no position is restored.
			if(topObj!=null&&topObj instanceof twitter4j.Status){
				targetStatus=(twitter4j.Status)topObj;
			}
			int c=adapter.getCount();
			List<twitter4j.Status> list=new ArrayList<twitter4j.Status>();
			for(int i=0;i<c;i++){
				list.add(adapter.getItem(i));	
			}
			adapter.clear();
			// Notifications are off while the tweets are re-added, so the list refreshes once at
			// the notifyDataSetChanged below.
			adapter.setNotifyOnChange(false);
			for(twitter4j.Status status:list){
				adapter.addTweet(status);;	
			}
			adapter.setNotifyOnChange(true);
			adapter.notifyDataSetChanged();
			if(targetStatus!=null){
				long createdAt=targetStatus.getCreatedAt().getTime();
				long id=targetStatus.getId();
				// Starts at -1 so that when no row matches, nothing is restored.
				top=-1;
				for(int i=0;i<c;i++){
					twitter4j.Status tiny=tweetAdapter.getItem(i);
					if(tiny.getCreatedAt().getTime()==createdAt){
						if(tiny.getId()==id){
							top=i;
							break;
						}
					}else if(tiny.getCreatedAt().getTime()<createdAt){
						top=i;
						diff=0;
						break;
					}
				}
				
				// A match at row 0, or no match, posts nothing. Other rows are restored after a
				// 150 ms delay through handler2.
				if(top>0){
					this.handler2.postDelayed(new RestorePositionRunnable(this, top, diff), 150);	
				}
			}

		}
		
	}
	/**
	 * Gets the tweet adapter.
	 *
	 * @return the tweet adapter
	 */
	public TweetAdapter getTweetAdapter() {
		// The field is preferred. Otherwise the list's adapter is unwrapped from a
		// HeaderViewListAdapter if needed, and null comes back when it isn't a TweetAdapter.
		if(tweetAdapter!=null){
			return tweetAdapter;
		}else if(timelineList==null){
			return null;
		}
		ListAdapter adapter=timelineList.getAdapter();
		if(adapter instanceof HeaderViewListAdapter){
			HeaderViewListAdapter hadapter=(HeaderViewListAdapter)adapter;
			adapter=hadapter.getWrappedAdapter();	
		}
		if(adapter instanceof TweetAdapter){
			return (TweetAdapter) adapter;
		}
		return null;
	}
	
	/**
	 * Load next page.
	 *
	 * @param flag the flag
	 */
	void loadNextPage(boolean flag){
		// Nothing happens while a task is running. With flag false a page always starts; with flag
		// true it starts only when there is no task or the last task reached the end.
		if(searchTask==null||searchTask.getStatus()!=AsyncTask.Status.RUNNING){
			if(searchTask==null||!flag||searchTask.endReached){
				Long l=null;
				if(searchTask!=null){
					l=searchTask.getLastId();
				}
				// When the task has no last id, the id of the last adapter row is used. For
				// example, with 20 rows and the last id 500, startSearch gets 500. An empty
				// adapter starts nothing.
				if(l==null){
					TweetAdapter adapter=this.getTweetAdapter();
					if(adapter.getCount()>0){
						twitter4j.Status lastStatus=adapter.getItem(adapter.getCount()-1);
						l=new Long(lastStatus.getId());
					}
				}
				if(l!=null){
					startSearch(flag,l);
				}
			}
		}
	}

	public void onReload(){
		this.resetAdapter();
	}
	
	/**
	 * Reset adapter.
	 */
	void resetAdapter(){
		// The old adapter and its results are dropped. handleIntent, onReload and the research
		// button all come through here for a fresh search.
		tweetAdapter=new TweetAdapter(SearchResultListActivity.this, R.layout.tweet_item, new ArrayList<twitter4j.Status>(),forceRetweetMute);
        timelineList.setAdapter(tweetAdapter);
		startSearch(false,null);

	}
	
	@Override
	public void onRefreshRequested(){
		// The cast requires the edit text's Editable to be a SpannableStringBuilder. Non-empty
		// text is posted right away.
		String s=((SpannableStringBuilder)getEditText().getText()).toString();
		if(s.length()>0){
			post(s,false,false, true,false,getPostAccounts(),true,true);
		}else{
			// With empty text, Popup mode shows the keyboard and focuses the field, Hidden mode
			// toggles the panel, and any other mode does nothing.
			DisplayMode mode=AppPreferences.getPostButtonMode(this);
			if(mode==DisplayMode.Popup){
				InputMethodManager manager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.showSoftInput(this.getEditText(), 0);
				this.getEditText().requestFocus();
			}else if(mode==DisplayMode.Hidden){
				this.togglePanel(null);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.close:
			finish();
			return;
		case R.id.next_page:
			loadNextPage(false);
			return;
		case R.id.input:
		// The input and post buttons share one handler.
		case R.id.postpost:
			onRefreshRequested();
			return;
		case R.id.add_bookmark:
			openContextMenu(v);
			return;
		case R.id.search_dialog:
			this.showTextInputDialog();
			return;
		case R.id.research:
			// The research button re-runs the current search from an empty list.
			resetAdapter();
			
		}

		
	}

	@Override
	public void closeActivity(){
		// A preference decides whether closing asks for confirmation first.
		if(PreferenceKey.SEARCH_RESULT_FINISH_CONFIRM.getBoolean(this)){
			showCloseConfirmDialogById(R.string.finish_confirm_message);
		}else{
			finish();
		}
	}
	
    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result=false;
    	try{
        	if(keyCode==KeyEvent.KEYCODE_BACK){
        		
        		// When confirmation is on, Back is consumed so the default handling doesn't close
        		// the screen. Any exception makes the method return false.
        		if(PreferenceKey.SEARCH_RESULT_FINISH_CONFIRM.getBoolean(this)){
        			showCloseConfirmDialogById(R.string.finish_confirm_message);
        			result=true;	
        		}else{
        			result=super.onKeyDown(keyCode, event);	
        		}
        	}else{
        		result=super.onKeyDown(keyCode, event);
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        return result;
    }
	
	@Override
	public ListView getListView() {
		
		// The list is looked up by id on each call, not read from timelineList.
		return (ListView) findViewById(R.id.timeline_tl);
	}
	@Override
	public EditText getEditText() {
		return (EditText)findViewById(R.id.status);
	}

	/**
	 * Remove tweet.
	 *
	 * @param post the post
	 */
	@Override
	public void refreshTweetView(PostItem post) {
		// Nothing is removed before the adapter exists. Only tweets are removed, on the UI thread.
		if(tweetAdapter!=null){
			if(post.isTweet()){
				runOnUiThread(new RemoveTweetRunnable(this,post));	
			}
		}
		
	}


	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo cmi) {
		
		// Null menu info gives null. A row whose item isn't a Status fails the cast, which is
		// caught, so null comes back too.
		if(cmi==null){
			return null;
		}
		PostItem item=null;
		try{
			ListView list=(ListView)findViewById(R.id.timeline_tl);

			Object parent=list.getAdapter().getItem(cmi.position);
			twitter4j.Status target=(twitter4j.Status)parent;	
			item=new PostItem(target);
		}catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public void onAccountChanged() {
		// The list refresh after an account change runs on the UI thread.
		runOnUiThread(new ListNotifier(this));
		
	}

	@Override
	protected void onDestroy() {
		
		try{
			// The adapter is emptied and the list refreshed before super.onDestroy.
			if(tweetAdapter!=null){
				tweetAdapter.clear();
				tweetAdapter.notifyDataSetChanged();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}



}
