/*
 * Lists Facebook objects page by page: each page loads on a background thread and the list is
 * updated on the UI thread. onCreate binds an empty FbUserListAdapter to a MessageListView whose
 * next-page listener calls loadNextPage, then requests the first page with no cursor. loadPage
 * starts an FbUserListLoader only while the loading flag is clear, so requests that overlap a
 * running load are dropped. onItemsLoaded passes a non-null result to UpdateUserListRunnable. A
 * row tap opens showFbObjectMenu, and the long-press menu offers the object's feed or its detail
 * screen.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class FbUserListActivity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ListView listView = null;
	FbUserListAdapter adapter = null;
	ProgressBar progressBar = null;
	int offset = 0;

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	public EditText getPostEditText() {
		return null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			// The pressed object is carried in the intent of both menu items under "User", so
			// onContextItemSelected can read it back without the position.
			AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			ListView listView = (ListView) findViewById(R.id.timeline_tl);
			ListAdapter adapter = listView.getAdapter();
			FbObjectItem user = (FbObjectItem) adapter.getItem(contextMenuInfo.position);
			Intent itm1Param = new Intent();
			itm1Param.putExtra("User", user);
			MenuItem itm1 = menu.add(0, R.string.fbuser_menu_fb_feed, 0, getString(R.string.fbuser_menu_fb_feed));
			itm1.setIntent(itm1Param);
			MenuItem itm2 = menu.add(0, R.string.fbuser_menu_fb_detail, 0, getString(R.string.fbuser_menu_fb_detail));
			itm2.setIntent(itm1Param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The base class entries are added after these two.
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids not listed here go to the base class. Any exception while building an intent is
		// printed, and the method returns false.
		Intent intent = item.getIntent();
		boolean result = true;
		try {
			FbObjectItem user = null;
			if (intent != null){
				user = (FbObjectItem) intent.getSerializableExtra("User");
			}
			switch (item.getItemId()) {
			case R.string.fbuser_menu_fb_feed:
				Intent i = new Intent();
				i.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				i.putExtra("Type", "user_feed");
				i.putExtra("UserId", user.id);
				i.putExtra("Title", user.name);
				startActivity(i);
				result = true;
				break;
			case R.string.fbuser_menu_fb_detail:
				Intent i2 = new Intent();
				// The detail entry opens FbUserActivity, which reads the object id from
				// "FacebookId".
				i2.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserActivity");
				i2.putExtra("FacebookId", user.id);
				startActivity(i2);
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
		try {
			ListView listView = (ListView) arg0;
			FbObjectItem user = (FbObjectItem) listView
					.getItemAtPosition(index);
			showFbObjectMenu(user.id, user.name, false, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Progress changes are posted with runOnUiThread, so loader threads can call these methods.
	 */
	@Override
	public void showProgress() {
		runOnUiThread(new FbUserListShowProgressRunnable(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new FbUserListHideProgressRunnable(this));

	}

	String type = "";
	/**
	 * loadPage sets this while a load is in flight, and a new loader can start only while it is
	 * false.
	 */
	boolean loading = false;
	String cursor = null;
	Integer lastId = null;

	/**
	 * The next page is keyed on the last loaded item. With 20 items, the call passes the id of
	 * item 19 and the count 20. An empty adapter loads nothing here, which leaves the first page
	 * to onCreate.
	 */
	public void loadNextPage() {
		if(adapter != null) {
			int count = adapter.getCount();
			if(count > 0) {
				loadPage(((FbObjectItem) adapter.getItem(count -1)).id, new Integer(count));
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated views use it.
		setTheme(AppHelper.getThemeResId(this));
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.fbuserlist_list);

		try {
			type = getIntent().getStringExtra("Type");
			progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);
			((Button)findViewById(R.id.close)).setOnClickListener(this);
			Button nextPageButton = (Button) findViewById(R.id.next_page);
			nextPageButton.setOnClickListener(this);
			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);
			listView.setScrollingCacheEnabled(false);
			// The list in this layout must be a MessageListView. Otherwise this cast throws, and
			// the catch skips the rest of the setup.
			MessageListView mListView = (MessageListView) listView;
			mListView.setDeleteNoticeStreamTweet(true);
			mListView.setOnNextPageListener(new LoadNextPageListener(this));
			mListView.attachFooter(this);
			adapter = new FbUserListAdapter(this, new ArrayList<FbObjectItem>());
			listView.setAdapter(adapter);
			// The button is hidden, because paging is driven through the list's next-page listener
			// instead.
			nextPageButton.setVisibility(View.GONE);

			// A null cursor and a null count request the first page.
			loadPage((String) null, (Integer) null);

			refreshFooter();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}
	}

	void onItemsLoaded(final List<FbObjectItem> result) {
		if (result != null) {
			Runnable run = new UpdateUserListRunnable(this, result);
			runOnUiThread(run);
		}
	}

	/**
	 * If a load is already running the call does nothing, so repeated scroll triggers start at
	 * most one loader.
	 */
	public void loadPage(final String since, final Integer lastId) {
		if(!loading) {
			loading = true;
			new Thread(new FbUserListLoader(this, lastId)).start();
		}
	}
	/**
	 * The footer and title update is posted to the UI thread, so this method can be called from
	 * any thread.
	 */
	void refreshFooter() {
		Runnable run = new FbUserListTitleUpdater(this);
		runOnUiThread(run);
	}

	@Override
	public void onClick(final View v) {
		switch(v.getId()){
		case R.id.close:
			finish();
			break;
		}
	}

	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
		return null;
	}
}
