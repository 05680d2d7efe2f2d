package jp.velvitia.hamoooooon;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The stored messages of one direct-message thread ("ThreadId" extra) of the account in the
 * "UserId" extra, newest first unless the DmReverse setting asks for the oldest first. The send
 * button writes to the other side of the thread; search and order narrow or turn the list.
 */
public class DirectMessageStoreThreadActivity extends TwitterPostBaseActivity implements
View.OnClickListener,
AdapterView.OnItemClickListener {

	ListView listView = null;
	DmThreadAdapter adapter = null;
	View progressBar = null;
	int loadState = 0;
	String title = null;
	String threadId = null;
	String searchText = null;
	EditText searchView = null;
	DirectMessageDbHelper store = null;
	Cursor cursor = null;

	@Override
	public ListView getMainListView() {
		return listView;
	}

	@Override
	public View getContentView() {
		return findViewById(R.id.rootLayout);
	}

	@Override
	public void showProgress() {
		runOnUiThread(new DmThreadProgressShow(this));
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new DmThreadProgressHide(this));
	}

	@Override
	public void onAccountChanged() {
		runOnUiThread(new DmThreadRefresher(this));
	}

	/** The rows set the title from the first message shown. */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	/** Inline pictures of the rows are laid out without a parent. */
	public ViewGroup getInlineImageHelper() {
		return null;
	}

	EditText getSearchView() {
		return searchView;
	}

	/**
	 * Passed to the store as its "chronological" order: true (setting DmReverse) lists the oldest
	 * message first.
	 */
	@Override
	public boolean isNewestFirst() {
		return HamoooooonApplication.getInstance().getPrefBool(PreferenceKey.DmReverse);
	}

	/**
	 * Runs off the UI thread: gives thread ids to messages stored without one, then re-reads the
	 * thread on the UI thread.
	 */
	@Override
	void reloadMessages() {
		showProgress();
		DirectMessageDbHelper helper = null;
		try {
			helper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			if (helper.hasUnthreaded()) {
				helper.updateThreadIds();
			}
		} finally {
			if (helper != null) {
				helper.close();
			}
			runOnUiThread(new DmThreadRefresher(this));
			hideProgress();
		}
	}

	/** Closes the cursor and the store and drops a search, so the next load reads the whole thread. */
	void resetCursor() {
		if (cursor != null) cursor.close();
		if (store != null) store.close();
		cursor = null;
		store = null;
		searchText = null;
	}

	/** Drops the ticked rows, which no longer stand where they were ticked. */
	void refreshMessages() {
		if (adapter != null) {
			adapter.clearSelection();
		}
	}

	/**
	 * Queries the thread again in the chosen order. The adapter is created once, later calls swap
	 * the cursor.
	 */
	void loadCursor(boolean action) {
		try {
			if (cursor != null) cursor.close();
			if (store != null) store.close();
			store = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
			Cursor newCursor = store.queryOrdered(" WHERE thread_id = ? ", new String[] { threadId },
					isNewestFirst());
			if (adapter == null) {
				adapter = new DmThreadAdapter(this, this, newCursor);
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(newCursor);
			}
			cursor = newCursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dm_thread);
		threadId = getIntent().getStringExtra("ThreadId");

		listView = (ListView) findViewById(R.id.timeline_tl);
		registerForContextMenu(listView);
		listView.setOnItemClickListener(this);
		progressBar = findViewById(R.id.progressbar_horizontal);
		for (int id : new int[] { R.id.close, R.id.input, R.id.dm_search, R.id.dm_sort }) {
			((Button) findViewById(id)).setOnClickListener(this);
		}

		new Thread(new DmThreadReloader(this)).start();
	}

	/** Re-queries on every resume, so a message sent or deleted meanwhile shows. */
	@Override
	public void onResume() {
		super.onResume();
		loadCursor(true);
	}

	@Override
	protected void onDestroy() {
		try {
			resetCursor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor row = (Cursor) ((ListView) parent).getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.StoreDirectMessageActivity");
		intent.putExtra("STORE_DM_ID", row.getLong(row.getColumnIndex("_id")));
		startActivity(intent);
	}

	/**
	 * The other side of the thread: the recipient of a message this account sent, else its sender.
	 */
	String getPartnerScreenName() {
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		long own = HamoooooonApplication.getInstance().getDataManager().getCachedUserId();
		if (cursor.getLong(cursor.getColumnIndex("sender_id")) == own) {
			return cursor.getString(cursor.getColumnIndex("recipient_screen_name"));
		}
		return cursor.getString(cursor.getColumnIndex("sender_screen_name"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.input:
				String partner = getPartnerScreenName();
				if (partner != null) {
					ArrayList<String> names = new ArrayList<String>();
					names.add(partner);
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageSendActivity");
					intent.putExtra("NameList", names);
					intent.putExtra("UserId", getUserIdFromIntent());
					startActivity(intent);
				}
				break;
			case R.id.dm_search:
				searchView = new EditText(this);
				new AlertDialog.Builder(this)
						.setTitle(R.string.dm_search)
						.setView(searchView)
						.setPositiveButton(R.string.dm_search, new DmThreadSearchListener(this, searchView))
						.setNegativeButton(R.string.cancel, null)
						.show();
				new Handler().postDelayed(new DmThreadShowKeyboard(this), 200);
				break;
			case R.id.dm_sort:
				ArrayList<String> codes = new ArrayList<String>();
				codes.add("DESC");
				codes.add("ABS");
				new AlertDialog.Builder(this)
						.setTitle(R.string.dm_sort)
						.setItems(new String[] { getString(R.string.dm_sort_newest), getString(R.string.dm_sort_oldest) },
								new DmThreadSortListener(this, codes))
						.show();
				break;
			case R.id.close:
				finish();
				break;
		}
	}

	/**
	 * Looks up a row's child views once so they can be reused when the row is rebound.
	 */
	public static DmThreadItemHolder createViewHolder(View v) {
		DmThreadItemHolder holder = new DmThreadItemHolder();
		holder.body = (TextView) v.findViewById(R.id.body);
		holder.date = (TextView) v.findViewById(R.id.date);
		holder.sender = (TextView) v.findViewById(R.id.name);
		holder.partnerThumb = (ImageView) v.findViewById(R.id.pict);
		holder.ownThumb = (ImageView) v.findViewById(R.id.pict_right);
		holder.star = (ImageView) v.findViewById(R.id.star);
		holder.check = (CheckBox) v.findViewById(R.id.check_user);
		holder.inlineContainer = (LinearLayout) v.findViewById(R.id.inlineView);
		return holder;
	}
}
