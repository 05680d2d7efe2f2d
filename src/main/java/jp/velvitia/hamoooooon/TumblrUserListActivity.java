/*
 * Lists Tumblr blogs, titled as followers of the "Hostname" extra when the "Type" extra is
 * "Followers". UserListLoadRunnable fills a TumblrUserAdapter, which starts empty, on a background
 * thread. Progress changes are posted to the UI thread. Further pages come through the
 * MessageListView's next-page listener, so the next page button is hidden. Tapping a row opens its
 * context menu, whose one feed item is handled by UserFeedMenuListener for that row's blog.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;

public class TumblrUserListActivity extends TwitterPostBaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	ListView listView = null;
    TumblrUserAdapter adapter = null;
    ProgressBar progressBar = null;

	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo pos) {return null;}
	/**
	 * Unlike the other list screens, this one gives the base class no timeline list view.
	 */
	@Override
	public ListView getTimelineListView() {return null;}
	@Override
	public EditText getPostEditText() {
		return null;
	}
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		try {
			AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
			ListView listView = ((ListView)findViewById(R.id.timeline_tl));
			// The pressed row's item is cast to TumblrBlogInfo and bound to the feed item's
			// listener.
			TumblrBlogInfo blogInfo = (TumblrBlogInfo) listView.getAdapter().getItem(info.position);
			MenuItem.OnMenuItemClickListener listener =
					new UserFeedMenuListener(this, blogInfo);
			MenuItem feed = menu.add(0, R.string.menu_tumblruserlist_feed,0,getString(R.string.menu_tumblruserlist_feed));
			feed.setOnMenuItemClickListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		try {
			openContextMenu(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	int currentPage2=0;
	public void refreshTimeline() {}
	public void startLoading(){
        new Thread(new UserListLoadRunnable(this)).start();
	}
	@Override
	public void showProgress() {
		// Posted with runOnUiThread, so it can be called from the loader thread or from any other
		// thread.
		this.runOnUiThread(new ProgressShowRunnable(this));
	}
	@Override
	public void hideProgress() {
		this.runOnUiThread(new ProgressHideRunnable(this));
	}
	String listType = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the views created afterwards use it.
		this.setTheme(AppHelper.getThemeResId(this));
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.tumblruser_list_list);
		try {
			listType = getIntent().getStringExtra("Type");
			
			progressBar = (ProgressBar)findViewById(R.id.progressbar_horizontal);
			
			Button button= ((Button)findViewById(R.id.close));
			button.setOnClickListener(this);
			button= ((Button)findViewById(R.id.next_page));
			button.setOnClickListener(this);
			
			listView = (ListView)findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);
			listView.setScrollingCacheEnabled(false);
			String title = "";
			// A missing "Type" extra makes listType null. equals then throws, and the catch skips
			// the rest of the setup, including loading. Any type other than "Followers" leaves the
			// title empty.
			if(listType.equals("Followers")){
				title = "Tumblr followers:" + getIntent().getStringExtra("Hostname");
			}
			setTitle(title);
			MessageListView messageList = ((MessageListView)listView);
			messageList.setDeleteNoticeStreamTweet(true);
			TumblrUserListRefreshListener callback = new TumblrUserListRefreshListener(this);
			// The refresh listener drives paging from the list itself.
			messageList.setOnNextPageListener(callback);
            messageList.attachFooter(this);
			adapter = new TumblrUserAdapter(this, new ArrayList<>());
            listView.setAdapter(adapter);            
            messageList.detachFooter();
            // paging is driven by the list, so the next page button stays hidden
            button.setVisibility(View.GONE);
            // Loading starts only after the empty adapter is attached, so the loader has a list to
            // fill.
            startLoading();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString() );
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}
}
