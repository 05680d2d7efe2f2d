/*
 * Shows the stored direct-message threads of one account as a list backed by a database cursor
 * over thread rows. onCreate starts a background runnable and a non-streaming load task, and the
 * task's Handler messages come back to handleMessage: code 1000 hides the progress bar and
 * re-queries the cursor, and 1001 only hides it. onResume re-queries and registers the update
 * receiver, and onPause unregisters it, so the receiver is registered only while the activity is
 * in the foreground. loadCursor replaces the store and cursor fields together, and onDestroy
 * closes them. Tapping a row opens that thread, and the buttons reload, switch to the flat or
 * starred message list, or close.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DirectMessageStoreThreadListActivity extends TwitterPostBaseActivity implements
Handler.Callback,
View.OnClickListener,
AdapterView.OnItemClickListener {

	/**
	 * DirectMessage更新受信
	 */
	private final BroadcastReceiver updateReceiver = new DirectMessageReceiver(this);

	ListView listView = null;
	DirectMessageThreadAdapter adapter = null;
	ProgressBar progressBar = null;
	int loadState = 0;
	/**
	 * filter and searchText are written to the saved instance state under the keys Filter and
	 * SearchText and read back on restore.
	 */
	String filter = "";
	String searchText = null;
	/**
	 * store and cursor belong together: the cursor comes from store's queryThreads, and both are
	 * closed before a new pair is opened and again in onDestroy.
	 */
	DirectMessageDbHelper store = null;
	Cursor cursor = null;

	twitter4j.Twitter twitter;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("Filter", filter);
		outState.putString("SearchText", searchText);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getString returns null for a missing key, so after a restore filter can be null
		// even though it starts as an empty string.
		filter = savedInstanceState.getString("Filter");
		searchText = savedInstanceState.getString("SearchText");
	}


	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo itemInfo) {
		// No post item is offered for rows of this list.
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The Handler is built on the main thread in onCreate or onClick, so this runs there;
		// returning true marks every message as handled, including unknown codes.
		try {
			switch (msg.what) {
				case 1000:
					Log.v("DML", "EVENT_DIRECTMESSAGE_LOAD_END");
					hideProgress();
					// Re-queries the threads so the list reflects the database once the load has
					// ended.
					reloadCursor();
					break;
				case 1001:
					Log.v("DML", "EVENT_DIRECTMESSAGE_FAIL");
					hideProgress();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A cursor-backed adapter returns its shared cursor moved to the tapped row, so thread_id
		// is read from that row straight away.
		final Cursor cursor = (Cursor) ((ListView) arg0).getItemAtPosition(arg2);
		final String threadId = cursor.getString(cursor
				.getColumnIndex("thread_id"));
		Intent intent = new Intent();
		// The target is named by a string, so renaming that class is not caught at compile time.
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadActivity");
		intent.putExtra("ThreadId", threadId);
		intent.putExtra("UserId", getUserIdFromIntent());
		startActivity(intent);
	}


	@Override
	public EditText getInputEditText(){ return null; }

	@Override
	public void showProgress() {
		// Wrapped in runOnUiThread so callers on any thread can toggle the progress bar.
		runOnUiThread(new DmThreadListProgressShow(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new DmThreadListProgressHide(this));
	}

	@Override
	public ListView getMainListView() {
		return listView;
	}

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public void onAccountChanged() {
		// An account change rebuilds the list on the UI thread.
		runOnUiThread(new DmThreadListRefresher(this));
	}


	void reloadCursor() {
		loadCursor(true);
	}

	@Override
	protected void onDestroy() {
		try {
			// The cursor is closed before the helper that produced it.
			if(cursor != null) cursor.close();
			if(store != null) store.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Closes the previous cursor and helper, opens a fresh pair for the intent's user, and on the
	 * first call creates and attaches the adapter; later calls only swap the cursor through
	 * changeCursor.
	 */
	void loadCursor(boolean action) {
		try {
			if(cursor != null) cursor.close();
			if(store != null) store.close();

			store = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			Cursor newCursor = store.queryThreads();

			if (adapter == null) {
				adapter = new DirectMessageThreadAdapter(this, this, newCursor);
				// Requires listView to be assigned already, which onCreate does before the first
				// onResume.
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(newCursor);
			}
			// The field is updated only after the adapter holds the new cursor, so onDestroy
			// closes the one the list is showing.
			cursor = newCursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		try {
			// Re-queries on every resume, including the first one after onCreate.
			reloadCursor();
			// レシーバ登録
			registerReceiver(updateReceiver, new IntentFilter(
					HamoooooonApplication.dmDbUpdateAction));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregisterReceiver throws if the receiver was never registered, for example when
		// onResume failed, and that case is caught here.
		try {
			// レシーバ解除
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses its own helper, separate from store, runs updateThreadIds only when hasUnthreaded
	 * reports rows, and closes the helper in finally even when a step throws.
	 */
	final void assignThreadIds() {
		DirectMessageDbHelper helper2 = null;
		try {
			helper2 = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			if (helper2.hasUnthreaded()) {
				helper2.updateThreadIds();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper2 != null) {
				helper2.close();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dm_store_thread_list);

		try {
			// The reloader runs on its own background thread, started before the views are looked
			// up.
			new Thread(new DmThreadListReloader(this)).start();

			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);

			progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);


			AppHelper helper = AppHelper.getInstance2();

			twitter = helper.getTwitter(this);

			DirectMessageLoadTask load = new DirectMessageLoadTask(this, listView, getUserIdFromIntent());
			load.setStreaming(false);
			load.setHandler(new Handler(this));
			// The update button starts an identical load with the same "Recipient" argument.
			load.execute("Recipient");

			// A missing id in the layout throws here; the catch below then skips the remaining
			// buttons.
			for (int id : new int[] {
					R.id.close,
					R.id.update_dm,
					R.id.move_to_dm_list,
					R.id.dm_star_list,
			}) {
				((Button) findViewById(id)).setOnClickListener(this);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("aaaaaa", " " + ex.toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.update_dm:
				DirectMessageLoadTask load = new DirectMessageLoadTask(this, listView, getUserIdFromIntent());
				load.setStreaming(false);
				load.setHandler(new Handler(this));
				load.execute("Recipient");
				break;

			case R.id.move_to_dm_list:
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreListActivity");
				intent.putExtra("UserId", getUserIdFromIntent());
				startActivity(intent);
				break;

			case R.id.dm_star_list:
				intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreListActivity");
				// The INIT extra set to STAR is the only difference from the plain message-list
				// intent above.
				intent.putExtra("INIT", "STAR");
				intent.putExtra("UserId", getUserIdFromIntent());
				startActivity(intent);
				break;

			case R.id.close:
				finish();
				break;
		}
	}

	/**
	 * Looks up the six row views once for reuse; any id absent from the row layout leaves that
	 * holder field null.
	 */
	public static DirectMessageThreadHolder createViewHolder(View v) {
		DirectMessageThreadHolder holder = new DirectMessageThreadHolder();
		holder.messageView = (TextView) v.findViewById(R.id.body);
		holder.dateView = (TextView) v.findViewById(R.id.date);
		holder.fromView = (TextView) v.findViewById(R.id.name);
		holder.toView = (TextView) v.findViewById(R.id.name2);
		holder.fromIcon = (ImageView) v.findViewById(R.id.pict);
		holder.toIcon = (ImageView) v.findViewById(R.id.pict2);
		return holder;
	}

}
